package cn.com.velsatro.common.socket.data

/**
 * One quote inside a [SocketDataBean] broadcast. `high` and `low` are the day's values.
 */
class SocketRecord(
    val symbol: String,
    val ask: Float,
    val bid: Float,
    val high: Float,
    val low: Float,
    val lasttime: Long
)
