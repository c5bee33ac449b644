/*
 * Walks the launch path from the app's launcher entry through MainActivity and Play into both game
 * screens. Each click's started intent is read from the clicking activity's shadow and used to
 * build the next activity, the way Android would deliver it.
 */
package com.calvalio.bluetoothhandcricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alnoren.bluetoothhandcricket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts on MainActivity, which opens Play, which opens both games. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the activity that the given one started last, the way Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// This call removes the intent it returns, so each click's start can be read only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Failing here gives a clear message instead of a NullPointerException on the next line.
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void startOpensPlayAndBothGames() {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, so this also checks that
		// MainActivity is the one declared there.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		main.findViewById(R.id.imageButton1).performClick();
		Play play = next(main, Play.class);

		play.findViewById(R.id.imageButton1).performClick();
		Tossnext toss = next(play, Tossnext.class);
		assertNotNull(toss.findViewById(R.id.imageButton2));

		// Play stays usable after starting Tossnext, so its second button is clicked on the same
		// instance.
		play.findViewById(R.id.imageButton2).performClick();
		Blpl blpl = next(play, Blpl.class);
		assertNotNull(blpl.findViewById(R.id.gridView1));
	}
}
