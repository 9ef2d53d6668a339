package cn.com.velsatro.page.mine.bean

/**
 * One rebate row of the IB history: the payment date, the period it covers, the amount and its
 * currency, and the status text. commission is a numeric string.
 */
data class IbRebateListData(
    val date: String?,
    val startDate: String?,
    val endDate: String?,
    val commission: String?,
    val accountCurrency: String?,
    val statusStr: String?
)
