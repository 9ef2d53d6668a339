/*
 * Connects `DateSelectionActivity`'s annotated fields to the views in its layout and routes clicks
 * on the finish button to `onViewClicked`. `unbind` clears those references and the listener and
 * can run only once per binding.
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

public class DateSelectionActivity_ViewBinding implements Unbinder {
  private DateSelectionActivity target;

  /**
   * The clicked view is kept so that `unbind` can remove its listener after the activity's field
   * has been cleared.
   */
  private View view7f0a07a3;

  @UiThread
  public DateSelectionActivity_ViewBinding(DateSelectionActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateSelectionActivity_ViewBinding(final DateSelectionActivity target, View source) {
    this.target = target;

    View view;
    // The `findRequired*` lookups throw if an id is missing or has the wrong view type, naming the
    // field in the message.
    target.tv_StartTime = Utils.findRequiredViewAsType(source, R.id.tv_StartTime, "field 'tv_StartTime'", TextView.class);
    target.tv_EndTime = Utils.findRequiredViewAsType(source, R.id.tv_EndTime, "field 'tv_EndTime'", TextView.class);
    target.recycler_Date = Utils.findRequiredViewAsType(source, R.id.recycler_Date, "field 'recycler_Date'", RecyclerView.class);
    view = Utils.findRequiredView(source, cn.com.vtpro.R.id.tv_finish, "field 'tv_Enter' and method 'onViewClicked'");
    target.tv_Enter = Utils.castView(view, cn.com.vtpro.R.id.tv_finish, "field 'tv_Enter'", TextView.class);
    view7f0a07a3 = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the previous click's
    // handling has finished, so one fast double tap cannot run `onViewClicked` twice.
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
    DateSelectionActivity target = this.target;
    // A second call finds `target` already null and fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_StartTime = null;
    target.tv_EndTime = null;
    target.recycler_Date = null;
    target.tv_Enter = null;
    target.scrollView = null;

    view7f0a07a3.setOnClickListener(null);
    view7f0a07a3 = null;
  }
}
