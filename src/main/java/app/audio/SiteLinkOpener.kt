package app.audio

import android.content.Context
import com.draveria.android.ui.activity.WebActivity
import com.quartet.piano.R

/** Opens the app's own web pages (privacy policy, payment) in the app's web screen. */
object SiteLinkOpener {

    fun openPrivacyPage(context: Context) {
        WebActivity.companion.start(context, context.getString(R.string.privacy_page_url), true)
    }

    fun openPaymentPage(context: Context) {
        WebActivity.companion.start(context, context.getString(R.string.payment_page_url), true)
    }
}
