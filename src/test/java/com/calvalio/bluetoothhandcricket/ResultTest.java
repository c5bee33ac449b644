/*
 * Checks the result screen's wording and where each of its controls leads. The result helper
 * starts Result with fixed scores of 12 and 7 plus a chosen win code and nopl value, and the tests
 * read its text view or the next activity it started. The outcomes tested map win "1" to a win for
 * the player, "0" to a win for the other side and "2" to a draw, and nopl "11" to "Mobile" wording
 * and "22" to "Opponent".
 */
package com.calvalio.bluetoothhandcricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.widget.TextView;

import com.alnoren.bluetoothhandcricket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The result screen, started the way Classic and Blpl start it. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	/**
	 * Scores are passed as strings, not ints, so the "12" and "7" come back unchanged in the text.
	 */
	static Result result(String win, String nopl) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result.class);
		intent.putExtra("myscore", "12");
		intent.putExtra("compscore", "7");
		intent.putExtra("win", win);
		intent.putExtra("nopl", nopl);
		return Robolectric.buildActivity(Result.class, intent).setup().get();
	}

	static String text(Result result) {
		return ((TextView) result.findViewById(R.id.textView1)).getText().toString();
	}

	/**
	 * Idling the main looper first runs any posted work, so a start queued by a click or dialog
	 * button is recorded. Each call consumes one started intent, so calls must follow the order of
	 * the clicks.
	 */
	static String started(Result result) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(result).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void wordsEachOutcomeForEitherOpponent() {
		// Against the mobile the player is called "U", while against an opponent the same win
		// reads "You".
		assertEquals("Your Score=12\nMobile score=7\nWinner=U", text(result("1", "11")));
		assertEquals("Your Score=12\nMobile score=7\nWinner=Mobile", text(result("0", "11")));
		assertEquals("Your Score=12\nMobile score=7\nDraw", text(result("2", "11")));
		assertEquals("Your Score=12\nOpponent score=7\nWinner=You", text(result("1", "22")));
		assertEquals("Your Score=12\nOpponent score=7\nWinner=Opponent", text(result("0", "22")));
		assertEquals("Your Score=12\nOpponent score=7\nDraw", text(result("2", "22")));
	}

	@Test
	public void controlsBackDialogAndUpLeadOn() {
		Result result = result("1", "11");
		result.findViewById(R.id.newg).performClick();
		assertEquals(Play.class.getName(), started(result));
		result.findViewById(R.id.mm).performClick();
		assertEquals(MainActivity.class.getName(), started(result));

		result.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Start a new game?", shadowOf(dialog).getMessage());
		// The positive button leads to MainActivity and the negative one to Tossnext.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(MainActivity.class.getName(), started(result));
		result.onBackPressed();
		// A second back press makes a new dialog, so the latest one must be fetched again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(Tossnext.class.getName(), started(result));

		// clickMenuItem returns true only if Up was handled; the parent it leads to comes from the
		// manifest, checked on the next line.
		assertTrue(shadowOf(result).clickMenuItem(android.R.id.home));
		assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(result).getComponent().getClassName());
	}
}
