/*
 * Wraps one nullable Obj, so callers must handle a missing payload.
 */
package cn.com.velsatro.page.mine.activity.ib.model

data class Data(
    val obj: Obj?
)
