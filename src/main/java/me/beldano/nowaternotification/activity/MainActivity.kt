/*
 * Main screen with two tabs, planned and sudden outages, each backed by a MainFragment and filled
 * by two list downloads that run in parallel. initViewPager runs before initData so the adapter
 * and tabs exist when data arrives. Each downloaded list is routed to a fragment by its first
 * item's index. The shared progress dialog is shown on subscribe and dismissed once both downloads
 * complete, and the subscription is kept so onDestroy can dispose it.
 */
package me.beldano.nowaternotification.activity

import android.os.Bundle
import android.view.Menu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.banyuekj.kotlin_common_library.extension.logd
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.beldano.nowaternotification.R
import me.beldano.nowaternotification.data.NoWaterData
import me.beldano.nowaternotification.fragment.MainFragment
import me.beldano.nowaternotification.utils.PlanedNoWaterInfoUtils
import me.beldano.nowaternotification.utils.SuddenNoWaterInfoUtils

class MainActivity : BaseActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewPager()
        initData()
    }

    override fun onDestroy() {
        // Disposing stops results from reaching the fragments after the activity is gone.
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Tab order follows this list and titles: position 0 gets the index 1 (planned) data, position
     * 1 the other. After a rotation the pager shows the fragments that the fragment manager
     * restored under its tags, so those are taken before new ones.
     */
    val fragments: List<Fragment> by lazy {
        listOf(0, 1).map { supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$it") ?: MainFragment.create(it) }
    }

    private var disposable: Disposable? = null

    private fun initData() {
        // This is the start time for the elapsed-time log written when both lists have completed.
        val start = System.currentTimeMillis()
        val suddenObservable = Observable.create(ObservableOnSubscribe<ArrayList<NoWaterData>> {
            val arrayList = SuddenNoWaterInfoUtils().init()
            it.onNext(arrayList)
            it.onComplete()
        })
                .subscribeOn(Schedulers.newThread())

        val planedObservable = Observable.create(ObservableOnSubscribe<ArrayList<NoWaterData>> {
            val arrayList = PlanedNoWaterInfoUtils().init()
            it.onNext(arrayList)
            it.onComplete()
        })
                .subscribeOn(Schedulers.newThread())
        // merge passes on each list as soon as its source emits, and completes only after both
        // sources have completed.
        disposable = Observable.merge(suddenObservable, planedObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Routing looks only at the first item: index 1 fills fragments[0] and any
                    // other index fills fragments[1], whichever source finishes first.
                    if (it.get(0).index == 1) {
                        (fragments[0] as MainFragment).setData(it)
                    } else {
                        (fragments[1] as MainFragment).setData(it)
                    }
                }, Consumer {
                    // An error ends the merged stream, so onComplete never runs and the dialog
                    // stays open showing the error message.
                    setDialogTitle("${it.message}")
                }, Action {
                    ("time: " + (System.currentTimeMillis() - start)).logd()
                    dismissDialog()
                }, Consumer {
                    // The fourth argument runs on subscription, before either download emits, and
                    // raises the dialog with its loading message.
                    showDialog("正在获取数据中")
                })

    }

    private fun initViewPager() {
        findViewById<ViewPager>(R.id.viewPager).adapter = MainViewPagerAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    /**
     * Titles are indexed by pager position and must stay in the same order as fragments.
     */
    val titles by lazy { arrayOf("计划性停水", "突发性停水") }

    private inner class MainViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }


        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }
}
