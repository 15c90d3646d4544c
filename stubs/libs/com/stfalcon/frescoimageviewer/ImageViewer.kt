// Stand-in for stfalcon's FrescoImageViewer, which no registry here serves: shows one image full
// screen in a dialog that a tap or back closes.
package com.stfalcon.frescoimageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.banyuekj.kotlin_common_library.extension.load

class ImageViewer {
    class Builder<T>(private val context: Context, private val images: List<T>) {
        private var startPosition = 0

        fun setStartPosition(position: Int): Builder<T> {
            startPosition = position
            return this
        }

        fun show() {
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val image = ImageView(context)
            image.load(images[startPosition].toString())
            image.setOnClickListener { dialog.dismiss() }
            dialog.setContentView(image)
            dialog.show()
        }
    }
}
