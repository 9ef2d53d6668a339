package cn.com.velsatro.page.common.fm.selectAreaCode.bean

import java.io.Serializable

/**
 * One country with its ISO code (countryCode, e.g. "GB") and dialling code (countryNum, e.g.
 * "44"). Serializable because the picked entry is returned in a Bundle.
 */
data class SelectAreaObjDetail(
    var countryCode: String? = null,
    var countryNum: String? = null,
    var countryName: String? = null
) : Serializable
