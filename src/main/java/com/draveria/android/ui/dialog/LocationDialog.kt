package com.draveria.android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.TextView
import com.quartet.piano.R

/**
 * Asks the user to turn on location services. Either button closes the dialog, then runs its
 * listener.
 */
class LocationDialog(context: Context) : Dialog(context) {
    private var confirmListener: OnConfirmListener? = null
    private var rejectListener: OnRejectListener? = null

    interface OnConfirmListener {
        fun onClick()
    }

    interface OnRejectListener {
        fun onClick()
    }

    init {
        setContentView(R.layout.dialog_location)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
        findViewById<Button>(R.id.bt_confirm).setOnClickListener {
            dismiss()
            confirmListener?.onClick()
        }
        findViewById<Button>(R.id.bt_cancel).setOnClickListener {
            dismiss()
            rejectListener?.onClick()
        }
    }

    fun setTitleText(text: String) {
        findViewById<TextView>(R.id.tv_title).text = text
    }

    fun setContentText(text: String) {
        findViewById<TextView>(R.id.tv_content).text = text
    }

    fun setConfirmText(text: String) {
        findViewById<Button>(R.id.bt_confirm).text = text
    }

    fun setCancelText(text: String) {
        findViewById<Button>(R.id.bt_cancel).text = text
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        confirmListener = listener
    }

    fun setOnRejectListener(listener: OnRejectListener) {
        rejectListener = listener
    }
}
