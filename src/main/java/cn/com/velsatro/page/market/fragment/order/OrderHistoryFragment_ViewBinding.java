/*
 * Binds OrderHistoryFragment's annotated fields and its onViewClicked handler to the views found
 * under a given root, and on unbind clears those fields and removes the click listeners it
 * attached.
 */
package cn.com.velsatro.page.market.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
  private OrderHistoryFragment target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View view7f0a038a;

  private View view7f0a0354;

  private View view7f0a0318;

  public OrderHistoryFragment_ViewBinding(final OrderHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field, when the id is missing
    // or the view has the wrong type.
    target.recycler_History = Utils.findRequiredViewAsType(source, R.id.recycler_History, "field 'recycler_History'", RecyclerView.class);
    target.tv_wk = Utils.findRequiredViewAsType(source, R.id.tv_wk, "field 'tv_wk'", TextView.class);
    target.tv_mo = Utils.findRequiredViewAsType(source, R.id.tv_mo, "field 'tv_mo'", TextView.class);
    target.iv_calendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'iv_calendar'", ImageView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // ll_wk, ll_mo and ll_calendar all route their clicks to the same onViewClicked, which tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_wk, "field 'll_wk' and method 'onViewClicked'");
    target.ll_wk = Utils.castView(view, R.id.ll_wk, "field 'll_wk'", LinearLayout.class);
    view7f0a038a = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession before passing
    // one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mo, "field 'll_mo' and method 'onViewClicked'");
    target.ll_mo = Utils.castView(view, R.id.ll_mo, "field 'll_mo'", LinearLayout.class);
    view7f0a0354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "field 'll_calendar' and method 'onViewClicked'");
    target.ll_calendar = Utils.castView(view, R.id.ll_calendar, "field 'll_calendar'", LinearLayout.class);
    view7f0a0318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderHistoryFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_History = null;
    target.tv_wk = null;
    target.tv_mo = null;
    target.iv_calendar = null;
    target.ll_empty = null;
    target.ll_wk = null;
    target.ll_mo = null;
    target.ll_calendar = null;

    // Removing the listeners drops their references to the fragment held through target.
    view7f0a038a.setOnClickListener(null);
    view7f0a038a = null;
    view7f0a0354.setOnClickListener(null);
    view7f0a0354 = null;
    view7f0a0318.setOnClickListener(null);
    view7f0a0318 = null;
  }
}
