/*
 * needUploadAddressProof is kept as a string and must be present, while msg may be null.
 */
package cn.com.velsatro.page.mine.bean

data class WithdrawAddressProofObj(
    val msg: String?,
    val needUploadAddressProof: String
)
