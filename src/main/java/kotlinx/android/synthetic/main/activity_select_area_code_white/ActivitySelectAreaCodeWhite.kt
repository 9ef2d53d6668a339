/*
 * Typed Activity getters, each doing findViewById and a cast on every read, over androidx and
 * platform widget classes.
 */
package kotlinx.android.synthetic.main.activity_select_area_code_white

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.com.velsatro.R

/**
 * Needs an androidx ConstraintLayout under cl_container.
 */
val Activity.cl_container: ConstraintLayout
    get() = findViewById<View>(R.id.cl_container) as ConstraintLayout

/**
 * The cast is to RelativeLayout, so the layout must declare that class, or a subclass, for
 * cl_filter_container.
 */
val Activity.cl_filter_container: RelativeLayout
    get() = findViewById<View>(R.id.cl_filter_container) as RelativeLayout

val Activity.etSearch: EditText
    get() = findViewById<View>(R.id.etSearch) as EditText

val Activity.expandListView: ExpandableListView
    get() = findViewById<View>(R.id.expandListView) as ExpandableListView

val Activity.iv_left: ImageView
    get() = findViewById<View>(R.id.iv_left) as ImageView

/**
 * llEmptyView is only located here; showing it when a list is empty is left to callers.
 */
val Activity.llEmptyView: LinearLayout
    get() = findViewById<View>(R.id.llEmptyView) as LinearLayout

/**
 * mRecyclerView and rcyNavLetter are separate RecyclerView ids, so each getter returns its own
 * list.
 */
val Activity.mRecyclerView: RecyclerView
    get() = findViewById<View>(R.id.mRecyclerView) as RecyclerView

val Activity.rcyNavLetter: RecyclerView
    get() = findViewById<View>(R.id.rcyNavLetter) as RecyclerView

val Activity.tv_title: TextView
    get() = findViewById<View>(R.id.tv_title) as TextView
