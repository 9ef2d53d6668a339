package cn.com.velsatro.login.bean

/**
 * Reply of employmentFinance and trading: the questions of the open-account step with their
 * answer options.
 */
data class EmploymentFinanceBean(
    val resultCode: String? = null,
    val msgInfo: String? = null,
    val data: Data? = null
) {
    data class Data(
        val obj: List<Question>? = null
    )

    data class Question(
        val questionId: Int = 0,
        val desc: String? = null,
        val questionOptions: List<EmploymentFinanceItemDetail>? = null
    )
}
