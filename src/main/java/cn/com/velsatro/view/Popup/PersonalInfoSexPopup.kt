package cn.com.velsatro.view.Popup

import android.content.Context
import android.widget.PopupWindow

/**
 * Gender picker of the profile screen. PersonalInfoActivity only declares a field of this type and
 * never shows it.
 */
class PersonalInfoSexPopup(context: Context) : PopupWindow(context)
