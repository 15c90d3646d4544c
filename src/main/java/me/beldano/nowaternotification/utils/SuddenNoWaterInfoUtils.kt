/*
 * Scrapes sudden-outage notices from four district list pages. init merges their getData results
 * into waters and sorts them newest first. getItemContent works like the planned version, but
 * scans every div and accepts only images under /d/file/p. These fetches call Jsoup directly
 * without createJsoup's user agent and referrer. Entries get 0 as the fifth NoWaterData argument.
 */
package me.beldano.nowaternotification.utils

import com.banyuekj.kotlin_common_library.extension.logd
import me.beldano.nowaternotification.constant.SUDDEN_NO_WATER_DHGX_FIRST_PAGE_URL
import me.beldano.nowaternotification.constant.SUDDEN_NO_WATER_HANKOU_FIRST_PAGE_URL
import me.beldano.nowaternotification.constant.SUDDEN_NO_WATER_HANYANG_FIRST_PAGE_URL
import me.beldano.nowaternotification.constant.SUDDEN_NO_WATER_WUCHANG_FIRST_PAGE_URL
import me.beldano.nowaternotification.data.ContentDetailData
import me.beldano.nowaternotification.data.NoWaterData
import org.jsoup.Jsoup

class SuddenNoWaterInfoUtils : BaseUtils() {
    /**
     * Never cleared, so calling init twice on one instance appends all four pages again,
     * duplicating every entry.
     */
    private var waters = arrayListOf<NoWaterData>()
    var contentImage: String = ""

    fun init(): ArrayList<NoWaterData> {
        val wcNoWaters = getData(SUDDEN_NO_WATER_WUCHANG_FIRST_PAGE_URL)
        val hkNoWaters = getData(SUDDEN_NO_WATER_HANKOU_FIRST_PAGE_URL)
        val hyNoWaters = getData(SUDDEN_NO_WATER_HANYANG_FIRST_PAGE_URL)
        val dhNoWaters = getData(SUDDEN_NO_WATER_DHGX_FIRST_PAGE_URL)

        waters.addAll(wcNoWaters)
        waters.addAll(hkNoWaters)
        waters.addAll(hyNoWaters)
        waters.addAll(dhNoWaters)

        // Sorting after the merge interleaves districts by date instead of keeping them grouped in
        // page order.
        if (waters.size > 1) waters.sortByDescending { it.pubDate }

        return waters
    }

    private fun getData(url: String): ArrayList<NoWaterData> {
        val noWateres = arrayListOf<NoWaterData>()
        Jsoup.connect(url).get()
                .select("td.liebiaobiaoti")
                .forEach {
                    // 标题
                    val title = it.select("a").text()
                    // 网页地址
                    val itemUrl = it.select("a").attr("abs:href")
                    // 发布时间
                    val rawPubDate = it.nextElementSibling().text()
                    // 将 String 转为 Date
                    val pubDate = rawPubTimeToDate(rawPubDate)

                    noWateres.add(NoWaterData(title, null, null, pubDate, 0, itemUrl))
                }

        // Returned in page order; sorting happens only in init.
        return noWateres
    }

    fun getItemContent(itemUrl: String): ContentDetailData {
        logd("itemUrl:" + itemUrl)
        // select("div") includes nested divs, so an outer div can report an image from an inner
        // one; the first match in document order wins.
        val gongGao = Jsoup.connect(itemUrl).get().select("div")

        for (it in gongGao) {
            val imgSrc = it.select("img").attr("src")
            if (imgSrc.trim().startsWith("/d/file/p")) {
                logd("getItemContent: " + "$imgSrc")
                // Like the planned version, contentImage keeps its old value when no div matches.
                contentImage = "http://www.whwater.com" + imgSrc.trim()
                break
            }
        }

        // Second fetch of the same page; the text comes only from zhengwen elements, whatever the
        // image search found.
        val contentElements =
                Jsoup.connect(itemUrl).get()
                        .getElementsByClass("zhengwen")

        contentElements.select("img").remove()
        contentElements.select("p").remove()

        val htmlSource = contentElements.html()
        return ContentDetailData(htmlSource, contentImage)
    }

}
