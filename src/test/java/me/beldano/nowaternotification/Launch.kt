package me.beldano.nowaternotification

import android.widget.ListView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import me.beldano.nowaternotification.activity.MainActivity
import me.beldano.nowaternotification.site.SiteServer
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [done] holds, while the app's background threads work. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }
}

/** Starts the app against the site stand-in, as Android would, and waits until its dialog closes. */
fun launch(): MainActivity {
    SiteServer.start()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val dialog = ShadowDialog.getLatestDialog()
    idleUntil { !dialog.isShowing }
    return activity
}

/** The titles that the tabs show. */
fun tabTitles(activity: MainActivity): List<String> {
    val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
    return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
}

fun listView(activity: MainActivity, tab: Int): ListView =
        activity.fragments[tab].view!!.findViewById(R.id.planedListView)

/** The rows that the tab's list shows. */
fun rows(activity: MainActivity, tab: Int): List<String> {
    val list = listView(activity, tab)
    return (0 until list.count).map { (list.adapter.getView(it, null, list) as TextView).text.toString() }
}
