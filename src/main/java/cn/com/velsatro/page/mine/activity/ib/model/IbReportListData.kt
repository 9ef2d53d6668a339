/*
 * Holds one report row: account number, commission, username and volume, all as nullable strings.
 */
package cn.com.velsatro.page.mine.activity.ib.model

data class IbReportListData(
    val accountNo:String?
    ,val commission:String?
    ,val username:String?
    ,val volume:String?
)
