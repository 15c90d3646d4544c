/*
 * Shared scraping helpers. createJsoup fetches and parses a page with a random user agent and a
 * fixed referrer, and each other fetching method starts from its document. They pull a
 * publication-time cell, an image address or a parsed date. Each URL-taking call is a blocking
 * network fetch, so it must run off the main thread.
 */
package me.beldano.nowaternotification.utils

import com.banyuekj.kotlin_common_library.extension.logd
import com.banyuekj.kotlin_common_library.utils.UserAgentPool
import me.beldano.nowaternotification.constant.IMG_JULY_BASE_URL
import me.beldano.nowaternotification.constant.IMG_JUNE_BASE_URL
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.text.SimpleDateFormat
import java.util.Date

open class BaseUtils {

    fun createJsoup(url: String): Document {
        // Math.random() is below 1, so with 10 agents the index is 0..9; an empty pool makes this
        // throw.
        val userAgent = UserAgentPool().get()[(Math.random() * UserAgentPool().get().size).toInt()]
        val document =
                Jsoup.connect(url)
                        .userAgent(userAgent)
                        .referrer("http://www.baidu.com")
                        .get()
        return document
    }

    fun getItemPubTime(itemUrl: String): String {
        // Only the first td.STYLE3 is used: its text returns immediately, and regex matches are
        // only logged. No such cell yields "".
        createJsoup(itemUrl).select("td.STYLE3").forEach {
            val rawPubTime = it.text()
            val pattern = Regex("\\d\\d\\d\\d-\\d\\d-\\d\\d")
            pattern.findAll(rawPubTime).forEach {
                logd("Regex Result:$it")
            }
            return rawPubTime
        }
        return ""
    }

    fun getImgUrl(url: String, itemTitle: String, rawPubTime: String?): String {
        // Keeps images whose src contains a png, jpg, jpeg or gif extension, in any letter case.
        val elements = createJsoup(url).select("img[src~=(?i)\\.(png|jpe?g|gif)]")
        val imgUrls = elements.mapTo(ArrayList<String>()) {
            it.attr("src")
        }

        imgUrls.forEach {
            // Drops the first two characters; a 12-character src yields its last 10.
            val rawUrl = it.substring(2, it.length)
            // Returns the first W-prefixed image whose publication text names 2017-07 or 2017-06.
            // Other months skip every image and end with "".
            if (rawUrl.startsWith("W")) {
                if ((rawPubTime?.contains("2017-07")) as Boolean) {
                    logd("imgUrl:" + IMG_JULY_BASE_URL + rawUrl)
                    return IMG_JULY_BASE_URL + rawUrl
                } else if ((rawPubTime?.contains("2017-06")) as Boolean) {
                    logd("imgUrl:" + IMG_JUNE_BASE_URL + rawUrl)
                    return IMG_JUNE_BASE_URL + rawUrl
                }
            }
        }

        return ""
    }

    fun rawPubTimeToDate(rawPubTime: String): Date {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Parses from the start of the string, so "2017-07-03 extra" gives midnight, 3 July 2017,
        // in the default zone. A non-matching prefix throws ParseException.
        val pubDate = simpleDateFormat.parse(rawPubTime)
        return pubDate
    }

}
