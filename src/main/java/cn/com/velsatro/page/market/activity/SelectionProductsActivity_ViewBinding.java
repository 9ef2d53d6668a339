/*
 * Connects each annotated view field of SelectionProductsActivity to the view with the matching
 * id, and clears them again on unbind. The constructor finds every view under a root view and
 * assigns it to the activity field of the same name. unbind sets all of those fields back to null
 * and drops the activity reference.
 */
package cn.com.velsatro.page.market.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

import com.google.android.material.tabs.TabLayout;

public class SelectionProductsActivity_ViewBinding implements Unbinder {
    private SelectionProductsActivity target;

    /**
     * Uses the window's decor view as the root, so setContentView must already have run.
     */
    public SelectionProductsActivity_ViewBinding(SelectionProductsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws when the id is missing or the view has another type, naming the field in
     * the message. This makes a layout mismatch fail at bind time instead of as a later
     * NullPointerException.
     */
    public SelectionProductsActivity_ViewBinding(SelectionProductsActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.editText, "field 'etSearch'", EditText.class);
        target.layout_search = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_search_product, "field 'layout_search'", LinearLayout.class);
        target.resultLinearLayout = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.layoutresultmain, "field 'resultLinearLayout'", LinearLayout.class);
        target.infoLinearLayout = Utils.findRequiredViewAsType(source, R.id.layoutmain, "field 'infoLinearLayout'", LinearLayout.class);
        target.noResultLinearLayout = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_NoResult, "field 'noResultLinearLayout'", LinearLayout.class);
        target.finalResultLinearLayout = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.linear_result, "field 'finalResultLinearLayout'", RelativeLayout.class);
        target.recycler_search = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.recyclerView_SearchHint, "field 'recycler_search'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectionProductsActivity target = this.target;
        // Clearing target first makes a second unbind fail with "Bindings already cleared."
        // instead of acting silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mViewPager = null;
        target.mTabLayout = null;
        target.tvCancel = null;
        target.etSearch = null;
        target.layout_search = null;
        target.resultLinearLayout = null;
        target.infoLinearLayout = null;
        target.noResultLinearLayout = null;
        target.finalResultLinearLayout = null;
        target.recycler_search = null;
    }
}
