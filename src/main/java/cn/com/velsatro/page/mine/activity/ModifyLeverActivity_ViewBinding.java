/*
 * Links ModifyLeverActivity's annotated fields to views found by id and routes clicks on the
 * submit and apply views to onViewClicked. Lookups run against the view passed in, which by
 * default is the window's decor view, so the content view must already be set. unbind reverses the
 * work by nulling every bound field and removing both click listeners.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

public class ModifyLeverActivity_ViewBinding implements Unbinder {
  private ModifyLeverActivity target;

  private View tvModifyLeverView;
  private View etApplyModifyLeverView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public ModifyLeverActivity_ViewBinding(ModifyLeverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyLeverActivity_ViewBinding(final ModifyLeverActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type, so the
    // layout must contain all of these views.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rl_titleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_ModifyLever, "field 'tv_ModifyLever' and method 'onViewClicked'");
    target.tv_ModifyLever = Utils.castView(view, cn.com.velsatro.R.id.tv_ModifyLever, "field 'tv_ModifyLever'", TextView.class);
    // Kept so that unbind can remove its listener later.
    tvModifyLeverView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.et_ApplyModifyLever, "field 'et_ApplyModifyLever' and method 'onViewClicked'");
    target.et_ApplyModifyLever = Utils.castView(view, cn.com.velsatro.R.id.et_ApplyModifyLever, "field 'et_ApplyModifyLever'", TextView.class);
    etApplyModifyLeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_OldLever = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_OldLever, "field 'tv_OldLever'", TextView.class);
    target.tv_original_lever_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_original_lever_title, "field 'tv_original_lever_title'", TextView.class);
    target.tv_apply_modification_of_lever_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_apply_modification_of_lever_title, "field 'tv_apply_modification_of_lever_title'", TextView.class);
    target.ll_leverage_agreement = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_leverage_agreement, "field 'll_leverage_agreement'", ScrollView.class);
    target.ll_check_btn = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_check_btn, "field 'll_check_btn'", LinearLayout.class);
    target.clk_agreement = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.clk_agreement, "field 'clk_agreement'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ModifyLeverActivity target = this.target;
    // target is cleared first, so a second unbind call throws here instead of touching stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_titleBar = null;
    target.tv_ModifyLever = null;
    target.et_ApplyModifyLever = null;
    target.tv_OldLever = null;
    target.tv_original_lever_title = null;
    target.tv_apply_modification_of_lever_title = null;
    target.ll_leverage_agreement = null;
    target.ll_check_btn = null;
    target.clk_agreement = null;

    // Removing the listeners stops later clicks from calling into the released activity.
    tvModifyLeverView.setOnClickListener(null);
    tvModifyLeverView = null;
    etApplyModifyLeverView.setOnClickListener(null);
    etApplyModifyLeverView = null;
  }
}
