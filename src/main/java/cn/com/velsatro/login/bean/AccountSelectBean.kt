package cn.com.velsatro.login.bean

/**
 * Reply of getAccountSelect: the options for the title and ID-type pickers, grouped by regulator
 * (data.obj.cima).
 */
data class AccountSelectBean(
    val resultCode: String? = null,
    val msgInfo: String? = null,
    val data: Data? = null
) {
    data class Data(
        val obj: Obj? = null
    )

    data class Obj(
        val cima: Cima? = null
    )

    data class Cima(
        val listAccountTitle: MutableList<AccountSelectItemDetial>? = null,
        val listAccountIdType: MutableList<AccountSelectItemDetial>? = null
    )
}
