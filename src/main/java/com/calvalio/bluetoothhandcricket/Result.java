/*
 * Shows the final scores of a finished game and lets the player move on to another screen.
 * onCreate reads four string extras from the launching intent and parses them to integers. It then
 * picks one of six summary texts from the nopl and win values: nopl 11 labels the other side
 * Mobile and nopl 22 labels it Opponent. The two image buttons and the back-key dialog each start
 * another activity with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is brought
 * forward and the activities above it are closed.
 */
package com.calvalio.bluetoothhandcricket;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoren.bluetoothhandcricket.R;

public class Result extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		setupActionBar();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent intent = this.getIntent();

		Bundle extras = intent.getExtras();

		// All four extras must be present as decimal integer strings. A missing one comes back as
		// null, and Integer.parseInt then throws NumberFormatException before any text is set.
		String finscore = extras.getString("myscore");

		String fincompscore = extras.getString("compscore");
		String win = extras.getString("win");
		String nopl = extras.getString("nopl");

		Integer iscr = Integer.parseInt(finscore);
		Integer in = Integer.parseInt(nopl);
		Integer compscr = Integer.parseInt(fincompscore);
		Integer fwin = Integer.parseInt(win);

		TextView tw = (TextView) findViewById(R.id.textView1);

		ImageView newg = (ImageView) findViewById(R.id.newg);
		ImageView mm = (ImageView) findViewById(R.id.mm);

		// If nopl is not 11 or 22, or win is outside 0 to 2, no text is set and textView1 keeps
		// what its layout gives it. Example: nopl 22, win 2 and scores 30 and 30 show both scores
		// with the Opponent label, followed by Draw.
		if (in == 11) {

			if (fwin == 1)
				tw.setText("Your Score=" + iscr + "\n" + "Mobile score=" + compscr + "\n" + "Winner" + "=" + "U");
			else if (fwin == 0)
				tw.setText("Your Score=" + iscr + "\n" + "Mobile score=" + compscr + "\n" + "Winner" + "=" + "Mobile");

			else if (fwin == 2)
				tw.setText("Your Score=" + iscr + "\n" + "Mobile score=" + compscr + "\n" + "Draw");
		}

		if (in == 22) {
			if (fwin == 1)
				tw.setText("Your Score=" + iscr + "\n" + "Opponent score=" + compscr + "\n" + "Winner=You");
			else if (fwin == 0)
				tw.setText("Your Score=" + iscr + "\n" + "Opponent score=" + compscr + "\n" + "Winner=Opponent");

			else if (fwin == 2)
				tw.setText("Your Score=" + iscr + "\n" + "Opponent score=" + compscr + "\n" + "Draw");
		}

		// action on clicking button

		newg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens Play again. The clear-top flag stops a second Play being stacked when one
				// already sits lower in the task.
				Intent intent = new Intent(Result.this, Play.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		mm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same clear-top pattern as the new-game button, but returns to
				// MainActivity.
				Intent intent = new Intent(Result.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

		});

	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// getActionBar exists only from Honeycomb on, which the version check guards. It turns
			// on the Up arrow that onOptionsItemSelected handles.
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without adding any items gives an empty options menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// NavUtils finds the parent activity from the manifest's parent declaration and
			// navigates up to it, rather than just finishing.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default finish. The back key only opens this dialog, and each of its
		// buttons starts another activity.
		Log.d("CDA", "onBackPressed Called");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Setting Dialog Title
		builder.setTitle("New game");

		// Setting Dialog Message
		builder.setMessage("Start a new game?");

		// Setting Positive "NO" Btn
		builder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				    Intent intent = new Intent(Result.this, MainActivity.class);
				    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    startActivity(intent);
			}
		});
		// Setting Negative "Yes" Btn
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Starting over goes to the toss-choice screen rather than straight to Play.
				Intent intent = new Intent(Result.this, Tossnext.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				dialog.cancel();
			}
		});

		// Showing Alert Dialog
		builder.show();
		
	}
}
