/*
 * Robolectric tests that open a notice's detail screen as a user would and check what it shows.
 * openNotice launches the main screen, clicks a row in one tab's list, builds DetailActivity from
 * the intent that click started, and waits until the detail screen's loading dialog closes. The
 * tests then check the title, the trimmed text, whether an image loads, the full-screen viewer and
 * the back button. Images load on background threads, so every image check polls with idleUntil
 * and fails by timeout if no drawable ever arrives.
 */
package me.beldano.nowaternotification

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import me.beldano.nowaternotification.activity.DetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {
    /** Taps the row of the tab's list, as a user would, and waits until the notice has loaded. */
    private fun openNotice(tab: Int, row: Int = 0): DetailActivity {
        val main = launch()
        listView(main, tab).performItemClick(null, row, 0)
        // This is the intent MainActivity started on the click, so the detail screen is built with
        // the same extras the real app would pass.
        val intent = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        // Taken after setup, so the wait is on the detail screen's own dialog and not on the main
        // screen's, which has already closed.
        val dialog = ShadowDialog.getLatestDialog()
        idleUntil { !dialog.isShowing }
        return detail
    }

    private fun assertNotice(detail: DetailActivity, title: String, text: String) {
        assertEquals(title, detail.findViewById<TextView>(R.id.titleText).text)
        // trim drops leading and trailing whitespace, so only the text between them must match
        // exactly.
        assertEquals(text, detail.findViewById<TextView>(R.id.contentText).text.toString().trim())
        val image = detail.findViewById<ImageView>(R.id.detailImage)
        idleUntil { image.drawable != null }
    }

    @Test
    fun plannedNoticeShowsTitleTextWithoutParagraphsAndImage() {
        assertNotice(openNotice(0), "武昌区计划停水通知", "7月3日武昌区管道施工，部分地区停水。")
    }

    @Test
    fun suddenNoticeShowsTitleTextWithoutParagraphsAndImage() {
        assertNotice(openNotice(1), "汉口区突发停水", "汉口区水管爆裂，正在抢修。")
    }

    @Test
    fun plannedNoticeWithoutEditorBlockTakesItsImageFromTheText() {
        assertNotice(openNotice(0, 1), "汉口区计划停水通知", "7月1日汉口区管道施工，部分地区停水。")
    }

    @Test
    fun noticeWithoutImageGetsNoViewer() {
        val detail = openNotice(1, 1)
        assertEquals("武昌区水管爆裂，正在抢修。", detail.findViewById<TextView>(R.id.contentText).text.toString().trim())
        // With no image there is nothing to open full screen, so no click listener should be set.
        assertFalse(detail.findViewById<ImageView>(R.id.detailImage).hasOnClickListeners())
    }

    @Test
    fun tapOnImageShowsItFullScreen() {
        val detail = openNotice(0)
        detail.findViewById<ImageView>(R.id.detailImage).performClick()
        val viewer = ShadowDialog.getLatestDialog()
        // The viewer's dialog holds a bare ImageView as its content view, so it is the first child
        // of android.R.id.content.
        val image = viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView
        idleUntil { image.drawable != null }
        assertTrue(viewer.isShowing)
    }

    @Test
    fun backButtonClosesTheDetailScreen() {
        val detail = openNotice(0)
        detail.findViewById<ImageView>(R.id.toolbarBackButton).performClick()
        // isFinishing turns true once finish() has been called.
        assertTrue(detail.isFinishing)
    }
}
