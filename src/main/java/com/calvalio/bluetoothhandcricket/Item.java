/*
 * Holds one grid cell's bitmap and caption, which CustomGridViewAdapter.getView reads directly
 * from the fields.
 */
package com.calvalio.bluetoothhandcricket;

import android.graphics.Bitmap;

/**
 * One cell of the pick grid: its image and the text shown under it.
 */
public class Item {

	Bitmap image;
	String title;

	public Item(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}
}
