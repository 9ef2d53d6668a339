/*
 * Models a response whose account list may be null.
 */
package cn.com.velsatro.page.mine.activity.ib.model

data class IBAccountListBean(
    val data: Data,
    val msgInfo: String?,
    val resultCode: String?,
    val resultType: String?
) {
    data class Data(val obj: List<Obj>?) {
        /**
         * Every entry has a non-null account number and server, both strings.
         */
        data class Obj(
            val accountNo: String,
            val userName: String?,
            val accountServer: String
        )
    }
}
