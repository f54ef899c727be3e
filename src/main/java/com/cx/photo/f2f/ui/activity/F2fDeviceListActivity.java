/*
 * Shows the current group: its name, a device count, and a grid of devices taken from the shared
 * HuanjiSdkHandler. loadDevices orders the displayed list as the local device first, then one
 * device marked as owner, then the rest, and the adapter reads that same LinkedList. The activity
 * registers as a device listener in onCreate and removes itself in onDestroy. Change callbacks
 * rebuild or prune the list, then refresh the adapter and the count text.
 */
package com.cx.photo.f2f.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.GridView;
import android.widget.TextView;

import com.cx.base.model.Device;
import com.cx.module.hotspot.DeviceListListener;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.ui.adapter.DeviceListAdapter;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class F2fDeviceListActivity extends F2fOnlineActivity implements DeviceListListener {
	/**
	 * Shared by reference with deviceAdapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private LinkedList<Device> devices = new LinkedList<Device>();
	private HuanjiSdkHandler shareManager;
	private DeviceListAdapter deviceAdapter;
	private TextView descText;

	private void resetGroupState() {
		initTitleBar(getString(F2fStringIds.f2f_main_title));
		// descText must be assigned before updateDescText reads it.
		descText = (TextView) findViewById(ViewIds.group_dec);
		updateDescText();
		TextView gname = (TextView) findViewById(ViewIds.group_num_tv);
		gname.setText(shareManager.apName);
		findViewById(ViewIds.add_group_btn).setOnClickListener(new OpenDownloadClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void updateDescText() {
		// The count adds one for the local device, which is shown separately from the deviceMap
		// entries: three remote devices display as 4.
		String text = String.format(getString(F2fStringIds.f2f_devlist_text), shareManager.deviceMap.size() + 1);
		descText.setText(Html.fromHtml(text));
	}

	private void initGrid() {
		GridView grid = (GridView) findViewById(ViewIds.device_grid);
		loadDevices();
		deviceAdapter = new DeviceListAdapter(this, devices, LayoutIds.device_item);
		grid.setAdapter(deviceAdapter);
	}

	/**
	 * loadDevices appends to devices, so callers clear the list first; initGrid runs while it is
	 * still empty.
	 */
	private void loadDevices() {
		List<Device> deviceList = new ArrayList<Device>();
		deviceList.addAll(shareManager.deviceMap.values());
		Device localDevice = shareManager.getLocalDevice();
		localDevice.isLoacal = true;
		devices.addFirst(localDevice);
		List<Device> newList = new ArrayList<Device>();
		newList.addAll(deviceList);
		Device owner = null;
		for (Device device : deviceList) {
			String deviceName = device.getDeviceName();
			// For example, "a&b&1" splits into three parts with "1" last, so that device is moved,
			// while "a&b" has only two parts and stays in place.
			String[] splitNames = deviceName.split("&"); // 第三段为"1"的设备排在本机之后
			if (splitNames.length > 2) {
				if ("1".equals(splitNames[2])) {
					newList.remove(device);
					owner = device;
					// Only the first matching device is moved; any later matches keep their place
					// among the rest.
					break;
				}
			}
		}

		if (owner != null) {
			devices.add(owner);
		}
		devices.addAll(newList);
	}

	@Override
	public void onStateChanged() {

	}

	@Override
	public void onDevicesChanged(List<Device> devices) {
		LogHelper.logInfo(tag, "device size = " + devices.size());
		// The list is rebuilt from shareManager.deviceMap, not from the passed list, which is only
		// logged.
		this.devices.clear();
		loadDevices();
		deviceAdapter.notifyDataSetChanged();
		updateDescText();
	}

	@Override
	public void onDeviceAdded(List<Device> devices) {
		updateDescText();
		// Each passed device that is already in the displayed list is removed from it before the
		// adapter refreshes.
		for (Device device : devices) {
			if (this.devices.contains(device))
				this.devices.remove(device);
		}
		deviceAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDeviceRemoved(List<Device> devices) {
		onDevicesUpdated(devices);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_device_list);
		shareManager = HuanjiSdkHandler.getInstance(this);
		shareManager.addListener(this);
		resetGroupState();
		initGrid();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareManager.removeListener(this);
	}

}
