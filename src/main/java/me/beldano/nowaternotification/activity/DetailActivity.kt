/*
 * Shows one outage item passed in the intent extra "data": the title appears at once, and the
 * content is fetched on a background thread by the utility matching the item's index while the
 * progress dialog is up. The results return to the UI thread, where the dialog is dismissed, the
 * HTML text is rendered, and an image, if there is one, is loaded and made tappable for a
 * full-screen viewer.
 */
package me.beldano.nowaternotification.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.banyuekj.kotlin_common_library.extension.load
import com.banyuekj.kotlin_common_library.extension.logd
import com.stfalcon.frescoimageviewer.ImageViewer
import kotlin.concurrent.thread
import me.beldano.nowaternotification.R
import me.beldano.nowaternotification.data.NoWaterData
import me.beldano.nowaternotification.utils.PlanedNoWaterInfoUtils
import me.beldano.nowaternotification.utils.SuddenNoWaterInfoUtils
import me.beldano.nowaternotification.utils.TextViewUtils

class DetailActivity : BaseActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIntentDetail()
        setBackButton(true)
    }

    private fun initIntentDetail() {
        val data = intent.getParcelableExtra<NoWaterData>("data")
        findViewById<TextView>(R.id.titleText).text = data.title.trim()
        val url = data.itemUrl

        showDialog()
        // getItemContent returns its result directly, so the call runs on this worker thread, and
        // views are touched only inside runOnUiThread.
        thread {
            val imageUrl: String
            val contentText: String
            // index 1 marks a planned outage, anything else a sudden one
            if (data.index == 1) {
                val itemContent = PlanedNoWaterInfoUtils().getItemContent(url)
                imageUrl = itemContent.contentImage
                contentText = itemContent.contentText
            } else {
                val itemContent = SuddenNoWaterInfoUtils().getItemContent(url)
                imageUrl = itemContent.contentImage
                contentText = itemContent.contentText
            }
            runOnUiThread {
                dismissDialog()
                findViewById<TextView>(R.id.contentText).text = TextViewUtils.fromHtml(contentText.trim())
                // An empty image URL leaves the image view unloaded and without a click listener.
                if (imageUrl.isNotEmpty()) {
                    findViewById<ImageView>(R.id.detailImage).load(imageUrl)
                    findViewById<ImageView>(R.id.detailImage).setOnClickListener {
                        // The viewer gets a one-item list, so position 0 is its only page.
                        ImageViewer.Builder<String>(this, listOf(imageUrl))
                                .setStartPosition(0)
                                .show()
                    }
                }
                imageUrl.logd()
            }
        }

    }
}
