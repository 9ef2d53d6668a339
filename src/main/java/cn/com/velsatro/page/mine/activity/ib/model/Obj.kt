/*
 * Holds report totals and currency with a mutable list of IbReportListData rows.
 */
package cn.com.velsatro.page.mine.activity.ib.model

data class Obj(
    val accountCurrency:String?
    , val ibReportListVoList: MutableList<IbReportListData>
    , val totalCommission:String?
    , val totalVolume:String?
)
