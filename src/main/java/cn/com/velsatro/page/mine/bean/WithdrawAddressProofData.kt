/*
 * Holds one obj that must be present, carrying the address-proof result.
 */
package cn.com.velsatro.page.mine.bean

data class WithdrawAddressProofData(
    val `obj`: WithdrawAddressProofObj
)
