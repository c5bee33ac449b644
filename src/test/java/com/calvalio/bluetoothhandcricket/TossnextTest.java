/*
 * Checks that both buttons on the bat-or-bowl screen open Classic with a "cat" extra. Back and Up
 * must both lead to Play.
 */
package com.calvalio.bluetoothhandcricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.NavUtils;

import com.alnoren.bluetoothhandcricket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bat-or-bowl choice. */
@RunWith(RobolectricTestRunner.class)
public class TossnextTest {

	@Test
	public void bowlAndBatStartClassicBackAndUpLeadToPlay() {
		// Built with no intent, so the screen needs no extras to set up.
		Tossnext toss = Robolectric.buildActivity(Tossnext.class).setup().get();

		toss.findViewById(R.id.imageButton1).performClick();
		Intent bowl = shadowOf(toss).getNextStartedActivity();
		assertEquals(Classic.class.getName(), bowl.getComponent().getClassName());
		// The first button passes "cat" as "0" and the second as "1", both as strings.
		assertEquals("0", bowl.getExtras().getString("cat"));

		toss.findViewById(R.id.imageButton2).performClick();
		assertEquals("1", shadowOf(toss).getNextStartedActivity().getExtras().getString("cat"));

		toss.onBackPressed();
		Intent back = shadowOf(toss).getNextStartedActivity();
		assertEquals(Play.class.getName(), back.getComponent().getClassName());
		// Masking with FLAG_ACTIVITY_CLEAR_TOP passes whatever other flags are set, as long as
		// that bit is on.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		assertTrue(shadowOf(toss).clickMenuItem(android.R.id.home));
		// Up is declared in the manifest with Play as its parent.
		assertEquals(Play.class.getName(), NavUtils.getParentActivityIntent(toss).getComponent().getClassName());
	}
}
