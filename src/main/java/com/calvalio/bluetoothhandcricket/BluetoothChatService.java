/*
 * Every link state, received chunk and sent buffer goes to Blpl's Handler. start() runs an
 * AcceptThread and connect() runs a ConnectThread. Whichever of them gets a socket first hands it
 * to connected(), which ends the other threads and starts the ConnectedThread. The thread fields
 * and mState are guarded by the service's monitor. Before acting, each thread checks under that
 * monitor that it is still the current one, so a cancelled thread's late socket or failure is
 * dropped without a report.
 */
package com.calvalio.bluetoothhandcricket;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The RFCOMM link to the other phone. It listens for the other phone (start) or connects to it
 * (connect), each in its own thread, then reads and writes on the one connected socket. Every
 * change is reported to Blpl's Handler: MESSAGE_STATE_CHANGE with the state in arg1, MESSAGE_READ
 * with the bytes in obj and their count in arg1, MESSAGE_WRITE, MESSAGE_DEVICE_NAME and, on a
 * failed or lost connection, MESSAGE_TOAST.
 */
public class BluetoothChatService {

	static final String NAME = "BluetoothHandCricket";
	/**
	 * The server record and the outgoing socket both use this UUID, so two phones running this
	 * code find each other by it.
	 */
	static final UUID MY_UUID = UUID.fromString("6c1d4a3e-8b52-4f1a-9d7e-3a5b2c9e0f41");

	// States, as Blpl reads them from getState() and MESSAGE_STATE_CHANGE.
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	final BluetoothAdapter mAdapter;
	final Handler mHandler;
	/**
	 * mState is written only through setState(), so every change is also posted to Blpl; write()
	 * reads it under the lock.
	 */
	int mState = STATE_NONE;
	AcceptThread mAcceptThread;
	ConnectThread mConnectThread;
	ConnectedThread mConnectedThread;

	public BluetoothChatService(Context context, Handler handler) {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mHandler = handler;
	}

	synchronized void setState(int state) {
		mState = state;
		// arg2 is unused (-1). The message is only queued here, and Blpl handles it later on its
		// Handler's thread.
		mHandler.obtainMessage(Blpl.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return mState;
	}

	/** Listens for the other phone, dropping any connection or attempt. */
	public synchronized void start() {
		// Passing false keeps a running AcceptThread, so calling start() again while listening
		// does not reopen the server socket; a listener is created only when none exists.
		cancelThreads(false);
		if (mAcceptThread == null) {
			mAcceptThread = new AcceptThread();
			mAcceptThread.start();
		}
		setState(STATE_LISTEN);
	}

	/** Connects to the other phone, dropping any connection or attempt; listening goes on. */
	public synchronized void connect(BluetoothDevice device) {
		// Listening is kept, so the other phone may still connect in while this one dials.
		// Whichever side reaches connected() first wins, and the other thread is cancelled there.
		cancelThreads(false);
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		setState(STATE_CONNECTING);
	}

	synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		// Passing true also ends the AcceptThread and closes its server socket, so only this one
		// connection is kept and no second phone can connect in.
		cancelThreads(true);
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();

		// Blpl receives the peer's name before STATE_CONNECTED, because both go through the same
		// Handler in this order.
		report(Blpl.MESSAGE_DEVICE_NAME, Blpl.DEVICE_NAME, device.getName());
		setState(STATE_CONNECTED);
	}

	/** Ends every thread. */
	public synchronized void stop() {
		cancelThreads(true);
		setState(STATE_NONE);
	}

	/**
	 * Each cancel() closes the socket, which unblocks the thread's accept, connect or read, before
	 * the field is cleared. Because the caller holds the lock, that thread's later identity check
	 * finds it is no longer current and stays quiet.
	 */
	synchronized void cancelThreads(boolean listening) {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		if (listening && mAcceptThread != null) {
			mAcceptThread.cancel();
			mAcceptThread = null;
		}
	}

	/** Writes to the connected socket; nothing is written while not connected. */
	public void write(byte[] out) {
		ConnectedThread r;
		// The thread is copied under the lock and written to outside it, so a blocking socket
		// write does not hold the monitor that the other threads need. A failed write is reported
		// like a lost read.
		synchronized (this) {
			if (mState != STATE_CONNECTED)
				return;
			r = mConnectedThread;
		}
		r.write(out);
	}

	/** Reports a failed or lost connection; a later onResume of Blpl listens again. */
	synchronized void connectionEnded(Thread thread, String text) {
		// A thread that stop() or a new connection cancelled reports nothing.
		if (thread != mConnectThread && thread != mConnectedThread)
			return;
		// The listener is ended too, so after a failure the service stays in STATE_NONE until
		// start() is called again.
		cancelThreads(true);
		setState(STATE_NONE);
		report(Blpl.MESSAGE_TOAST, Blpl.TOAST, text);
	}

	/** Sends Blpl a message whose bundle holds one string. */
	void report(int what, String key, String value) {
		Message msg = mHandler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Errors from close() are swallowed so that cancel() always goes on to interrupt().
	 */
	static void close(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			// Already closed.
		}
	}

	/** Accepts the other phone's connection while this phone is not connected. */
	class AcceptThread extends Thread {
		BluetoothServerSocket mmServerSocket;

		AcceptThread() {
			try {
				mmServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
			} catch (IOException e) {
				// run() ends at once without a server socket.
			}
		}

		public void run() {
			// connected() ends this thread by closing the server socket, which makes accept()
			// throw and run() return.
			while (mmServerSocket != null) {
				BluetoothSocket socket;
				try {
					socket = mmServerSocket.accept();
				} catch (IOException e) {
					return;
				}
				synchronized (BluetoothChatService.this) {
					// connected() ends this thread; a socket accepted after that is dropped.
					if (mAcceptThread == this)
						connected(socket, socket.getRemoteDevice());
					else
						close(socket);
				}
			}
		}

		void cancel() {
			// Closing the server socket is what aborts a blocked accept().
			if (mmServerSocket != null)
				close(mmServerSocket);
			interrupt();
		}
	}

	/** Makes one outgoing connection. */
	class ConnectThread extends Thread {
		final BluetoothDevice mmDevice;
		volatile BluetoothSocket mmSocket;

		ConnectThread(BluetoothDevice device) {
			mmDevice = device;
		}

		public void run() {
			// Discovery slows a connection down.
			mAdapter.cancelDiscovery();
			try {
				mmSocket = mmDevice.createRfcommSocketToServiceRecord(MY_UUID);
				mmSocket.connect();
			} catch (IOException e) {
				// mmSocket is still null if creating the socket threw, so only a created socket is
				// closed.
				if (mmSocket != null)
					close(mmSocket);
				connectionEnded(this, "Unable to connect device");
				return;
			}
			synchronized (BluetoothChatService.this) {
				// stop() or a newer connect() may have replaced this thread while connect()
				// blocked; the socket it got is then closed unused.
				if (mConnectThread != this) {
					close(mmSocket);
					return;
				}
				// The field is cleared first because connected() cancels mConnectThread, which
				// would otherwise close the socket being handed over.
				mConnectThread = null;
				connected(mmSocket, mmDevice);
			}
		}

		void cancel() {
			if (mmSocket != null)
				close(mmSocket);
			interrupt();
		}
	}

	/** Reads what the other phone sends, and writes what this phone sends. */
	class ConnectedThread extends Thread {
		final BluetoothSocket mmSocket;

		ConnectedThread(BluetoothSocket socket) {
			mmSocket = socket;
		}

		public void run() {
			try {
				InputStream in = mmSocket.getInputStream();
				while (true) {
					// A fresh buffer each time: Blpl reads it later, on the main thread.
					byte[] buffer = new byte[1024];
					// read() returns whatever has arrived, up to 1024 bytes, so arg1 carries the
					// count Blpl must use rather than the buffer length.
					int bytes = in.read(buffer);
					// -1 means the other phone closed the stream; it is turned into an error so
					// the connection ends the same way.
					if (bytes < 0)
						throw new IOException("end of stream");
					mHandler.obtainMessage(Blpl.MESSAGE_READ, bytes, -1, buffer).sendToTarget();
				}
			} catch (IOException e) {
				connectionEnded(this, "Device connection was lost");
			}
		}

		void write(byte[] buffer) {
			try {
				// This runs on the caller's thread, not on this thread; passing this to
				// connectionEnded still matches mConnectedThread.
				OutputStream out = mmSocket.getOutputStream();
				out.write(buffer);
				out.flush();
				mHandler.obtainMessage(Blpl.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
			} catch (IOException e) {
				connectionEnded(this, "Device connection was lost");
			}
		}

		void cancel() {
			// The blocked read then throws, and connectionEnded finds this thread no longer
			// current.
			close(mmSocket);
			interrupt();
		}
	}
}
