package cn.brinelin.msm.android;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a Bluetooth device: the paired devices are listed at once, and a scan adds
 * the devices found nearby. The chosen device's MAC address is returned in EXTRA_DEVICE_ADDRESS
 * with RESULT_OK; backing out returns RESULT_CANCELED.
 */
public class DeviceListActivity extends Activity {

	/**
	 * Key of the extra that carries the chosen device's MAC address back to the caller.
	 */
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	private BluetoothAdapter adapter;
	private ArrayAdapter<String> labels;
	/**
	 * Holds the MAC of each row at the same position as its label in labels, so a clicked position
	 * indexes both; the two lists only grow together, in addDevice.
	 */
	private List<String> addresses = new ArrayList<String>();
	private TextView emptyView;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				addDevice(device);
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
				// The scan has ended: the title goes back from the scanning text, and the empty
				// view now says nothing was found.
				setTitle("选择设备");
				emptyView.setText("没有找到设备");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择设备");
		// Set first so that backing out, or any finish other than a row click, reports
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button scan = new Button(this);
		scan.setText("扫描设备");
		scan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setTitle("正在扫描...");
				// Cancelling a running scan before starting makes a second tap begin a fresh scan.
				if (adapter.isDiscovering()) {
					adapter.cancelDiscovery();
				}
				adapter.startDiscovery();
			}
		});
		layout.addView(scan);
		emptyView = new TextView(this);
		emptyView.setText("没有已配对的设备");
		layout.addView(emptyView);
		ListView list = new ListView(this);
		labels = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(labels);
		list.setEmptyView(emptyView);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Discovery is stopped before returning, since a running scan slows the connection
				// the caller makes next.
				adapter.cancelDiscovery();
				Intent result = new Intent();
				result.putExtra(EXTRA_DEVICE_ADDRESS, addresses.get(position));
				setResult(RESULT_OK, result);
				finish();
			}
		});
		layout.addView(list);
		setContentView(layout);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Registered before the bonded devices are added; onDestroy unregisters it, and the two
		// calls must stay paired.
		registerReceiver(receiver, filter);

		adapter = BluetoothAdapter.getDefaultAdapter();
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			addDevice(device);
		}
	}

	private void addDevice(BluetoothDevice device) {
		// Skips a null device and an address already listed, so a bonded device found again by the
		// scan shows once.
		if (device != null && !addresses.contains(device.getAddress())) {
			addresses.add(device.getAddress());
			labels.add(device.getName() + "\n" + device.getAddress());
		}
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.cancelDiscovery();
		}
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
