package cn.com.velsatro.page.common.fm.openAccountPhotoId

/**
 * The identity step sends nothing by itself; its files go out with the proof of address.
 */
class OpenAccountIdUploadModel : OpenAccountIdUploadContract.Model
