/*
 * Holds a depth snapshot of price levels for one symbol; the no-argument constructor yields empty
 * strings, zeros and null items.
 */
package cn.com.velsatro.common.socket.data

/**
 * 返回给APP端的档位数据格式：
 */
class MarketDepthData(
    val datatime_str: String?,
    val datetime: Long,
    val items: List<Item>?,
    val items_total: Int?,
    val symbol: String?
) {

    constructor() : this("", 0, null, 0, "")

    data class Item(
        val price: String?,
        val type: String?,
        val volume: String?,
        var pendingOrderStr: String?
    )

}
