// Stand-in for the extensions of com.banyuekj's kotlin_common_library, which no registry here
// serves: only the members the app calls.
package com.banyuekj.kotlin_common_library.extension

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread

/** Writes [message] (by default the receiver itself) to the debug log, tagged with the receiver's class. */
fun Any.logd(message: Any? = this) {
    Log.d(javaClass.simpleName, message.toString())
}

/** Fetches the image at [url] off the main thread and shows it; a failed fetch leaves the view as it was. */
fun ImageView.load(url: String) {
    thread {
        try {
            val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            Handler(Looper.getMainLooper()).post { setImageBitmap(bitmap) }
        } catch (e: Exception) {
            Log.w("load", "$url: $e")
        }
    }
}
