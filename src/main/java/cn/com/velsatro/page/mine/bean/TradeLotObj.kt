/*
 * Holds trade-lot requirements and unlock amounts as strings, so callers must parse any value
 * before doing arithmetic with it.
 */
package cn.com.velsatro.page.mine.bean

data class TradeLotObj(
    val currency: String,
    val currentTradeLotRequired: String,
    val currentUnlockAmount: String,
    val currentUnlockCurrency: String,
    val currentUnlockMt4AccountId: String,
    val totalLimitedAmount: String,
    val totalTradeLotRequired: String
)
