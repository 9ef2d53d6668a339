package cn.com.velsatro.view.Popup

import android.content.Context
import android.widget.PopupWindow

/**
 * Up/down colour picker of the settings screen. SetupActivity only declares a field of this type;
 * the choice is made with BottomListPopup.
 */
class DisplaySetupPopup(context: Context) : PopupWindow(context)
