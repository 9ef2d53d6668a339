/*
 * Two View getters find tvCountryName and tvCountryNumber by id under the receiver on each read
 * and cast them to TextView.
 */
package kotlinx.android.synthetic.main.item_select_country_number.view

import android.view.View
import android.widget.TextView
import cn.com.velsatro.R

val View.tvCountryName: TextView
    get() = findViewById<View>(R.id.tvCountryName) as TextView

val View.tvCountryNumber: TextView
    get() = findViewById<View>(R.id.tvCountryNumber) as TextView
