/*
 * Connects a FinishOrderActivity to its layout views, in the form ButterKnife's bind call expects.
 * The constructor looks up each required view by id and stores it in the activity's fields. It
 * also attaches a debounced click listener on the finish view that forwards to onViewClicked.
 * unbind reverses this: it nulls the fields and detaches the listener, and it may run only once.
 */
package cn.com.velsatro.page.market.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class FinishOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private FinishOrderActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been nulled.
   */
  private View tvFinishView;

  public FinishOrderActivity_ViewBinding(FinishOrderActivity target) {
    // With no source view given, lookups start from the window's decor view, which contains the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public FinishOrderActivity_ViewBinding(final FinishOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout, so a layout that lacks
    // any bound view fails here rather than later with a null field.
    target.tv_SwitchSuccess = Utils.findRequiredViewAsType(source, R.id.tv_SwitchSuccess, "field 'tv_SwitchSuccess'", TextView.class);
    target.tv_trade_type = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.tv_trade_type, "field 'tv_trade_type'", TextView.class);
    target.tv_take_profit_title = Utils.findRequiredViewAsType(source, R.id.tv_take_profit_title, "field 'tv_take_profit_title'", TextView.class);
    target.tv_stop_loss_title = Utils.findRequiredViewAsType(source, R.id.tv_stop_loss_title, "field 'tv_stop_loss_title'", TextView.class);
    target.tv_Volume = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.tv_Volume, "field 'tv_Volume'", TextView.class);
    target.tv_take_profit_value = Utils.findRequiredViewAsType(source, R.id.tv_take_profit_value, "field 'tv_take_profit_value'", TextView.class);
    target.tv_stop_loss_value = Utils.findRequiredViewAsType(source, R.id.tv_stop_loss_value, "field 'tv_stop_loss_value'", TextView.class);
    // The finish view is fetched once and used twice: as the typed field and as the click target.
    view = Utils.findRequiredView(source, cn.com.vtpro.R.id.tv_finish, "field 'tv_finish' and method 'onViewClicked'");
    target.tv_finish = Utils.castView(view, cn.com.vtpro.R.id.tv_finish, "field 'tv_finish'", TextView.class);
    tvFinishView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps call finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_take_profit = Utils.findRequiredViewAsType(source, R.id.ll_take_profit, "field 'll_take_profit'", LinearLayout.class);
    target.ll_stop_loss = Utils.findRequiredViewAsType(source, R.id.ll_stop_loss, "field 'll_stop_loss'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinishOrderActivity target = this.target;
    // A second call fails at this point, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_SwitchSuccess = null;
    target.tv_trade_type = null;
    target.tv_take_profit_title = null;
    target.tv_stop_loss_title = null;
    target.tv_Volume = null;
    target.tv_take_profit_value = null;
    target.tv_stop_loss_value = null;
    target.tv_finish = null;
    target.ll_take_profit = null;
    target.ll_stop_loss = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
