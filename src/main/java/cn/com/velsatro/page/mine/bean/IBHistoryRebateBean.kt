package cn.com.velsatro.page.mine.bean

/**
 * Reply of ib/history: data.obj.datas holds the rebate rows. Every level may be null.
 */
data class IBHistoryRebateBean(
    val data: IBHistoryRebateData?,
    val msgInfo: String?,
    val resultCode: String?,
    val resultType: String?
) {

    data class IBHistoryRebateData(
        val obj: IBHistoryRebateObj?
    )

    data class IBHistoryRebateObj(
        val datas: List<IbRebateListData>?
    )
}
