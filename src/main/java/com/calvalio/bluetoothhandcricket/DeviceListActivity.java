/*
 * onCreate fills the paired list from the bonded devices and registers a receiver. The scan button
 * starts discovery, and each unpaired device found is added to the second list. The end of
 * discovery restores the title. Both lists share one click listener, which cuts the address from
 * the row and finishes. onDestroy stops discovery and unregisters the receiver.
 */
package com.calvalio.bluetoothhandcricket;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoren.bluetoothhandcricket.R;

/**
 * Lists the paired devices and, after a scan, the other devices in range. A tap on one returns its
 * address to the caller under EXTRA_DEVICE_ADDRESS with RESULT_OK. Each row reads "name\naddress".
 */
public class DeviceListActivity extends Activity {

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	BluetoothAdapter mBtAdapter;
	ArrayAdapter<String> mNewDevicesArrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		// Backing out returns no device.
		setResult(Activity.RESULT_CANCELED);

		findViewById(R.id.button_scan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button hides itself, so one scan runs per opening of this screen.
				v.setVisibility(View.GONE);
				setTitle(R.string.scanning);
				// Any running discovery is cancelled so the scan starts over.
				mBtAdapter.cancelDiscovery();
				mBtAdapter.startDiscovery();
			}
		});

		ArrayAdapter<String> pairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(pairedDevicesArrayAdapter);
		pairedListView.setOnItemClickListener(mDeviceClickListener);
		ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// The filter holds only these two actions, so the receiver's else branch means discovery
		// finished. The receiver is registered before a scan can start and unregistered in
		// onDestroy.
		registerReceiver(mReceiver, filter);

		// The scan listener above reads mBtAdapter only when clicked, which is after this
		// assignment.
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
			// A device with no name shows as "null" here, by string concatenation.
			pairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
		}
		if (pairedDevicesArrayAdapter.isEmpty()) {
			((TextView) findViewById(R.id.title_paired_devices)).setText(R.string.none_paired);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discovery runs on the adapter, not the screen, so it is stopped when the screen goes
		// away.
		mBtAdapter.cancelDiscovery();
		unregisterReceiver(mReceiver);
	}

	AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Discovery slows the connection down, so it ends here.
			mBtAdapter.cancelDiscovery();
			String info = (String) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			// The address is everything after the last newline, so "Peer\n00:11:22:33:44:55"
			// yields "00:11:22:33:44:55".
			intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.lastIndexOf('\n') + 1));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Paired devices are listed already.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
				}
			} else {
				// Reached only on ACTION_DISCOVERY_FINISHED; with nothing found, the list title
				// says so.
				setTitle(R.string.select_device);
				if (mNewDevicesArrayAdapter.isEmpty()) {
					((TextView) findViewById(R.id.title_new_devices)).setText(R.string.none_found);
				}
			}
		}
	};
}
