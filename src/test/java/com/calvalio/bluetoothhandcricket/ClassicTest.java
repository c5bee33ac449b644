/*
 * Plays Classic, the game against the phone, and reads state only from the screen: shown() decodes
 * the three digit images into the score, and tap() reads the phone's pick from the mobch image.
 * Fixed lets the test choose the phone's pick, so each innings can be scripted ball by ball.
 * BlplTest reuses idle, result and assertResult. The tests cover batting first and chasing, the
 * high-score store, and Back and Up.
 */
package com.calvalio.bluetoothhandcricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoren.bluetoothhandcricket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game against the phone. */
@RunWith(RobolectricTestRunner.class)
public class ClassicTest {

	/**
	 * DIGITS[d] is the drawable for digit d, so an image's index in this array is its digit.
	 */
	static final int[] DIGITS = { R.drawable.s0, R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4,
			R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9 };
	/**
	 * Indexed by pick 1..6. Slot 0 holds 0, which matches no drawable.
	 */
	static final int[] PICKS = { 0, R.drawable.chu1, R.drawable.chu2, R.drawable.chu3, R.drawable.chu4,
			R.drawable.chu5, R.drawable.chu6 };

	/** Classic with the phone's pick set by the test, through Classic's own rand(). */
	public static class Fixed extends Classic {
		/**
		 * The pick rand() returns; ball() sets it before each tap.
		 */
		int phone;

		/**
		 * Overriding rand() fixes the phone's pick on every ball.
		 */
		@Override
		int rand() {
			return phone;
		}
	}

	static void idle() {
		// Runs every task queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int image(Activity activity, int id) {
		// Which drawable resource the ImageView's current image was created from.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The score that the three digit images show. */
	static int shown(Activity activity) {
		int score = 0;
		for (int id : new int[] { R.id.imageView1, R.id.imageView2, R.id.imageView3 }) {
			int digit = 0;
			while (DIGITS[digit] != image(activity, id))
				digit++;
			// Hundreds, tens, then units: images s0, s1, s2 give 0, then 1, then 12.
			score = score * 10 + digit;
		}
		return score;
	}

	/** Taps cell 1..6 and returns the phone's pick, as the mobch image shows it. */
	static int tap(Classic game, int pick) {
		// Cell pick - 1; afterwards mobch shows the phone's pick.
		game.gridView.performItemClick(null, pick - 1, pick - 1);
		for (int p = 1; p <= 6; p++)
			if (PICKS[p] == image(game, R.id.mobch))
				return p;
		throw new AssertionError("no pick shown");
	}

	static Fixed game(String cat) {
		// cat "1" makes the user bat first and "0" the phone, as userBatsFirst and phoneBatsFirst
		// use it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Fixed.class).putExtra("cat", cat);
		return Robolectric.buildActivity(Fixed.class, intent).setup().get();
	}

	static void ball(Fixed game, int user, int phone) {
		game.phone = phone;
		tap(game, user);
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** The one Result that the game opened. */
	static Bundle result(Activity game) {
		return result(game, "11");
	}

	static Bundle result(Activity game, String nopl) {
		// The looper is idled before and after reading, so a second activity started late is also
		// caught.
		idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Result.class.getName(), intent.getComponent().getClassName());
		idle();
		assertNull("a second activity", shadowOf(game).getNextStartedActivity());
		// "11" marks the game against the phone.
		assertEquals(nopl, intent.getExtras().getString("nopl"));
		return intent.getExtras();
	}

	/**
	 * win is "1" when mine is higher, "0" when theirs is, and "2" on a tie, as the check in
	 * playsAGameFromTossnextToResult derives it.
	 */
	static void assertResult(Bundle extras, String mine, String theirs, String win) {
		assertEquals(mine, extras.getString("myscore"));
		assertEquals(theirs, extras.getString("compscore"));
		assertEquals(win, extras.getString("win"));
	}

	@Test
	public void playsAGameFromTossnextToResult() {
		Tossnext toss = Robolectric.buildActivity(Tossnext.class).setup().get();
		toss.findViewById(R.id.imageButton2).performClick();
		Classic game = StartTest.next(toss, Classic.class);

		int mine = 0;
		// The user always picks 6. The phone's random pick ends the innings only when it is also
		// 6; otherwise each ball adds 6.
		for (int phone = tap(game, 6); phone != 6; phone = tap(game, 6)) {
			mine += 6;
			assertEquals(mine, shown(game));
		}
		idle();
		AlertDialog out = ShadowAlertDialog.getLatestAlertDialog();
		// The target is one more than the score.
		assertEquals("Bating over. Target is " + (mine + 1), message(out));
		out.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		int theirs = 0;
		// The chase ends when Classic starts Result, either by the phone picking 3 or by its
		// passing the target.
		while (shadowOf(game).peekNextStartedActivity() == null) {
			int phone = tap(game, 3);
			// A 3 matches the user's pick, which is out and scores nothing.
			if (phone != 3)
				theirs += phone;
			idle();
		}
		// For example, mine 18 and theirs 20 give "0".
		String win = theirs > mine ? "0" : theirs == mine ? "2" : "1";
		Bundle extras = result(game);
		assertResult(extras, "" + mine, "" + theirs, win);

		Result result = Robolectric.buildActivity(Result.class, new Intent().putExtras(extras)).setup().get();
		assertTrue(((TextView) result.findViewById(R.id.textView1)).getText().toString()
				.startsWith("Your Score=" + mine + "\nMobile score=" + theirs));
	}

	/** The user bats to 12, then the phone chases 13. */
	static Fixed userBatsFirst() {
		Fixed game = game("1");
		// 6 + 6 = 12; then 3 against 3 is out.
		ball(game, 6, 1);
		ball(game, 6, 2);
		ball(game, 3, 3);
		ball(game, 1, 2); // ignored: the innings is over until the dialog's OK
		// The display already reads 0, and the extra tap changed nothing.
		assertEquals(0, shown(game));
		idle();
		AlertDialog out = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bating over. Target is 13", message(out));
		out.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Target=13", ((TextView) game.findViewById(R.id.textView1)).getText().toString());
		return game;
	}

	@Test
	public void phoneChasingWinsDrawsOrLoses() {
		Fixed game = userBatsFirst();
		ball(game, 1, 6);
		ball(game, 1, 6);
		ball(game, 2, 1);
		// The phone chases 6 + 6 + 1 = 13 past 12: "0".
		assertResult(result(game), "12", "13", "0");

		game = userBatsFirst();
		ball(game, 1, 6);
		ball(game, 1, 6);
		ball(game, 4, 4);
		// 12 each: "2".
		assertResult(result(game), "12", "12", "2");

		game = userBatsFirst();
		ball(game, 1, 6);
		ball(game, 2, 2);
		// Out at 6: "1".
		assertResult(result(game), "12", "6", "1");
	}

	/** The phone bats to 12, then the user chases 13. */
	static Fixed phoneBatsFirst() {
		Fixed game = game("0");
		// The phone's picks score: 6 + 6 = 12, then 5 against 5 is out.
		ball(game, 1, 6);
		ball(game, 1, 6);
		ball(game, 5, 5);
		idle();
		AlertDialog out = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bowling over.Your target is 13", message(out));
		out.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return game;
	}

	@Test
	public void userChasingWinsDrawsOrLoses() {
		Fixed game = phoneBatsFirst();
		ball(game, 6, 1);
		ball(game, 6, 1);
		ball(game, 1, 2);
		// The user makes 13 past 12: "1".
		assertResult(result(game), "13", "12", "1");

		game = phoneBatsFirst();
		ball(game, 6, 1);
		ball(game, 6, 1);
		ball(game, 3, 3);
		assertResult(result(game), "12", "12", "2");

		game = phoneBatsFirst();
		ball(game, 6, 1);
		ball(game, 2, 2);
		// Out at 6 against 12: "0".
		assertResult(result(game), "6", "12", "0");
	}

	@Test
	public void onlyTheUsersBetterInningsSetsTheHighScore() {
		// This game's keys are share_key and share_name, separate from Blpl's share_key1 and
		// share_name2.
		SharedPreferences scores = RuntimeEnvironment.getApplication().getSharedPreferences("First_share_memory", Context.MODE_PRIVATE);
		Fixed game = game("1");
		ball(game, 6, 1);
		ball(game, 5, 1);
		ball(game, 2, 2);
		// 6 + 5 = 11.
		assertEquals("11", scores.getString("share_key", null));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your name", message(ask));
		((EditText) shadowOf(ask).getView()).setText("Ann");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Ann", scores.getString("share_name", null));

		// A lower innings leaves both alone.
		game = game("1");
		ball(game, 6, 1);
		ball(game, 2, 2);
		assertEquals("11", scores.getString("share_key", null));
		// The next dialog is the target, not a name prompt.
		assertEquals("Bating over. Target is 7", message(lastAfterIdle()));

		// The phone's innings never sets it.
		game = game("0");
		ball(game, 1, 6);
		ball(game, 1, 6);
		ball(game, 2, 2);
		// The phone made 12, above 11, yet nothing is stored.
		assertEquals("11", scores.getString("share_key", null));
	}

	static AlertDialog lastAfterIdle() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backAsksBeforeQuittingAndUpLeadsToTossnext() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Classic.class).putExtra("cat", "1");
		Classic game = Robolectric.buildActivity(Classic.class, intent).setup().get();
		game.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to quit?", message(quit));
		// No dismisses the dialog and stays in the game.
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(shadowOf(quit).hasBeenDismissed());
		assertNull(shadowOf(game).getNextStartedActivity());

		game.onBackPressed();
		// Yes starts Tossnext.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Tossnext.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		// Up is handled, and its parent is Tossnext.
		assertTrue(shadowOf(game).clickMenuItem(android.R.id.home));
		assertEquals(Tossnext.class.getName(), NavUtils.getParentActivityIntent(game).getComponent().getClassName());
	}
}
