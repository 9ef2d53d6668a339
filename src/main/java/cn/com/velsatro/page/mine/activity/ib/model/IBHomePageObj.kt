/*
 * Holds an account currency plus an optional balance and total commission.
 */
package cn.com.velsatro.page.mine.activity.ib.model

data class IBHomePageObj (
    val accountCurrency:String
    ,val balance:String?
    ,val totalCommission:String?
)
