package me.beldano.nowaternotification

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start command: starts the app and prints what its main screen shows. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun main() {
        val activity = launch()
        tabTitles(activity).forEachIndexed { tab, title ->
            println(title)
            rows(activity, tab).forEach { println("    $it") }
        }
    }
}
