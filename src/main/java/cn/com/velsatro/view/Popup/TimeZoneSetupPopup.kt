package cn.com.velsatro.view.Popup

import android.content.Context
import android.widget.PopupWindow

/**
 * Time-zone picker of the settings screen. SetupActivity only declares a field of this type; the
 * choice is made with BottomListPopup.
 */
class TimeZoneSetupPopup(context: Context) : PopupWindow(context)
