/*
 * Robolectric tests of the main screen: its tab titles, menu and loading dialog, the rows each tab
 * lists and their order, the lists after the activity is recreated, a failed load, and rows added
 * through MainAdapter.addData. Most tests start through launch(), which points the JVM's HTTP
 * proxy at SiteServer and waits for the loading dialog to close. The load-error test points the
 * proxy at a port where nothing listens. Every other test here calls SiteServer.start(), directly
 * or through launch(), which sets both proxy properties again.
 */
package me.beldano.nowaternotification

import android.app.ProgressDialog
import java.net.ServerSocket
import me.beldano.nowaternotification.activity.MainActivity
import me.beldano.nowaternotification.adapter.MainAdapter
import me.beldano.nowaternotification.app.App
import me.beldano.nowaternotification.data.NoWaterData
import me.beldano.nowaternotification.site.SiteServer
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
        // The menu must hold exactly one item.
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
    fun rotatedScreenShowsBothListsAgain() {
        SiteServer.start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The latest dialog is looked up again on every poll, so the wait covers whichever dialog
        // setup showed last.
        idleUntil { !ShadowDialog.getLatestDialog().isShowing }
        controller.recreate()
        // Recreating shows a new loading dialog, so it is taken after recreate() and the wait is
        // on it.
        val dialog = ShadowDialog.getLatestDialog()
        idleUntil { !dialog.isShowing }
        assertEquals(listOf("武昌区计划停水通知", "汉口区计划停水通知"), rows(controller.get(), 0))
        assertEquals(listOf("汉口区突发停水", "武昌区突发停水"), rows(controller.get(), 1))
    }

    @Test
    fun loadErrorKeepsDialogOpenWithItsMessage() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        // ServerSocket(0) binds a free port, and use closes it again, so every proxied connection
        // to that port is refused.
        System.setProperty("http.proxyPort", ServerSocket(0).use { it.localPort }.toString())
        // Both fetches fail; the error that the dialog does not show must not end the app either.
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
            // The message changes on the first failed fetch.
            idleUntil { shadowOf(dialog).message != "正在获取数据中" }
            // The pause gives the other fetch time to fail as well, so an exception it throws
            // would reach uncaught before the checks.
            Thread.sleep(500)
            assertTrue(dialog.isShowing)
            assertEquals("Connection refused", shadowOf(dialog).message)
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            // Restores the previous handler so later tests do not report into this test's list.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun addDataAppendsRowsToTheShownList() {
        val activity = launch()
        (listView(activity, 0).adapter as MainAdapter).addData(listOf(NoWaterData("新增停水通知", itemUrl = "")))
        // The added row comes after the two loaded rows.
        assertEquals(listOf("武昌区计划停水通知", "汉口区计划停水通知", "新增停水通知"), rows(activity, 0))
    }
}
