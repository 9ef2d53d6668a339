/*
 * Response envelope whose data must be present, while its message and result fields may be null.
 */
package cn.com.velsatro.page.mine.bean

data class WithdrawAddressProofBean(
    val `data`: WithdrawAddressProofData,
    val msgInfo: String?,
    val resultCode: String?,
    val resultType: String?
)
