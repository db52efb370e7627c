package com.draveria.android.ui.activity

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import app.audio.AppPreferences
import com.draveria.android.model.BleInfo
import java.util.UUID

/**
 * The connection to a BLE-MIDI keyboard tapped in the device list: once connected, it finds the
 * keyboard's MIDI characteristic, subscribes to it and hands every packet to the screen. The entry
 * shows "connected" from then on, and the connection is remembered under BLUETOOTH_CONNECT_STATE
 * and BLUETOOTH_CONNECT_NAME until the keyboard disconnects.
 */
@SuppressLint("MissingPermission")
class GattCallback(
    private val info: BleInfo,
    private val activity: DeviceListActivity,
    private val selectedIndex: Int
) : BluetoothGattCallback() {

    companion object {
        val MIDI_SERVICE: UUID = UUID.fromString("03B80E5A-EDE8-4B33-A751-6CE34EC4C700")
        val MIDI_CHARACTERISTIC: UUID = UUID.fromString("7772E5DB-3868-4112-A1A9-F2669D106BF3")
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices()
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            gatt.close()
            setState(0)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        val midi = gatt.getService(MIDI_SERVICE)?.getCharacteristic(MIDI_CHARACTERISTIC)
        if (status != BluetoothGatt.GATT_SUCCESS || midi == null || !gatt.setCharacteristicNotification(midi, true)) {
            // not a MIDI keyboard: the disconnection resets the entry
            gatt.disconnect()
            return
        }
        midi.getDescriptor(CLIENT_CONFIG)?.let {
            it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(it)
        }
        setState(2)
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        activity.parseAndProcessPianoData(value)
    }

    /** Android 12 and earlier deliver notifications here. */
    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        characteristic.value?.let { activity.parseAndProcessPianoData(it) }
    }

    private fun setState(state: Int) {
        AppPreferences.getInstance().saveBoolean("BLUETOOTH_CONNECT_STATE", state == 2)
        if (state == 2) {
            AppPreferences.getInstance().saveString("BLUETOOTH_CONNECT_NAME", info.name)
        }
        activity.runOnUiThread {
            info.state = state
            activity.deviceAdapter.notifyDataSetChanged()
        }
    }
}
