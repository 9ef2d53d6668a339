package cn.com.velsatro.common.socket.data

/**
 * Describe: 接收websocket广播更新币种信息
 */
class SocketDataBean(
    val market: String,
    val record: List<SocketRecord>,
    val st: String
)
