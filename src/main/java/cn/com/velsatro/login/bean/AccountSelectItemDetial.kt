package cn.com.velsatro.login.bean

/**
 * One option of the title or ID-type picker. displayName is the text shown.
 */
data class AccountSelectItemDetial(
    val id: String? = null,
    val displayName: String = ""
)
