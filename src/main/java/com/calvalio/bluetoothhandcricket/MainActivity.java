/*
 * Shows the start layout and starts Play when imageButton1 is clicked. This activity is not
 * finished, so Back from Play returns here.
 */
package com.calvalio.bluetoothhandcricket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnoren.bluetoothhandcricket.R;

/**
 * The start screen: its play control opens Play.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.imageButton1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Play.class));
			}
		});
	}
}
