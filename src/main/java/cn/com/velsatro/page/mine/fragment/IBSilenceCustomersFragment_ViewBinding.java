/*
 * Binds the fragment's recycler view and empty-state layout by id from the source view, and sets
 * both fields back to null on unbind.
 */
package cn.com.velsatro.page.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;
import cn.com.velsatro.view.MyRecyclerView;

public class IBSilenceCustomersFragment_ViewBinding implements Unbinder {
  private IBSilenceCustomersFragment target;

  public IBSilenceCustomersFragment_ViewBinding(IBSilenceCustomersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type.
    target.recycler_ActiveCustomers = Utils.findRequiredViewAsType(source, R.id.recycler_ActiveCustomers, "field 'recycler_ActiveCustomers'", MyRecyclerView.class);
    target.llNoSearch = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.llNoSearch, "field 'llNoSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IBSilenceCustomersFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_ActiveCustomers = null;
    target.llNoSearch = null;
  }
}
