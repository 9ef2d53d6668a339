package cn.com.velsatro.page.home.bean

/**
 * Page of notices, newest first. data and obj are read without null checks, so a success reply
 * must carry both.
 */
data class NoticeListBean(
    val resultCode: String?,
    val msgInfo: String?,
    val data: DataBean
) {

    data class DataBean(
        val obj: List<ObjBean>
    ) {

        /**
         * One notice. publishTime is "yyyy-MM-dd HH:mm:ss" and also serves as the paging key.
         */
        data class ObjBean(
            val id: String?,
            val title: String?,
            val content: String?,
            val publishTime: String
        )
    }
}
