package app.ui.style

import com.draveria.android.app.AppApplication
import com.quartet.piano.R

/**
 * The build's environment: language, login kind and the addresses of the lesson pages, read from
 * the settings in res/values/config.xml.
 */
object EnvConfig {
    private fun bool(id: Int) = AppApplication.getInstance().resources.getBoolean(id)

    private fun string(id: Int) = AppApplication.getInstance().getString(id)

    fun isEnglish(): Boolean = bool(R.bool.env_english)

    fun isOverseas(): Boolean = bool(R.bool.env_overseas)

    fun isEmailLogin(): Boolean = bool(R.bool.env_email_login)

    fun isPre(): Boolean = bool(R.bool.env_pre)

    fun getLanguage(): String = if (isEnglish()) "en" else "zh"

    fun getUrl(): String = string(R.string.env_lesson_url)

    fun getPracticeUrl(): String = string(R.string.env_practice_url)

    fun getServerUrl(): String = string(R.string.env_server_url)
}
