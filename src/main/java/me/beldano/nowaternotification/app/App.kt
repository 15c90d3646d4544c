package me.beldano.nowaternotification.app

import android.app.Application
import android.content.Context
import com.banyuekj.kotlin_common_library.extension.logd
import com.facebook.drawee.backends.pipeline.Fresco
import io.reactivex.plugins.RxJavaPlugins

class App : Application() {
    init {
        // Set during construction, before onCreate, so applicationContext() works as soon as the
        // Application object exists.
        instance =this
    }

    override fun onCreate() {
        super.onCreate()
        Companion.applicationContext()
        // Fresco must be initialized before any Drawee view is inflated.
        Fresco.initialize(this)
        // When both fetches fail, or the screen is gone, the error that no subscriber takes is
        // logged instead of ending the app.
        RxJavaPlugins.setErrorHandler { it.logd() }
    }
    companion object {
        private var instance: App? = null
        fun applicationContext(): Context {
            // Throws NullPointerException if called before App is constructed.
            return instance!!.applicationContext
        }
    }
}
