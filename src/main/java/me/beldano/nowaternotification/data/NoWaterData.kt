/*
 * One outage notice entry, made Parcelable by Parcelize; only title and itemUrl have no defaults
 * and must be given.
 */
package me.beldano.nowaternotification.data

import android.os.Parcelable
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NoWaterData(var title: String,
                       var pubTime: String? = "",
                       var imgUrl: String? = "",
                       var pubDate: Date? = null,
                       var index: Int = 0,
                       var itemUrl: String) :Parcelable
