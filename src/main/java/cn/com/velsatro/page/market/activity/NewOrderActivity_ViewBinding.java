/*
 * Binds NewOrderActivity's views to its fields and routes clicks on the three symbol views to
 * onViewClicked; unbind reverses all of it. The constructor looks up each required view by id in
 * the source view and casts it to the field's type. It keeps the three clickable views so their
 * listeners can be removed later. The one-argument constructor uses the window's decor view as the
 * source.
 */
package cn.com.velsatro.page.market.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

import com.google.android.material.tabs.TabLayout;

public class NewOrderActivity_ViewBinding implements Unbinder {
  private NewOrderActivity target;

  private View llSwitchSymbolView;
  private View llSymbolView;
  private View ivSymbolView;

  public NewOrderActivity_ViewBinding(NewOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the view is absent or has the wrong type.
   */
  public NewOrderActivity_ViewBinding(final NewOrderActivity target, View source) {
    this.target = target;

    target.rl_titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rl_titleBar'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.ll_SwitchSymbol, "field 'll_SwitchSymbol' and method 'onViewClicked'");
    target.ll_SwitchSymbol = Utils.castView(view, cn.com.velsatro.R.id.ll_SwitchSymbol, "field 'll_SwitchSymbol'", RelativeLayout.class);
    llSwitchSymbolView = view;
    // DebouncingOnClickListener ignores clicks on any bound view that arrive before its re-enable,
    // posted to the main thread, has run; the activity's own double-click check comes on top of
    // this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.ll_symbol, "field 'll_symbol' and method 'onViewClicked'");
    target.ll_symbol = Utils.castView(view, cn.com.velsatro.R.id.ll_symbol, "field 'll_symbol'", LinearLayout.class);
    llSymbolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.iv_symbol, "field 'iv_symbol' and method 'onViewClicked'");
    target.iv_symbol = Utils.castView(view, cn.com.velsatro.R.id.iv_symbol, "field 'iv_symbol'", ImageView.class);
    ivSymbolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_Symbol_Name = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Symbol_Name, "field 'tv_Symbol_Name'", TextView.class);
    target.tv_Symbol_Name_CN = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Symbol_Name_CN, "field 'tv_Symbol_Name_CN'", TextView.class);
  }

  /**
   * Works only once: target is cleared first, so a second call throws IllegalStateException. It
   * nulls every bound field and removes the three click listeners so the views stop referring to
   * the activity.
   */
  @Override
  public void unbind() {
    NewOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_titleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.ll_SwitchSymbol = null;
    target.ll_symbol = null;
    target.iv_symbol = null;
    target.tv_Symbol_Name = null;
    target.tv_Symbol_Name_CN = null;

    llSwitchSymbolView.setOnClickListener(null);
    llSwitchSymbolView = null;
    llSymbolView.setOnClickListener(null);
    llSymbolView = null;
    ivSymbolView.setOnClickListener(null);
    ivSymbolView = null;
  }
}
