package cn.com.velsatro.page.mine.bean

/**
 * obj of DataBean, the data part of IbAccountHomeBean: the IB account's currency, balance and total
 * commission, all as nullable strings.
 */
data class Obj(
    val accountCurrency: String?,
    val balance: String?,
    val totalCommission: String?
)
