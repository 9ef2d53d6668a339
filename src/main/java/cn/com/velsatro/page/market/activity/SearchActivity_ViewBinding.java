/*
 * Connects SearchActivity's annotated view fields to views in a layout and wires the clear-history
 * icon to onViewClicked, then undoes all of it in unbind. The one-argument constructor searches
 * the window's decor view. The two-argument constructor looks up each id and fails when a required
 * view is missing or has the wrong type. unbind nulls the target, every bound field and the click
 * listener, so only the first call succeeds and a second one throws IllegalStateException.
 */
package cn.com.velsatro.page.market.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;
import cn.com.velsatro.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View ivClearView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.recycler_History = Utils.findRequiredViewAsType(source, R.id.recycler_History, "field 'recycler_History'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.editText, "field 'etSearch'", EditText.class);
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.ll_search_product, "field 'layout_search'", LinearLayout.class);
    // Found untyped first because the view serves both as a field and as the click source; the
    // description string names both for the error message.
    View view = Utils.findRequiredView(source, R.id.iv_search_history_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_search_history_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before it forwards a click
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.layoutSearchHistory = Utils.findRequiredViewAsType(source, R.id.layoutSearchHistory, "field 'layoutSearchHistory'", ScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.resultLinearLayout = Utils.findRequiredViewAsType(source, R.id.layoutresultmain, "field 'resultLinearLayout'", LinearLayout.class);
    target.infoLinearLayout = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.layoutmain, "field 'infoLinearLayout'", LinearLayout.class);
    target.noResultLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_NoResult, "field 'noResultLinearLayout'", LinearLayout.class);
    target.finalResultLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_result, "field 'finalResultLinearLayout'", RelativeLayout.class);
    target.recycler_search = Utils.findRequiredViewAsType(source, R.id.recyclerView_SearchHint, "field 'recycler_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled at once, which makes any later unbind fail the
    // null check.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_History = null;
    target.etSearch = null;
    target.layout_search = null;
    target.ivClear = null;
    target.title_bar = null;
    target.tvCancel = null;
    target.layoutSearchHistory = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.resultLinearLayout = null;
    target.infoLinearLayout = null;
    target.noResultLinearLayout = null;
    target.finalResultLinearLayout = null;
    target.recycler_search = null;

    // Detaching the listener drops its reference to the activity.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
