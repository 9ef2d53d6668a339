/*
 * ButterKnife-style binder that assigns the fragment's eight bound views from the source view. It
 * routes clicks on cl_select_date to onViewClicked through a debouncing listener and keeps that
 * view so the listener can be removed later. unbind nulls every field, detaches the click listener
 * and drops the fragment reference, so it can run only once.
 */
package cn.com.velsatro.page.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;
import cn.com.velsatro.view.MyRecyclerView;

public class IBAlreadyppliedFragment_ViewBinding implements Unbinder {
  private IBAlreadyppliedFragment target;

  /**
   * Kept so unbind can clear the click listener after the fragment's own cl_select_date field has
   * been nulled.
   */
  private View view7f0a00d4;

  @UiThread
  public IBAlreadyppliedFragment_ViewBinding(final IBAlreadyppliedFragment target, View source) {
    this.target = target;

    View view;
    target.recycler_Commission = Utils.findRequiredViewAsType(source, R.id.recycler_Commission, "field 'recycler_Commission'", MyRecyclerView.class);
    target.tv_settlement_time_title = Utils.findRequiredViewAsType(source, R.id.tv_settlement_time_title, "field 'tv_settlement_time_title'", TextView.class);
    target.tv_lots_title = Utils.findRequiredViewAsType(source, R.id.tv_lots_title, "field 'tv_lots_title'", TextView.class);
    target.tv_commissions_title = Utils.findRequiredViewAsType(source, R.id.tv_commissions_title, "field 'tv_commissions_title'", TextView.class);
    target.llNoSearch = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.llNoSearch, "field 'llNoSearch'", LinearLayout.class);
    // The view is fetched untyped first, because it serves both as the field value and as the
    // click source; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.cl_select_date, "field 'cl_select_date' and method 'onViewClicked'");
    target.cl_select_date = Utils.castView(view, R.id.cl_select_date, "field 'cl_select_date'", ConstraintLayout.class);
    view7f0a00d4 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, in
    // addition to the ButtonUtils check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_StartTime = Utils.findRequiredViewAsType(source, R.id.tv_StartTime, "field 'tv_StartTime'", TextView.class);
    target.tv_EndTime = Utils.findRequiredViewAsType(source, R.id.tv_EndTime, "field 'tv_EndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IBAlreadyppliedFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_Commission = null;
    target.tv_settlement_time_title = null;
    target.tv_lots_title = null;
    target.tv_commissions_title = null;
    target.llNoSearch = null;
    target.cl_select_date = null;
    target.tv_StartTime = null;
    target.tv_EndTime = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous listener's captured target.
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
  }
}
