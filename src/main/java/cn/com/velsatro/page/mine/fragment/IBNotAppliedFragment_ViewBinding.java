/*
 * ButterKnife binding for IBNotAppliedFragment: the constructor stores each required view in the
 * fragment's fields. It sends taps on both the apply text and the date-range view to
 * onViewClicked, which tells them apart by view id. unbind, called from the fragment's
 * onDestroyView, clears those fields and both listeners, and it throws if called again.
 */
package cn.com.velsatro.page.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;
import cn.com.velsatro.view.MyRecyclerView;

public class IBNotAppliedFragment_ViewBinding implements Unbinder {
  private IBNotAppliedFragment target;

  /**
   * This field and view7f0a00d4 keep the two clickable views so unbind can remove their listeners.
   */
  private View view7f0a0618;

  private View view7f0a00d4;

  public IBNotAppliedFragment_ViewBinding(final IBNotAppliedFragment target, View source) {
    this.target = target;

    target.recycler_Commission = Utils.findRequiredViewAsType(source, R.id.recycler_Commission, "field 'recycler_Commission'", MyRecyclerView.class);
    // tv_ApplyingCommission is both a field and a click source, so it is found first and then cast
    // to TextView, which fails if the layout holds another view type.
    View view = Utils.findRequiredView(source, R.id.tv_ApplyingCommission, "field 'tv_ApplyingCommission' and method 'onViewClicked'");
    target.tv_ApplyingCommission = Utils.castView(view, R.id.tv_ApplyingCommission, "field 'tv_ApplyingCommission'", TextView.class);
    view7f0a0618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws when an id is absent from the layout or has the wrong type, so
    // every bound id must exist in fragment_ibnotapplied.
    target.tv_settlement_time_title = Utils.findRequiredViewAsType(source, R.id.tv_settlement_time_title, "field 'tv_settlement_time_title'", TextView.class);
    target.tv_lots_title = Utils.findRequiredViewAsType(source, R.id.tv_lots_title, "field 'tv_lots_title'", TextView.class);
    target.tv_commissions_title = Utils.findRequiredViewAsType(source, R.id.tv_commissions_title, "field 'tv_commissions_title'", TextView.class);
    target.llNoSearch = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.llNoSearch, "field 'llNoSearch'", LinearLayout.class);
    target.tv_StartTime = Utils.findRequiredViewAsType(source, R.id.tv_StartTime, "field 'tv_StartTime'", TextView.class);
    target.tv_EndTime = Utils.findRequiredViewAsType(source, R.id.tv_EndTime, "field 'tv_EndTime'", TextView.class);
    // cl_select_date is looked up only to attach the listener; the fragment declares no field for
    // it, so nothing is assigned.
    view = Utils.findRequiredView(source, R.id.cl_select_date, "method 'onViewClicked'");
    view7f0a00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IBNotAppliedFragment target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_Commission = null;
    target.tv_ApplyingCommission = null;
    target.tv_settlement_time_title = null;
    target.tv_lots_title = null;
    target.tv_commissions_title = null;
    target.llNoSearch = null;
    target.tv_StartTime = null;
    target.tv_EndTime = null;

    // Both listeners are removed before the references are dropped, so the views no longer call
    // back into the fragment.
    view7f0a0618.setOnClickListener(null);
    view7f0a0618 = null;
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
  }
}
