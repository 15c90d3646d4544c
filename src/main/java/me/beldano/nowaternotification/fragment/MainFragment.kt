/*
 * Shows one tab's list of water-outage notices. create stores an index in the fragment arguments,
 * and onViewCreated reads it back. Later a caller hands notices to setData, which binds a
 * MainAdapter and opens DetailActivity for the tapped notice. setData dereferences view, so it
 * only works between onCreateView and the view's destruction.
 */
package me.beldano.nowaternotification.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import me.beldano.nowaternotification.R
import me.beldano.nowaternotification.activity.DetailActivity
import me.beldano.nowaternotification.adapter.MainAdapter
import me.beldano.nowaternotification.data.NoWaterData

/**
 * Shows the list that setData hands it, whatever its index.
 */
class MainFragment : Fragment() {

    var index = 0
    lateinit var adapter: MainAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        return inflater.inflate(R.layout.fragment_main, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initIndex()

        initListView()
    }

    private fun initIndex() {
        // Falls back to 0 both when no arguments were set and when the bundle lacks the key.
        index = arguments?.getInt("index") ?: 0
    }

    private fun initListView() {}

    fun setData(datas: ArrayList<NoWaterData>) {
        adapter = MainAdapter(datas)

        // Throws if setData runs before the view exists or after it is destroyed.
        view!!.findViewById<ListView>(R.id.planedListView).adapter = adapter
        view!!.findViewById<ListView>(R.id.planedListView).setOnItemClickListener { parent, view, position, id ->
            // 打开详情页
            activity?.run {
                val intent = Intent(this, DetailActivity::class.java)
                // position indexes the same list given to the adapter, so the tapped row and the
                // passed notice match.
                intent.putExtra("data",datas[position])
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // A negative request code means no result is delivered back to
                    // onActivityResult.
                    startActivityForResult(intent, -1, null)
                } else {
                    startActivityForResult(intent, -1)
                }
            }

        }
    }

    companion object {

        fun create(index: Int): Fragment {
            val fragment = MainFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }

    }

}
