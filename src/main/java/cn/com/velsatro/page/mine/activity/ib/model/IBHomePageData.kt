/*
 * Holds one nullable IBHomePageObj, so the payload may be absent.
 */
package cn.com.velsatro.page.mine.activity.ib.model

data class IBHomePageData(
    val obj: IBHomePageObj?
)
