/*
 * A dialog built from dialog_location with a title, a message and two buttons, whose texts the
 * setters can replace. The views are looked up once in init, so the setters work at any time after
 * construction. Each button dismisses the dialog first and then calls its listener if one is set;
 * without a listener the button only closes the dialog. Touches outside do not close it. The back
 * key still cancels it, which calls neither listener.
 */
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
    private val titleView: TextView
    private val contentView: TextView
    private val confirmButton: Button
    private val cancelButton: Button

    interface OnConfirmListener {
        fun onClick()
    }

    interface OnRejectListener {
        fun onClick()
    }

    init {
        setContentView(R.layout.dialog_location)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
        // The !! makes construction throw if the layout lacks any of these ids.
        titleView = findViewById(R.id.tv_title)!!
        contentView = findViewById(R.id.tv_content)!!
        confirmButton = findViewById(R.id.bt_confirm)!!
        cancelButton = findViewById(R.id.bt_cancel)!!
        confirmButton.setOnClickListener {
            // Dismissing before the listener runs means a listener that opens another dialog or
            // leaves the screen starts with this one already closed.
            dismiss()
            confirmListener?.onClick()
        }
        cancelButton.setOnClickListener {
            dismiss()
            rejectListener?.onClick()
        }
    }

    fun setTitleText(text: String) {
        titleView.text = text
    }

    fun setContentText(text: String) {
        contentView.text = text
    }

    fun setConfirmText(text: String) {
        confirmButton.text = text
    }

    fun setCancelText(text: String) {
        cancelButton.text = text
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        confirmListener = listener
    }

    fun setOnRejectListener(listener: OnRejectListener) {
        rejectListener = listener
    }
}
