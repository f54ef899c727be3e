/*
 * Parcelable creator for Device: createFromParcel hands the parcel to Device's parcel constructor,
 * and newArray allocates a typed Device array of the requested size.
 */
package com.cx.base.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceCreator implements Parcelable.Creator {
	public Device createDevice(Parcel parcel) {
		Device device = new Device(parcel);
		return device;
	}

	public Device[] newDeviceArray(int size) {
		return new Device[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createDevice(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newDeviceArray(size);
	}
}
