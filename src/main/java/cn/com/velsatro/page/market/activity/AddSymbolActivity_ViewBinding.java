/*
 * Binds AddSymbolActivity's view fields by looking up each id in a root view and casting it, then
 * sets them all back to null on unbind. Each field's id here matches its @BindView annotation,
 * including the three ids taken from cn.com.vtpro.R.
 */
package cn.com.velsatro.page.market.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;
import cn.com.velsatro.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

public class AddSymbolActivity_ViewBinding implements Unbinder {
  private AddSymbolActivity target;

  public AddSymbolActivity_ViewBinding(AddSymbolActivity target) {
    // The window's decor view is the root, so the lookup covers the activity's whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddSymbolActivity_ViewBinding(AddSymbolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // the message names the field so the failure can be traced.
    target.recycler_Hot = Utils.findRequiredViewAsType(source, R.id.recycler_Hot, "field 'recycler_Hot'", RecyclerView.class);
    target.recycler_History = Utils.findRequiredViewAsType(source, R.id.recycler_History, "field 'recycler_History'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.editText, "field 'etSearch'", EditText.class);
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.ll_search_product, "field 'layout_search'", LinearLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_search_history_clear, "field 'ivClear'", ImageView.class);
    // title_bar, viewpager and layoutmain come from cn.com.vtpro.R while the other ids come from
    // cn.com.velsatro.R, matching the activity's annotations.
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
  public void unbind() {
    AddSymbolActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call is caught by the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.recycler_Hot = null;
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
  }
}
