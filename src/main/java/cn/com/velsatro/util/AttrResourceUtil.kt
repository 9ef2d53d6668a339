/*
 * Reads theme attributes through the context's current theme, returning either the resolved raw
 * data as a color or the resource id the attribute points to, from one shared instance.
 */
package cn.com.velsatro.util

import android.content.Context
import android.util.TypedValue

/**
 * 通过主题属性获取颜色值或资源id
 */
class AttrResourceUtil {


    fun getColor(context: Context, resId: Int): Int {
        val typedValue = TypedValue()
        // Passing true resolves references, so data holds the final value rather than a reference
        // to it.
        context.theme.resolveAttribute(resId, typedValue, true)
        return typedValue.data
    }

    fun getDrawable(context: Context, resId:Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(resId, typedValue, true)
        return typedValue.resourceId
    }

    /**
     * The JVM creates the instance lazily, the first time getInstance touches Holder.
     */
    private object Holder {
        val instance  = AttrResourceUtil()
    }

    companion object {
        @JvmStatic
        fun getInstance() = Holder.instance
    }
}
