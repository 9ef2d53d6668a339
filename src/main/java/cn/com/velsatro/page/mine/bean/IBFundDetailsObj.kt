/*
 * One fund detail row in which every field is a nullable String, including amount and the dates,
 * so values need parsing before they can be compared or summed.
 */
package cn.com.velsatro.page.mine.bean

data class IBFundDetailsObj(
    val action: String?,
    val actionCode: String?,
    val amount: String?,
    val amountflag: String?,
    val createDate: String?,
    val createTime: String?,
    val createTimeStr: String?,
    val orderNo: String?,
    val status: String?
)
