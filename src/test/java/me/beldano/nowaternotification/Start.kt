package me.beldano.nowaternotification

import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start command: starts the app and prints what its main screen shows. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun main() {
        val activity = launch()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        for (tab in 0 until tabs.tabCount) {
            println(tabs.getTabAt(tab)!!.text)
            rows(activity, tab).forEach { println("    $it") }
        }
    }
}
