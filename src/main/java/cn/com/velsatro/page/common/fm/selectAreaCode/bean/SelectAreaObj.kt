package cn.com.velsatro.page.common.fm.selectAreaCode.bean

/**
 * One letter group of the area-code list. The first group holds the popular entries.
 */
data class SelectAreaObj(
    val lettername: String? = null,
    val list: MutableList<SelectAreaObjDetail>? = null
)
