package cn.com.velsatro.page.common.bean

import java.io.Serializable

/**
 * One nationality. nationalityCn is the Chinese name and may be empty. Serializable because the
 * picked entry is returned in a Bundle.
 */
data class SelectNationalityObjDetail(
    var id: String? = null,
    var nationality: String? = null,
    var nationalityCn: String? = null
) : Serializable
