/*
 * A history fund details response wrapper in which every field, including resultCode, may be null.
 */
package cn.com.velsatro.page.mine.bean

data class IBHistoryFundDetailsBean(
    val data: IBHistoryFundDetailsData?,
    val msgInfo: String?,
    val resultCode: String?,
    val resultType: String?
)
