package cn.com.velsatro.login.bean

/**
 * One answer option of an employment, finance or trading question.
 */
data class EmploymentFinanceItemDetail(
    val id: String? = null,
    val desc: String? = null
)
