/*
 * One history row holding an amount, status and method, plus a transfer source and target, each
 * with its own currency. Every field is a nullable String.
 */
package cn.com.velsatro.page.mine.bean

data class IBHistoryFundDetailsObj(
    val amount: String?,
    val currency: String?,
    val date: String?,
    val status: String?,
    val withdrawMethod: String?,
    val transferFrom: String?,
    val transferFromCurrency: String?,
    val transferTo: String?,
    val transferToCurrency: String?
)
