package cn.com.velsatro.models.responsemodels

/**
 * Reply of fileUpload. On "V00000", obj holds the stored file path (imgFile) and its OSS copy
 * (imgFileoos); either may be missing.
 */
data class ResFileUploadModel(
    var resultCode: String? = null,
    var msgInfo: String? = null,
    var data: Data? = null
) {
    data class Data(
        var obj: Obj? = null
    )

    data class Obj(
        var imgFile: String? = null,
        var imgFileoos: String? = null
    )
}
