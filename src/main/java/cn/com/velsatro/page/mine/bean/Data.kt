/*
 * Wraps the fund detail rows under obj as a list that is never null.
 */
package cn.com.velsatro.page.mine.bean

data class Data(
    val obj: List<IBFundDetailsObj>
)
