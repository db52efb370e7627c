package com.draveria.android.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.draveria.android.model.BleInfo
import com.quartet.piano.R

/**
 * The Bluetooth devices found, each shown by its name and, while connecting or connected, its
 * state, in the given list-item layout (one with android.R.id.text1).
 */
class BtDeviceAdapter(context: Context, resource: Int, devices: MutableList<BleInfo>) :
    ArrayAdapter<BleInfo>(context, resource, android.R.id.text1, devices) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val info = getItem(position)!!
        view.findViewById<TextView>(android.R.id.text1)!!.text = when (info.state) {
            1 -> context.getString(R.string.device_connecting, info.name)
            2 -> context.getString(R.string.device_connected, info.name)
            else -> info.name
        }
        return view
    }
}
