/*
 * connected() makes the shadow server socket accept a fake peer. sent() reads what Blpl wrote to
 * the shadow socket, and receive() feeds bytes back, so each test plays both sides of a match. The
 * service's threads post to the main looper, so helpers wait with until() or a short busy wait,
 * then idle the looper before asserting. Results are checked with ClassicTest's helpers and nopl
 * "22". Every Blpl opened is torn down after each test so no service thread stays blocked.
 */
package com.calvalio.bluetoothhandcricket;

import static com.calvalio.bluetoothhandcricket.ClassicTest.assertResult;
import static com.calvalio.bluetoothhandcricket.ClassicTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoren.bluetoothhandcricket.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The two-player game. Robolectric's Bluetooth shadows are the radio; the test plays
 * the other phone through the shadow socket.
 */
@RunWith(RobolectricTestRunner.class)
public class BlplTest {

	final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * The fake other phone, looked up by a fixed address; tests name it through its shadow.
	 */
	final BluetoothDevice peer = adapter.getRemoteDevice("00:11:22:33:44:55");
	/**
	 * Every controller from controller() is kept, so closeEveryBlpl can pause, stop and destroy
	 * each one.
	 */
	final List<ActivityController<Blpl>> opened = new ArrayList<>();
	/**
	 * The link the test plays the other phone through; set by connected() or by the test that
	 * connects out.
	 */
	BluetoothSocket socket;

	@After
	public void closeEveryBlpl() {
		// Closing Blpl stops the service, whose threads would otherwise stay blocked.
		for (ActivityController<Blpl> controller : opened)
			controller.pause().stop().destroy();
	}

	/** Runs the main looper until the service's threads have brought about the condition. */
	static void until(BooleanSupplier condition) {
		// Gives up after 5 s, polling every 5 ms.
		long end = System.currentTimeMillis() + 5000;
		while (idleThen(condition)) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static boolean idleThen(BooleanSupplier condition) {
		// The looper is idled before each check, so messages the threads have already posted are
		// handled first.
		idle();
		return !condition.getAsBoolean();
	}

	ActivityController<Blpl> controller(boolean enabled) {
		// Set before building, because Blpl checks Bluetooth during setup(); setup() runs create,
		// start and resume.
		shadowOf(adapter).setEnabled(enabled);
		ActivityController<Blpl> controller = Robolectric.buildActivity(Blpl.class).setup();
		opened.add(controller);
		return controller;
	}

	static BluetoothChatService service(Blpl blpl) {
		// Reads Blpl's mChatService field by reflection.
		return ReflectionHelpers.getField(blpl, "mChatService");
	}

	/** Bluetooth on, and the other phone connects to this listening one. */
	Blpl connected() {
		Blpl blpl = controller(true).get();
		shadowOf(peer).setName("Peer");
		// deviceConnected lets the listening thread's accept() return a link to peer. The socket
		// returned here is the one sent() and receive() use.
		socket = shadowOf(service(blpl).mAcceptThread.mmServerSocket).deviceConnected(peer);
		// Waits while the service reports the connection from its own thread.
		until(() -> blpl.conn == 1);
		return blpl;
	}

	/** What this phone has sent to the other one. */
	String sent() throws IOException {
		PipedInputStream sink = shadowOf(socket).getOutputStreamSink();
		// Only what is available now is read, so each call returns what was sent since the last
		// call, or "" if nothing was.
		byte[] bytes = new byte[sink.available()];
		sink.read(bytes);
		return new String(bytes);
	}

	/** The other phone sends text, and this one handles it. */
	void receive(String text) throws IOException {
		PipedOutputStream feeder = shadowOf(socket).getInputStreamFeeder();
		feeder.write(text.getBytes());
		feeder.flush();
		long end = System.currentTimeMillis() + 5000;
		// The ConnectedThread reads on its own thread. This waits up to 5 s until it has queued
		// MESSAGE_READ on the main looper, then idle() handles it.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end)
			Thread.yield();
		idle();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Starts the toss and answers it so that this phone bats first or bowls first. */
	void toss(Blpl blpl, boolean batFirst) throws IOException {
		AlertDialog toss = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Random Toss", shadowOf(toss).getMessage());
		click(toss, AlertDialog.BUTTON_POSITIVE);
		// The number this phone drew, between 1 and 69999.
		int mine = Integer.parseInt(sent());
		assertTrue(mine >= 1 && mine <= 69999);
		// The lower number bats. If this phone drew 500, replying 499 makes it bat and 501 makes
		// it bowl.
		receive(String.valueOf(batFirst ? mine - 1 : mine + 1));
		assertEquals(batFirst ? "Batting" : "Bowling", ShadowToast.getTextOfLatestToast());
	}

	static void tap(Blpl blpl, int pick) {
		// Picks are 1..6 but positions start at 0, so pick 6 clicks position 5.
		blpl.gridView.performItemClick(null, pick - 1, pick - 1);
		idle();
	}

	/** One ball: this phone's pick, then the other phone's. */
	void ball(Blpl blpl, int mine, int theirs) throws IOException {
		tap(blpl, mine);
		// Each pick goes out as its decimal text.
		assertEquals(String.valueOf(mine), sent());
		receive(String.valueOf(theirs));
	}

	/** The ball that ends an innings, and the OK of its dialog. */
	void out(Blpl blpl, int pick, String message) throws IOException {
		// Equal picks end the innings, so one ball with the same number on both sides is a wicket.
		ball(blpl, pick, pick);
		idle();
		AlertDialog out = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(out).getMessage());
		click(out, AlertDialog.BUTTON_POSITIVE);
	}

	/** The one Result that the match opened. */
	static Bundle result(Activity blpl) {
		// "22" in nopl marks a two-player match; ClassicTest's own result uses "11".
		return ClassicTest.result(blpl, "22");
	}

	/** The high-score name dialogs shown so far. */
	static List<AlertDialog> asked() {
		List<AlertDialog> asked = new ArrayList<>();
		// Every dialog shown so far in this test is scanned, so the list grows across matches
		// within one test.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog && "Your name".equals(shadowOf((AlertDialog) dialog).getMessage()))
				asked.add((AlertDialog) dialog);
		return asked;
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void opensOnlyWithBluetoothOn() {
		// With no Bluetooth, Blpl toasts and finishes during setup. Support is restored so the
		// later controllers get an adapter.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		Blpl none = Robolectric.buildActivity(Blpl.class).setup().get();
		assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
		ShadowBluetoothAdapter.setIsBluetoothSupported(true);

		ActivityController<Blpl> refused = controller(false);
		Intent ask = shadowOf(refused.get()).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
		// Refusing the enable request closes Blpl.
		shadowOf(refused.get()).receiveResult(ask, Activity.RESULT_CANCELED, null);
		assertEquals("Not enable. Leaving", ShadowToast.getTextOfLatestToast());
		assertTrue(refused.get().isFinishing());

		ActivityController<Blpl> granted = controller(false);
		// Blpl is paused while the request is up. The result arrives before resume(), and resume()
		// then starts listening.
		granted.pause();
		shadowOf(granted.get()).receiveResult(shadowOf(granted.get()).getNextStartedActivity(), Activity.RESULT_OK, null);
		granted.resume();
		assertEquals("Press menu to connect", ShadowToast.getTextOfLatestToast());
		assertEquals(BluetoothChatService.STATE_LISTEN, service(granted.get()).getState());

		Blpl on = controller(true).get();
		assertEquals(BluetoothChatService.STATE_LISTEN, service(on).getState());
		// Pick 3 is refused while only listening, with no connection.
		tap(on, 3);
		assertEquals("Not connected.Press menu to connect", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void connectsToADevicePickedFromTheList() throws IOException {
		BluetoothDevice other = adapter.getRemoteDevice("66:77:88:99:AA:BB");
		shadowOf(other).setName("Other");
		shadowOf(peer).setName("Peer");
		// peer is bonded, so it shows in the paired list; other is found only by the scan.
		shadowOf(adapter).setBondedDevices(Collections.singleton(peer));
		Blpl blpl = controller(true).get();

		assertTrue(shadowOf(blpl).clickMenuItem(R.id.discoverable));
		Intent discoverable = shadowOf(blpl).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.getAction());
		// Discoverable for 300 seconds.
		assertEquals(300, discoverable.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));

		assertTrue(shadowOf(blpl).clickMenuItem(R.id.scan));
		Intent scan = shadowOf(blpl).getNextStartedActivity();
		ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class, scan).setup();
		DeviceListActivity devices = list.get();
		ListView paired = (ListView) devices.findViewById(R.id.paired_devices);
		assertEquals("Peer\n00:11:22:33:44:55", paired.getItemAtPosition(0));

		devices.findViewById(R.id.button_scan).performClick();
		assertTrue(adapter.isDiscovering());
		devices.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
		devices.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		idle();
		assertEquals(devices.getString(R.string.select_device), devices.getTitle());
		ListView found = (ListView) devices.findViewById(R.id.new_devices);
		// Each click sets a result, and the later click replaces it, so Blpl gets the found
		// device.
		shadowOf(paired).performItemClick(0);
		assertEquals("00:11:22:33:44:55", shadowOf(devices).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		shadowOf(found).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(devices).getResultCode());
		Intent picked = shadowOf(devices).getResultIntent();
		assertEquals("66:77:88:99:AA:BB", picked.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		assertTrue(devices.isFinishing());
		list.destroy();

		// Blpl gets the address as DeviceListActivity returned it and connects out to Other.
		shadowOf(blpl).receiveResult(scan, Activity.RESULT_OK, picked);
		until(() -> blpl.conn == 1);
		assertEquals("Connected to Other", ShadowToast.getTextOfLatestToast());
		// toss() plays Other's side through socket.
		socket = other.createRfcommSocketToServiceRecord(BluetoothChatService.MY_UUID);
		toss(blpl, true);
	}

	@Test
	public void deviceListSaysWhenNoneArePairedOrFound() {
		DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		assertEquals(devices.getString(R.string.none_paired),
				((TextView) devices.findViewById(R.id.title_paired_devices)).getText().toString());
		// No paired devices and an empty scan each show their "none" text.
		devices.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		idle();
		assertEquals(devices.getString(R.string.none_found),
				((TextView) devices.findViewById(R.id.title_new_devices)).getText().toString());
	}

	@Test
	public void aPhoneThatConnectsInGetsTheTossAndATieTossesAgain() throws IOException {
		Blpl blpl = connected();
		assertEquals("Connected to Peer", ShadowToast.getTextOfLatestToast());
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		click(first, AlertDialog.BUTTON_POSITIVE);
		// Echoing this phone's own number back is a tie, so a fresh toss dialog opens.
		receive(sent());
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, again);
		click(again, AlertDialog.BUTTON_POSITIVE); // Start first: no verdict before the other phone's number
		String mine = sent();
		assertEquals("Connected to Peer", ShadowToast.getTextOfLatestToast());
		// A tie again, giving a third dialog.
		receive(mine);
		AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(again, third);
		receive("70000"); // the other phone's number first, above any this phone draws: no verdict before Start
		assertEquals("Connected to Peer", ShadowToast.getTextOfLatestToast());
		// The verdict comes at Start: 70000 beats this phone's number, so it bowls.
		click(third, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Bowling", ShadowToast.getTextOfLatestToast());
		assertEquals(0, blpl.isBatting);
	}

	/** This phone bats to 12 and is out; the other phone chases 13. */
	Blpl battingFirst() throws IOException {
		Blpl blpl = connected();
		toss(blpl, true);
		tap(blpl, 6);
		assertEquals(0, blpl.score); // a ball needs both picks
		assertEquals("6", sent());
		// Both picks are in, so the batter's 6 scores.
		receive("1");
		assertEquals(6, blpl.score);
		receive("2"); // the other phone's pick may come first
		tap(blpl, 6);
		assertEquals("6", sent());
		// 6 + 6 = 12.
		assertEquals(12, blpl.score);
		// 3 against 3 ends the innings at 12, so the target is 13.
		out(blpl, 3, "Bating over. Target is 13");
		return blpl;
	}

	@Test
	public void battingFirstLosesDrawsOrWins() throws IOException {
		Blpl blpl = battingFirst();
		// The other phone chases: its picks score, and a pick equal to this phone's ends the
		// chase.
		ball(blpl, 1, 6);
		ball(blpl, 1, 6);
		ball(blpl, 2, 1);
		// 6 + 6 + 1 = 13 passes 12, so win is "0": the other phone won.
		assertResult(result(blpl), "12", "13", "0");

		blpl = battingFirst();
		ball(blpl, 1, 6);
		ball(blpl, 1, 6);
		ball(blpl, 4, 4);
		// 6 + 6 = 12, then out on 4, is a tie: "2".
		assertResult(result(blpl), "12", "12", "2");

		blpl = battingFirst();
		ball(blpl, 1, 6);
		ball(blpl, 2, 2);
		// Out at 6 leaves this phone ahead: "1".
		assertResult(result(blpl), "12", "6", "1");
	}

	@Test
	public void theBattersPickScoresHoweverHighTheScore() throws IOException {
		Blpl blpl = connected();
		toss(blpl, true);
		// Set directly to skip ahead; 994 + 6 = 1000 shows the pick is added in full past 999.
		blpl.score = 994;
		ball(blpl, 6, 1);
		assertEquals(1000, blpl.score);
	}

	/** The other phone bats to 12 and is out; this phone chases 13. */
	Blpl bowlingFirst() throws IOException {
		Blpl blpl = connected();
		toss(blpl, false);
		ball(blpl, 1, 6);
		ball(blpl, 1, 6);
		// The other phone batted 6 + 6 = 12; 5 against 5 is out.
		out(blpl, 5, "Bowling over.Your target is 13");
		return blpl;
	}

	@Test
	public void bowlingFirstWinsDrawsOrLoses() throws IOException {
		// A stored high score of 100 is above every innings below, so no name dialog holds back
		// Result.
		prefs("First_share_memory1").edit().putString("share_key1", "100").commit();
		Blpl blpl = bowlingFirst();
		ball(blpl, 6, 1);
		ball(blpl, 6, 1);
		ball(blpl, 1, 2);
		// This phone chases 6 + 6 + 1 = 13 past 12: "1".
		assertResult(result(blpl), "13", "12", "1");

		blpl = bowlingFirst();
		ball(blpl, 6, 1);
		ball(blpl, 6, 1);
		ball(blpl, 3, 3);
		// 12 each, out on 3: "2".
		assertResult(result(blpl), "12", "12", "2");

		blpl = bowlingFirst();
		ball(blpl, 6, 1);
		ball(blpl, 2, 2);
		// Out at 6, short of 12: "0".
		assertResult(result(blpl), "6", "12", "0");
	}

	@Test
	public void highScoreIsStoredNamedAndEndsTheMatchOnOk() throws IOException {
		SharedPreferences scores = prefs("First_share_memory1");
		SharedPreferences names = prefs("First_share_memory2");
		Blpl blpl = connected();
		toss(blpl, true);
		ball(blpl, 6, 1);
		ball(blpl, 2, 2);
		// This phone's 6 is stored as text under share_key1.
		assertEquals("6", scores.getString("share_key1", null));
		AlertDialog ask = asked().get(0);
		((EditText) shadowOf(ask).getView()).setText("Ann");
		click(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Ann", names.getString("share_name2", null));
		// This was the first innings, so the match goes on and nothing is started.
		assertNull(shadowOf(blpl).getNextStartedActivity());

		// A lower innings leaves the stored score alone and asks nothing.
		blpl = connected();
		toss(blpl, true);
		ball(blpl, 4, 1);
		ball(blpl, 2, 2);
		// 4 does not beat 6, so the stored score stays and no new dialog is asked.
		assertEquals("6", scores.getString("share_key1", null));
		assertEquals(1, asked().size());

		// A better chase that falls short ends the match: the name's OK opens Result.
		blpl = bowlingFirst();
		ball(blpl, 6, 1);
		ball(blpl, 5, 1);
		ball(blpl, 2, 2);
		// 6 + 5 = 11 beats the stored 6.
		assertEquals("11", scores.getString("share_key1", null));
		ask = asked().get(1);
		// Result waits for the name dialog's OK.
		assertNull(shadowOf(blpl).getNextStartedActivity());
		((EditText) shadowOf(ask).getView()).setText("Bo");
		click(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Bo", names.getString("share_name2", null));
		assertResult(result(blpl), "11", "12", "0");
	}

	@Test
	public void aFailedOrLostConnectionLeavesForPlayAndClosingStopsTheService() throws IOException {
		Blpl failing = controller(true).get();
		BluetoothSocket refused = peer.createRfcommSocketToServiceRecord(BluetoothChatService.MY_UUID);
		refused.close(); // a closed shadow socket refuses to connect
		// An address with request code 1 makes Blpl connect to peer, which fails on the refused
		// socket.
		failing.onActivityResult(1, Activity.RESULT_OK,
				new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, peer.getAddress()));
		// Waits until Blpl, after the failure report, starts its next activity.
		until(() -> shadowOf(failing).peekNextStartedActivity() != null);
		assertTrue(ShadowToast.showedToast("Unable to connect device"));
		assertEquals("Disconnected...Bye", ShadowToast.getTextOfLatestToast());
		assertEquals(Play.class.getName(), shadowOf(failing).getNextStartedActivity().getComponent().getClassName());

		Blpl lost = connected();
		// Closing the feeder gives the ConnectedThread's read an end of stream, which it turns
		// into a lost connection.
		shadowOf(socket).getInputStreamFeeder().close();
		until(() -> shadowOf(lost).peekNextStartedActivity() != null);
		assertTrue(ShadowToast.showedToast("Device connection was lost"));
		assertEquals("Disconnected...Bye", ShadowToast.getTextOfLatestToast());
		assertEquals(Play.class.getName(), shadowOf(lost).getNextStartedActivity().getComponent().getClassName());

		ActivityController<Blpl> closing = controller(true);
		BluetoothChatService service = service(closing.get());
		Thread listening = service.mAcceptThread;
		// Destroying Blpl stops the service; it is dropped from opened so @After does not destroy
		// it twice.
		closing.pause().stop().destroy();
		opened.remove(closing);
		assertEquals(BluetoothChatService.STATE_NONE, service.getState());
		try {
			listening.join(2000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// The listener's server socket was closed, so its blocked accept() ended the thread.
		assertFalse(listening.isAlive());
	}
}
