/*
 * Wraps a log-upload response where every field except resultCode, including the nested obj,
 * logUrl and uploadTime, may be null.
 */
package cn.com.velsatro.page.mine.bean

data class UserLogBean(
    val `data`: UserLogData?,
    val msgInfo: String?,
    val resultCode: String,
    val resultType: String?
){

    data class UserLogData(
        val `obj`: UserLogObj?
    )

    data class UserLogObj(
        val logUrl: String?,
        val uploadTime: String?
    )
}
