/*
 * Lets the player choose to bowl or bat, then starts Classic with that choice. Each of the two
 * image buttons passes a string extra named cat: "0" for bowl and "1" for bat. The value is put as
 * a string, not an int. Back and the action-bar Up arrow leave in different ways. Back starts Play
 * with FLAG_ACTIVITY_CLEAR_TOP, while Up follows the manifest parent.
 */
package com.calvalio.bluetoothhandcricket;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.alnoren.bluetoothhandcricket.R;

public class Tossnext extends Activity {

	ImageView bat, bowl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tossnext);

		setupActionBar();

		// bowl is imageButton1 and bat is imageButton2. Swapping these IDs would swap the cat
		// values sent.
		bowl = (ImageView) findViewById(R.id.imageButton1);
		bat = (ImageView) findViewById(R.id.imageButton2);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		bowl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// "0" here and "1" on the bat button are the only cat values this screen sends.
				bundle.putString("cat", "0");
				Intent intent = new Intent(Tossnext.this, Classic.class);
				intent.putExtras(bundle);
				// No clear-top flag is added, so Tossnext stays below Classic in the back stack.
				startActivity(intent);
			}
		});
		bat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("cat", "1");
				Intent intent = new Intent(Tossnext.this, Classic.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});

	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {

		// Show the Up button in the action bar.

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:

			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back returns to Play instead of the previous screen. The clear-top flag closes any
		// activities stacked above an existing Play.
		Intent intent = new Intent(this, Play.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}
}
