/*
 * Holds the history rows under obj, and the list itself may be null.
 */
package cn.com.velsatro.page.mine.bean

data class IBHistoryFundDetailsData(
    val obj: List<IBHistoryFundDetailsObj>?
)
