/*
 * Binds the activity's views and later releases them. The constructor looks up each id under the
 * source root, checks the view's class, and writes it into the matching activity field. unbind
 * nulls every field it set and drops the target, so it can succeed only once per binder.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderLossListActivity_ViewBinding implements Unbinder {
  private OrderLossListActivity target;

  public OrderLossListActivity_ViewBinding(OrderLossListActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public OrderLossListActivity_ViewBinding(OrderLossListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another class, naming the quoted
    // field in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_expire_day = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_expire_day, "field 'tv_expire_day'", TextView.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
    target.tv_expire_date = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_expire_date, "field 'tv_expire_date'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_select_order_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_select_order_title, "field 'tv_select_order_title'", TextView.class);
    target.tv_select_order_sub_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_select_order_sub_title, "field 'tv_select_order_sub_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_minus = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_minus, "field 'tv_minus'", TextView.class);
    target.tv_use = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_use, "field 'tv_use'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderLossListActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so any repeat call hits the check above.
    this.target = null;

    target.tv_title = null;
    target.iv_left = null;
    target.tv_money = null;
    target.tv_expire_day = null;
    target.tv_coupon_title = null;
    target.tv_expire_date = null;
    target.recyclerview = null;
    target.tv_select_order_title = null;
    target.tv_select_order_sub_title = null;
    target.refreshLayout = null;
    target.tv_coupon = null;
    target.tv_minus = null;
    target.tv_use = null;
  }
}
