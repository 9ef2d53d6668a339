/*
 * Sends AppsFlyer events through one shared instance, held in a nested object so it is created on
 * the first getInstance call; logEvent passes the application context, event name and values.
 */
package cn.com.velsatro.common.recordEvent

import cn.com.velsatro.MyApplication

import com.appsflyer.AppsFlyerLib

/**
 * Describe: AppsFlyer 事件上报util
 */
class AppsFlyerEventUtil {

    fun logEvent(eventName: String, eventValue: Map<String, Any>) {
        AppsFlyerLib.getInstance().logEvent(
            MyApplication.getContext(),
            eventName,
            eventValue
        )
    }

    private object Holder {
        private val instance = AppsFlyerEventUtil()
        fun getInstance() = instance
    }

    companion object {
        @JvmStatic
        fun getInstance(): AppsFlyerEventUtil = Holder.getInstance()
    }
}
