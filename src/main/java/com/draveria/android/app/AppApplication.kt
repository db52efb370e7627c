package com.draveria.android.app

import android.app.Application
import app.audio.AppPreferences
import app.manager.AppManager
import app.manager.GTPushManager
import app.manager.LoginManager
import app.ui.style.EnvConfig
import com.hjq.http.config.EasyConfig
import com.hjq.toast.Toaster
import com.quartet.piano.R
import com.umeng.commonsdk.UMConfigure
import okhttp3.OkHttpClient

/**
 * The application. The SDKs start only after the user agreed to the privacy policy: at that moment
 * through [Companion.init], and on every later start from [onCreate].
 */
class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(AppManager.newStack())
        Toaster.init(this)
        UMConfigure.preInit(this, getString(R.string.umeng_app_key), getString(R.string.umeng_channel))
        if (AppPreferences.getInstance().getBoolean("first_open", false)) {
            init(this)
        }
    }

    companion object {
        private lateinit var app: Application

        @JvmStatic
        fun getApp(): Application = app

        @JvmStatic
        fun getInstance(): Application = app

        /** Starts what the privacy consent unlocks: analytics, the network layer and push. */
        @JvmStatic
        fun init(application: Application) {
            UMConfigure.init(
                application, application.getString(R.string.umeng_app_key),
                application.getString(R.string.umeng_channel), UMConfigure.DEVICE_TYPE_PHONE, null
            )
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val token = AppPreferences.getInstance().getString("user_token", "") ?: ""
                    chain.proceed(chain.request().newBuilder().header("token", token).build())
                }
                .build()
            EasyConfig.with(client).setServer(EnvConfig.getServerUrl()).into()
            GTPushManager.INSTANCE.init(application)
        }
    }
}
