/*
 * Looks up the activity's two RecyclerViews by id in a root view and assigns them to its fields.
 * unbind sets both fields to null and drops the stored activity, and a second call throws
 * IllegalStateException.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    target.recycler_CustomerService = Utils.findRequiredViewAsType(source, R.id.recycler_CustomerService, "field 'recycler_CustomerService'", RecyclerView.class);
    target.recycler_below = Utils.findRequiredViewAsType(source, R.id.recycler_below, "field 'recycler_below'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_CustomerService = null;
    target.recycler_below = null;
  }
}
