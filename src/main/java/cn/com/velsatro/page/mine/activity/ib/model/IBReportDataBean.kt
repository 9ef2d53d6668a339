/*
 * Wraps an optional Data payload with message, result code and result type strings.
 */
package cn.com.velsatro.page.mine.activity.ib.model

data class IBReportDataBean (
    val data:Data?
    ,val msgInfo:String?
    ,val resultCode:String?
    ,val resultType:String?
)
