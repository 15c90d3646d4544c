/*
 * String constants for the outage notice pages: a planned-outage list and sudden-outage lists for
 * each area. Each list has a first-page address, and most also have a paging prefix and a base
 * directory for item and image links.
 */
package me.beldano.nowaternotification.constant

const val PLANED_NO_WATER_FIRST_PAGE_URL:String = "http://www.whwater.com/gsfw/tstz/jhxts/index.html"
//索引页类型
const val PLANED_NO_WATER_NOT_FIRST_PAGE_URL:String = "http://www.whwater.com/gsfw/tstz/jhxts/index_"
//最终页面类型
const val PLANED_NO_WATER_BASE_URL:String = "http://www.whwater.com/gsfw/tstz/jhxts/"

//图片链接前面不固定部分
const val IMG_JUNE_BASE_URL:String = "http://www.whwater.com/gsfw/tstz/jhxts/201706/"

//图片链接前面不固定部分
const val IMG_JULY_BASE_URL:String = "http://www.whwater.com/gsfw/tstz/jhxts/201707/"

const val SUDDEN_HANYANG_NO_WATER_BASE_URL:String = "http://www.whwater.com/gsfw/tstz/tfxts/hy/"

const val SUDDEN_HANKOU_NO_WATER_BASE_URL:String = "http://www.whwater.com/gsfw/tstz/tfxts/hk/"

const val SUDDEN_WUCHANG_NO_WATER_BASE_URL:String = "http://www.whwater.com/gsfw/tstz/tfxts/wc/"

/**
 * 武昌
 */
const val SUDDEN_NO_WATER_WUCHANG_FIRST_PAGE_URL:String = "http://www.whwater.com/gsfw/tstz/tfxts/wc/index.html"

const val SUDDEN_NO_WATER_WUCHANG_NOT_FIRST_PAGE_URL:String = "http://www.whwater.com/gsfw/tstz/tfxts/wc/index_"

/**
 * 东湖高新
 */
const val SUDDEN_NO_WATER_DHGX_FIRST_PAGE_URL:String = "http://www.whwater.com/gsfw/tstz/tfxts/dhgx/index.html"

/**
 * 汉口
 */
const val SUDDEN_NO_WATER_HANKOU_FIRST_PAGE_URL:String = "http://www.whwater.com/gsfw/tstz/tfxts/hk/index.html"

const val SUDDEN_NO_WATER_HANKOU_NOT_FIRST_PAGE_URL:String = "http://www.whwater.com/gsfw/tstz/tfxts/hk/index_"


/**
 * 汉阳
 */
const val SUDDEN_NO_WATER_HANYANG_FIRST_PAGE_URL:String = "http://www.whwater.com/gsfw/tstz/tfxts/hy/index.html"

const val SUDDEN_NO_WATER_HANYANG_NOT_FIRST_PAGE_URL:String = "http://www.whwater.com/gsfw/tstz/tfxts/hy/index_"
