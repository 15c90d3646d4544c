// Stand-in for the utilities of com.banyuekj's kotlin_common_library, which no registry here
// serves: only the members the app calls.
package com.banyuekj.kotlin_common_library.utils

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes

/** A list row's view and the child views looked up in it, kept on the row as its tag. */
class ViewHolderUtils private constructor(val convertView: View) {
    private val views = SparseArray<View>()

    fun getTextView(id: Int): TextView {
        val view = views.get(id) ?: convertView.findViewById<View>(id).also { views.put(id, it) }
        return view as TextView
    }

    companion object {
        /** Reuses the holder kept on [convertView], or inflates [layoutRes] for [parent] when there is none. */
        fun create(convertView: View?, parent: ViewGroup?, @LayoutRes layoutRes: Int): ViewHolderUtils {
            return convertView?.tag as? ViewHolderUtils
                    ?: ViewHolderUtils(LayoutInflater.from(parent!!.context).inflate(layoutRes, parent, false))
                            .also { it.convertView.tag = it }
        }
    }
}

/** User agents of ordinary browsers, for requests that should look like a browser's. */
class UserAgentPool {
    fun get(): List<String> = listOf(
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Safari/605.1.15",
            "Mozilla/5.0 (X11; Linux x86_64; rv:121.0) Gecko/20100101 Firefox/121.0")
}
