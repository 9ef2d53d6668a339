package cn.com.velsatro.page.mine.bean

/**
 * Reply of ibAccountHome. Every field may be null.
 */
data class IbAccountHomeBean(
    val data: DataBean?,
    val msgInfo: String?,
    val resultCode: String?,
    val resultType: String?
)
