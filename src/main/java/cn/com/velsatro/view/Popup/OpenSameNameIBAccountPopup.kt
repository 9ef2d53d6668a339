package cn.com.velsatro.view.Popup

import android.content.Context
import android.widget.PopupWindow

/**
 * IB variant of the same-name account prompt. OpenSameNameAccountActivity only declares a field of
 * this type; the result is shown with RegisterX1Popup.
 */
class OpenSameNameIBAccountPopup(context: Context) : PopupWindow(context)
