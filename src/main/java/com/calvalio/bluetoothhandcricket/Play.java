/*
 * Shows the mode screen and starts Tossnext or Blpl from its two buttons. Neither click finishes
 * this activity, so Back from either mode returns here. BlplTest shows that Blpl also starts Play
 * again after a failed or lost connection.
 */
package com.calvalio.bluetoothhandcricket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnoren.bluetoothhandcricket.R;

/**
 * Mode choice: imageButton1 plays against the phone (Tossnext), imageButton2 plays two players over
 * Bluetooth (Blpl).
 */
public class Play extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		findViewById(R.id.imageButton1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Play.this, Tossnext.class));
			}
		});
		findViewById(R.id.imageButton2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Play.this, Blpl.class));
			}
		});
	}
}
