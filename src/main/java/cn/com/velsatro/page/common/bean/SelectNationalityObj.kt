package cn.com.velsatro.page.common.bean

/**
 * One letter group of the nationality list. The first group holds the popular entries.
 */
data class SelectNationalityObj(
    val lettername: String? = null,
    val list: List<SelectNationalityObjDetail>? = null
)
