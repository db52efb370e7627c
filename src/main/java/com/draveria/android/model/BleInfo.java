/*
 * A mutable holder that pairs a BluetoothDevice with a display name and a connection state. The
 * name starts as null and the state as 0 until they are set.
 */
package com.draveria.android.model;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth LE device in the device list; state 0 idle, 1 connecting, 2 connected.
 */
public class BleInfo {
    private BluetoothDevice device;
    private String name;
    /**
     * setState stores any int as given; only 0, 1 and 2 are described.
     */
    private int state;

    public BleInfo(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
