/*
 * Adapts a list of Item to grid cells: it reuses the recycled cell the grid offers or inflates the
 * given layout, then fills that cell from the Item at the position.
 */
package com.calvalio.bluetoothhandcricket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoren.bluetoothhandcricket.R;

import java.util.ArrayList;

/**
 * Shows each Item of the pick grid in the given row layout: the image in item_image and the text
 * in item_text.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {

	int layoutResourceId;

	public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
		super(context, layoutResourceId, data);
		// Kept because getView() inflates this layout itself.
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// attachToRoot is false because the grid adds the returned view itself. A recycled
			// convertView skips inflation.
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		Item item = getItem(position);
		((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.image);
		((TextView) row.findViewById(R.id.item_text)).setText(item.title);
		return row;
	}
}
