/*
 * Wraps optional IBHomePageData with nullable message, result code and type strings.
 */
package cn.com.velsatro.page.mine.activity.ib.model

data class IBHomePageBean(
    val data: IBHomePageData?,
    val msgInfo: String?,
    val resultCode: String?,
    val resultType: String?
)
