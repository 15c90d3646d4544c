/*
 * Pairs a piece of detail text with one image link string.
 */
package me.beldano.nowaternotification.data

data class ContentDetailData(
        val contentText: String,
        val contentImage: String
)
