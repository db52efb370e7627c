/*
 * Shows a consent dialog that cannot be cancelled and must be answered before the app carries on.
 * onCreate inflates the layout, binds the views, then wires the buttons, so a yes listener set
 * before the user taps confirm will be used. Confirming runs that callback if one is set and
 * closes the dialog. Refusing stores first_open as false and ends the process. Tapping the message
 * text opens the privacy page through SiteLinkOpener.
 */
package app.album.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.audio.AppPreferences
import app.audio.SiteLinkOpener
import com.quartet.piano.R

class PrivacyPolicyDialog(context: Context) : Dialog(context) {
    private val view: View? = null
    private var btConfirm: Button? = null
    private var btRefuse: Button? = null
    private var titleTv: TextView? = null
    private var messageTv: TextView? = null
    private var yesOnclickListener: onYesOnclickListener? = null
    private var noOnclickListener: onNoOnclickListener? = null
    private var messageStr: String? = null
    private var titleStr: String? = null
    private var yesStr: String? = null
    private var noStr: String? = null

    interface onYesOnclickListener {
        fun onYesClick()
    }

    interface onNoOnclickListener {
        fun onNoClick()
    }

    private fun initView() {
        btConfirm = findViewById<Button>(R.id.bt_confirm)
        btRefuse = findViewById<Button>(R.id.bt_quit)
        titleTv = findViewById<TextView>(R.id.tv_title)
        messageTv = findViewById<TextView>(R.id.tv_text)
        // The message is HTML so that one segment can be coloured like a link, but the tap handler
        // sits on the whole TextView, not just that segment.
        messageTv!!.text =
            Html.fromHtml("进入应用前，你需先同意<font color=\"#007AFF\">《隐私政策》</font>，否则将退出应用。");
        messageTv!!.setOnClickListener {
            SiteLinkOpener.openPrivacyPage(context)
        }
    }

    private fun initEvent() {
        // The callback runs before dismiss, so it still sees the dialog showing; with no listener
        // set, the button only closes the dialog.
        btConfirm!!.setOnClickListener { v ->
            if (yesOnclickListener != null) {
                yesOnclickListener!!.onYesClick()
            }
            dismiss()
        }
        btRefuse!!.setOnClickListener { v -> onQuitClick(v) }
    }

    private fun onQuitClick(view: View) {
        // The preference is written before System.exit(0), which stops the whole process rather
        // than finishing a single Activity.
        AppPreferences.getInstance().saveBoolean("first_open", false);
        System.exit(0);
    }

    private fun initData() {}
    fun setMessage(message: String?) {
        messageStr = message
    }

    fun setTitle(title: String?) {
        titleStr = title
    }

    fun setNoOnclickListener(text: String?, onNoOnclickListener: onNoOnclickListener?) {
        if (text != null) {
            noStr = text
        }
        noOnclickListener = onNoOnclickListener
    }

    fun setYesOnclickListener(onYesOnclickListener: onYesOnclickListener?) {
        yesOnclickListener = onYesOnclickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With both flags off, neither the back key nor an outside touch can close the dialog, so
        // only the two buttons leave it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        //初始化界面控件
        initView()
        //初始化界面数据
        initData()
        //初始化界面控件的事件
        initEvent()
    }
}
