/*
 * Scrapes the planned-outage listing. init fetches the first list page through getData, stores the
 * entries in waters and returns them newest first. getItemContent fetches one notice, records its
 * first matching image address in contentImage and returns the notice body without images or
 * paragraphs. Entries get 1 as the fifth NoWaterData argument.
 */
package me.beldano.nowaternotification.utils

import android.util.Log
import com.banyuekj.kotlin_common_library.extension.logd
import me.beldano.nowaternotification.constant.PLANED_NO_WATER_FIRST_PAGE_URL
import me.beldano.nowaternotification.data.ContentDetailData
import me.beldano.nowaternotification.data.NoWaterData

class PlanedNoWaterInfoUtils : BaseUtils() {
    var contentImage: String = ""

    /**
     * Reading this before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var waters: ArrayList<NoWaterData>

    fun init(): ArrayList<NoWaterData> {
        waters = getData(PLANED_NO_WATER_FIRST_PAGE_URL)
        return waters
    }

    /**
     *  取出停水信息，但只取出 title，pubDate, itemUrl
     */
    private fun getData(url: String): ArrayList<NoWaterData> {
        val noWateres = arrayListOf<NoWaterData>()
        createJsoup(url)
                .select("td.z4")
                .forEach {
                    // 标题
                    val rawTitle = it.text()
                    // Drops the first character of the cell text; empty text makes substring(1, 0)
                    // throw.
                    val title = rawTitle.substring(1, rawTitle.length)
                    // 链接地址
                    val itemUrl = it.select("a").next().attr("abs:href")
                    // 发布时间
                    val rawPubDate = it.nextElementSibling().text()
                    // 将 String 转为 Date
                    val pubDate = rawPubTimeToDate(rawPubDate)

                    noWateres.add(NoWaterData(title, null, null, pubDate, 1, itemUrl))
                }
        logd(noWateres.toString())

        if (noWateres.size > 1) noWateres.sortByDescending { it.pubDate }

        return noWateres
    }

    fun getItemContent(itemUrl: String): ContentDetailData {
        val doc = createJsoup(itemUrl)
        // Prefers TRS_Editor containers and falls back to zhengwen when none exist.
        val gongGao = if (doc.getElementsByClass("TRS_Editor").isEmpty()) {
            doc.getElementsByClass("zhengwen")
        } else {
            doc.getElementsByClass("TRS_Editor")
        }

        for (it in gongGao) {
            // attr on Elements returns the first matching img's src, or "" when there is none.
            val imgSrc = it.select("img").attr("src")
            Log.d("test",imgSrc)
            if (imgSrc.trim().startsWith("/d/file")) {
                logd("getItemContent: " + "$imgSrc")
                // contentImage is never reset, so a notice with no matching image returns the
                // previous call's address.
                contentImage = "http://www.whwater.com" + imgSrc.trim()
                logd("itemUrl:" + contentImage)
                break
            }
        }

        // Fetches the page again, so removals below touch only this fresh copy.
        val contentElements = createJsoup(itemUrl).getElementsByClass("zhengwen")

        contentElements.select("img").remove()
        contentElements.select("p").remove()

        // After stripping, only text and elements outside img and p tags remain in the returned
        // HTML.
        val htmlSource = contentElements.html()

        return ContentDetailData(htmlSource, contentImage)
    }
}
