/*
 * One symbol's quote; instances compare by reference, not by fields.
 */
package cn.com.velsatro.common.socket.data

class SocketSymbolData(
    val ask: Float,
    val bid: Float,
    val high: Float,
    val low: Float,
    val symbol: String,
    val lasttime: Long
)
