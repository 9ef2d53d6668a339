package cn.com.velsatro.page.home.data

/**
 * Paging state of the notice list. publishTime is the last notice shown; the next page starts
 * there.
 */
class NoticeNetData {
    var loadmoreing = false
    var banLoadMore = false
    var publishTime: String? = null
}
