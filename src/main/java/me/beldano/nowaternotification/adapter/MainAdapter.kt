/*
 * Shows a list of NoWaterData in a list view, with one built-in single-line row per item whose
 * text is that item's title; addData appends to the backing list and refreshes the view.
 */
package me.beldano.nowaternotification.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.banyuekj.kotlin_common_library.utils.ViewHolderUtils
import me.beldano.nowaternotification.data.NoWaterData

class MainAdapter : BaseAdapter {

    /**
     * Must be assigned before the adapter is used, since the no-argument constructor leaves it
     * unset.
     */
    lateinit var datas: ArrayList<NoWaterData>

    constructor() : super()
    constructor(initData: ArrayList<NoWaterData>) : this() {
        datas = initData
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val utils = ViewHolderUtils.create(convertView,
                parent,
                android.R.layout.simple_list_item_1)
        val results:TextView = utils.getTextView(android.R.id.text1)
        results.text=datas[position].title
        return utils.convertView
    }

    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int) = 0L

    override fun getCount() = datas.size

    fun addData(datas: List<NoWaterData>)
    {
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }


}
