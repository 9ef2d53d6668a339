/*
 * Models a response holding a non-null list of account records, plus optional message and result
 * code strings.
 */
package cn.com.velsatro.page.mine.activity.ib.model

data class IBAccountDataBean(val data: Data, val msgInfo: String?, val resultCode: String?) {
    /**
     * This nested Data shadows the package-level Data inside this class.
     */
    data class Data(val obj: List<IBAccountDataObj>) {
        /**
         * Only accountServer, acountCd, comsion and currencyType are non-null, and balance, equity
         * and leverage are held as strings.
         */
        data class IBAccountDataObj(
            val accountDealType: Int?,
            val accountServer: Int,
            val accountType: Int?,
            val acountCd: String,
            val balance: String?,
            val comsion: String,
            val currencyType: String,
            val equity: String?,
            val isArchive: Boolean?,
            val leverage: String?,
            val nickName: String?,
            val platform: Int?,
            val readyOnlyAccount: Boolean?,
            val state: String?
        )
    }
}
