package me.beldano.nowaternotification

import android.app.ProgressDialog
import java.net.ServerSocket
import me.beldano.nowaternotification.activity.MainActivity
import me.beldano.nowaternotification.adapter.MainAdapter
import me.beldano.nowaternotification.app.App
import me.beldano.nowaternotification.data.NoWaterData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenu
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTabsMenuAndLoadingDialog() {
        val activity = launch()
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertEquals(listOf("计划性停水", "突发性停水"), tabTitles(activity))
        val menu = RoboMenu(activity)
        assertTrue(activity.onCreateOptionsMenu(menu))
        assertEquals(1, menu.size())
        assertEquals("正在获取数据中", shadowOf(ShadowDialog.getLatestDialog() as ProgressDialog).message)
    }

    @Test
    fun plannedTabShowsTitlesWithoutFirstCharacterNewestFirst() {
        assertEquals(listOf("武昌区计划停水通知", "汉口区计划停水通知"), rows(launch(), 0))
    }

    @Test
    fun suddenTabMergesDistrictsNewestFirst() {
        assertEquals(listOf("汉口区突发停水", "武昌区突发停水"), rows(launch(), 1))
    }

    @Test
    fun loadErrorKeepsDialogOpenWithItsMessage() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", ServerSocket(0).use { it.localPort }.toString())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        idleUntil { shadowOf(dialog).message != "正在获取数据中" }
        assertTrue(dialog.isShowing)
        assertEquals("Connection refused", shadowOf(dialog).message)
    }

    @Test
    fun addDataAppendsRowsToTheShownList() {
        val activity = launch()
        (listView(activity, 0).adapter as MainAdapter).addData(listOf(NoWaterData("新增停水通知", itemUrl = "")))
        assertEquals(listOf("武昌区计划停水通知", "汉口区计划停水通知", "新增停水通知"), rows(activity, 0))
    }
}
