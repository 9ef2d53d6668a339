/*
 * ButterKnife-style binder that, on construction, finds the recycler and the llNoSearch layout in
 * the source view and assigns them to the fragment's fields. unbind clears both fields and drops
 * its reference to the fragment.
 */
package cn.com.velsatro.page.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;
import cn.com.velsatro.view.MyRecyclerView;

public class IBActiveCustomersFragment_ViewBinding implements Unbinder {
  private IBActiveCustomersFragment target;

  @UiThread
  public IBActiveCustomersFragment_ViewBinding(IBActiveCustomersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, and names the
    // field in its message.
    target.recycler_ActiveCustomers = Utils.findRequiredViewAsType(source, R.id.recycler_ActiveCustomers, "field 'recycler_ActiveCustomers'", MyRecyclerView.class);
    target.llNoSearch = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.llNoSearch, "field 'llNoSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IBActiveCustomersFragment target = this.target;
    // unbind can run once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_ActiveCustomers = null;
    target.llNoSearch = null;
  }
}
