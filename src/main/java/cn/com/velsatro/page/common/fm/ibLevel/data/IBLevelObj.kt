package cn.com.velsatro.page.common.fm.ibLevel.data

/**
 * One account in an IB level. Amounts arrive as strings and must be parsed before formatting;
 * accountMt4SubCount is the number of accounts one level further down.
 */
data class IBLevelObj(
    val user: User? = null,
    val mt4Users: Mt4Users? = null,
    val volume: String? = null,
    val pipCommission: String? = null,
    val profitCount: String? = null,
    val accountMt4SubCount: Int = 0
) {
    data class User(
        val real_name: String? = null
    )

    data class Mt4Users(
        val login: String? = null,
        val name: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val currency: String? = null,
        val balance: String? = null
    )
}
