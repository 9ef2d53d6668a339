/*
 * A fund details response wrapper in which data and msgInfo are non-null and only resultType may
 * be null.
 */
package cn.com.velsatro.page.mine.bean

data class IBFundDetailsBean(
    val data: Data,
    val msgInfo: String,
    val resultCode: String,
    val resultType: String?
)
