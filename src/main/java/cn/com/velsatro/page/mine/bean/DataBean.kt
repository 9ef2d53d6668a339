/*
 * Wraps a single Obj payload, so callers must handle a null obj.
 */
package cn.com.velsatro.page.mine.bean

data class DataBean(
    val obj: Obj?
)
