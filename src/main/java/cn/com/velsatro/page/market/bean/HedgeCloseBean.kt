/*
 * Holds the hedge-close response: an integer code and optional info text.
 */
package cn.com.velsatro.page.market.bean

data class HedgeCloseBean (
    val code: Int,
    val info: String?
)
