/*
 * Connects PrivacyClauseActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each required view by id, checks its type and writes it into the
 * activity's field. It also attaches a debouncing listener to each of the six header rows that
 * forwards to onViewClicked. Those six views are kept here so unbind can detach their listeners.
 * unbind reverses all of this by clearing every field on the activity and every kept view, and it
 * may run only once per instance.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

/**
 * Implements Unbinder, so whoever holds the returned binding can release the views through unbind.
 */
public class PrivacyClauseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private PrivacyClauseActivity target;

  /**
   * The six view fields hold the header rows in the order down1, down2, down4, down5, down6,
   * down7, kept only so unbind can clear their listeners.
   */
  private View view7f0a04de;

  private View view7f0a04df;

  private View view7f0a04e1;

  private View view7f0a04e2;

  private View view7f0a04e3;

  private View view7f0a04e4;

  /**
   * Marked for the UI thread, since every step touches views.
   */
  @UiThread
  public PrivacyClauseActivity_ViewBinding(PrivacyClauseActivity target) {
    // This form uses the window's decor view as the root, so lookups search the whole content
    // hierarchy; setContentView must therefore have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyClauseActivity_ViewBinding(final PrivacyClauseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // RelativeLayout; the quoted description is the name used in that error.
    target.title_bar = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    // For clickable fields the view is looked up once, cast into the field and then reused for the
    // listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.rl_click_down1, "field 'down1' and method 'onViewClicked'");
    target.down1 = Utils.castView(view, R.id.rl_click_down1, "field 'down1'", RelativeLayout.class);
    view7f0a04de = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a quick
    // double tap toggles a section once instead of opening and closing it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view itself, and onViewClicked tells the headers apart by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_click_down2, "field 'down2' and method 'onViewClicked'");
    target.down2 = Utils.castView(view, R.id.rl_click_down2, "field 'down2'", RelativeLayout.class);
    view7f0a04df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_click_down4, "field 'down4' and method 'onViewClicked'");
    target.down4 = Utils.castView(view, R.id.rl_click_down4, "field 'down4'", RelativeLayout.class);
    view7f0a04e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_click_down5, "field 'down5' and method 'onViewClicked'");
    target.down5 = Utils.castView(view, R.id.rl_click_down5, "field 'down5'", RelativeLayout.class);
    view7f0a04e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_click_down6, "field 'down6' and method 'onViewClicked'");
    target.down6 = Utils.castView(view, R.id.rl_click_down6, "field 'down6'", RelativeLayout.class);
    view7f0a04e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_click_down7, "field 'down7' and method 'onViewClicked'");
    target.down7 = Utils.castView(view, R.id.rl_click_down7, "field 'down7'", RelativeLayout.class);
    view7f0a04e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Icons, layouts, titles and descriptions get only the required lookup and no listener; if any
    // of them is missing from the layout, the whole bind fails.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_click_down1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_click_down2, "field 'iv2'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_click_down4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_click_down5, "field 'iv5'", ImageView.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv_click_down6, "field 'iv6'", ImageView.class);
    target.iv7 = Utils.findRequiredViewAsType(source, R.id.iv_click_down7, "field 'iv7'", ImageView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.ll_drop_down1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.ll_drop_down2, "field 'layout2'", LinearLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.ll_drop_down4, "field 'layout4'", LinearLayout.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.ll_drop_down5, "field 'layout5'", LinearLayout.class);
    target.layout6 = Utils.findRequiredViewAsType(source, R.id.ll_drop_down6, "field 'layout6'", LinearLayout.class);
    target.layout7 = Utils.findRequiredViewAsType(source, R.id.ll_drop_down7, "field 'layout7'", LinearLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", TextView.class);
    target.title5 = Utils.findRequiredViewAsType(source, R.id.title5, "field 'title5'", TextView.class);
    target.title6 = Utils.findRequiredViewAsType(source, R.id.title6, "field 'title6'", TextView.class);
    target.title7 = Utils.findRequiredViewAsType(source, R.id.title7, "field 'title7'", TextView.class);
    target.info_desc1_1 = Utils.findRequiredViewAsType(source, R.id.info_desc1_1, "field 'info_desc1_1'", TextView.class);
    target.info_desc1_2 = Utils.findRequiredViewAsType(source, R.id.info_desc1_2, "field 'info_desc1_2'", TextView.class);
    target.info_desc1_3 = Utils.findRequiredViewAsType(source, R.id.info_desc1_3, "field 'info_desc1_3'", TextView.class);
    target.info_desc2_1 = Utils.findRequiredViewAsType(source, R.id.info_desc2_1, "field 'info_desc2_1'", TextView.class);
    target.info_desc2_2 = Utils.findRequiredViewAsType(source, R.id.info_desc2_2, "field 'info_desc2_2'", TextView.class);
    target.info_desc2_3 = Utils.findRequiredViewAsType(source, R.id.info_desc2_3, "field 'info_desc2_3'", TextView.class);
    target.info_desc4_1 = Utils.findRequiredViewAsType(source, R.id.info_desc4_1, "field 'info_desc4_1'", TextView.class);
    target.info_desc4_2 = Utils.findRequiredViewAsType(source, R.id.info_desc4_2, "field 'info_desc4_2'", TextView.class);
    target.info_desc4_3 = Utils.findRequiredViewAsType(source, R.id.info_desc4_3, "field 'info_desc4_3'", TextView.class);
    target.info_desc4_4 = Utils.findRequiredViewAsType(source, R.id.info_desc4_4, "field 'info_desc4_4'", TextView.class);
    target.info_desc5_1 = Utils.findRequiredViewAsType(source, R.id.info_desc5_1, "field 'info_desc5_1'", TextView.class);
    target.info_desc6_1 = Utils.findRequiredViewAsType(source, R.id.info_desc6_1, "field 'info_desc6_1'", TextView.class);
    target.info_desc6_2 = Utils.findRequiredViewAsType(source, R.id.info_desc6_2, "field 'info_desc6_2'", TextView.class);
    target.info_desc7_1 = Utils.findRequiredViewAsType(source, R.id.info_desc7_1, "field 'info_desc7_1'", TextView.class);
    target.info_desc7_2 = Utils.findRequiredViewAsType(source, R.id.info_desc7_2, "field 'info_desc7_2'", TextView.class);
    target.info_desc7_3 = Utils.findRequiredViewAsType(source, R.id.info_desc7_3, "field 'info_desc7_3'", TextView.class);
    target.info_desc7_4 = Utils.findRequiredViewAsType(source, R.id.info_desc7_4, "field 'info_desc7_4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before nulling the field, so the fields below can still be
    // cleared through it.
    PrivacyClauseActivity target = this.target;
    // A second unbind call finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any later use of them
    // through these fields throws a NullPointerException.
    target.title_bar = null;
    target.down1 = null;
    target.down2 = null;
    target.down4 = null;
    target.down5 = null;
    target.down6 = null;
    target.down7 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.iv7 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.layout6 = null;
    target.layout7 = null;
    target.title1 = null;
    target.title2 = null;
    target.title4 = null;
    target.title5 = null;
    target.title6 = null;
    target.title7 = null;
    target.info_desc1_1 = null;
    target.info_desc1_2 = null;
    target.info_desc1_3 = null;
    target.info_desc2_1 = null;
    target.info_desc2_2 = null;
    target.info_desc2_3 = null;
    target.info_desc4_1 = null;
    target.info_desc4_2 = null;
    target.info_desc4_3 = null;
    target.info_desc4_4 = null;
    target.info_desc5_1 = null;
    target.info_desc6_1 = null;
    target.info_desc6_2 = null;
    target.info_desc7_1 = null;
    target.info_desc7_2 = null;
    target.info_desc7_3 = null;
    target.info_desc7_4 = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls back into the activity.
    view7f0a04de.setOnClickListener(null);
    view7f0a04de = null;
    view7f0a04df.setOnClickListener(null);
    view7f0a04df = null;
    view7f0a04e1.setOnClickListener(null);
    view7f0a04e1 = null;
    view7f0a04e2.setOnClickListener(null);
    view7f0a04e2 = null;
    view7f0a04e3.setOnClickListener(null);
    view7f0a04e3 = null;
    view7f0a04e4.setOnClickListener(null);
    view7f0a04e4 = null;
  }
}
