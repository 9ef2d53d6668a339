/*
 * Connects `DateSingleSelectionActivity`'s list, finish button and scroll view from its layout and
 * forwards finish clicks to `onViewClicked`. `unbind` releases every reference and the click
 * listener and rejects a second call.
 */
package cn.com.velsatro.page.market.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class DateSingleSelectionActivity_ViewBinding implements Unbinder {
  private DateSingleSelectionActivity target;

  /**
   * Kept so that `unbind` can clear the finish button's listener.
   */
  private View view7f0a07a3;

  @UiThread
  public DateSingleSelectionActivity_ViewBinding(DateSingleSelectionActivity target) {
    // The window's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateSingleSelectionActivity_ViewBinding(final DateSingleSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.recycler_Date = Utils.findRequiredViewAsType(source, R.id.recycler_Date, "field 'recycler_Date'", RecyclerView.class);
    // Throws if the finish id is missing, and `castView` throws if the view is not a `TextView`.
    view = Utils.findRequiredView(source, cn.com.vtpro.R.id.tv_finish, "field 'tv_Enter' and method 'onViewClicked'");
    target.tv_Enter = Utils.castView(view, cn.com.vtpro.R.id.tv_finish, "field 'tv_Enter'", TextView.class);
    view7f0a07a3 = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateSingleSelectionActivity target = this.target;
    // `target` is null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_Date = null;
    target.tv_Enter = null;
    target.scrollView = null;

    view7f0a07a3.setOnClickListener(null);
    view7f0a07a3 = null;
  }
}
