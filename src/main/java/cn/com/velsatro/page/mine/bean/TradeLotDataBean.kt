package cn.com.velsatro.page.mine.bean

/**
 * data part of CheckUserTradeLotBean; obj may be null.
 */
data class TradeLotDataBean(
    val obj: TradeLotObj?
)
