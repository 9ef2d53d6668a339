/*
 * ButterKnife binding for IBInApplicationFragment: the constructor looks up each required view in
 * the inflated layout and stores it in the fragment's fields. It also routes taps on
 * cl_select_date to onViewClicked through a debouncing listener. unbind reverses this by clearing
 * the fields and the listener, and it may run only once per binding.
 */
package cn.com.velsatro.page.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;
import cn.com.velsatro.view.MyRecyclerView;

public class IBInApplicationFragment_ViewBinding implements Unbinder {
  private IBInApplicationFragment target;

  /**
   * Kept only so unbind can detach the click listener from the date-range view.
   */
  private View view7f0a00d4;

  public IBInApplicationFragment_ViewBinding(final IBInApplicationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, so the layout must contain every bound id.
    target.recycler_Commission = Utils.findRequiredViewAsType(source, R.id.recycler_Commission, "field 'recycler_Commission'", MyRecyclerView.class);
    target.tv_settlement_time_title = Utils.findRequiredViewAsType(source, R.id.tv_settlement_time_title, "field 'tv_settlement_time_title'", TextView.class);
    target.tv_lots_title = Utils.findRequiredViewAsType(source, R.id.tv_lots_title, "field 'tv_lots_title'", TextView.class);
    target.tv_commissions_title = Utils.findRequiredViewAsType(source, R.id.tv_commissions_title, "field 'tv_commissions_title'", TextView.class);
    target.llNoSearch = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.llNoSearch, "field 'llNoSearch'", LinearLayout.class);
    // The same view is both stored in cl_select_date and wired to onViewClicked; the description
    // string names both uses for the error raised if the view is missing.
    View view = Utils.findRequiredView(source, R.id.cl_select_date, "field 'cl_select_date' and method 'onViewClicked'");
    target.cl_select_date = Utils.castView(view, R.id.cl_select_date, "field 'cl_select_date'", ConstraintLayout.class);
    view7f0a00d4 = view;
    // Taps pass through DebouncingOnClickListener before reaching the fragment; the fragment also
    // applies its own fast-double-click check.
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
  public void unbind() {
    IBInApplicationFragment target = this.target;
    // A second unbind finds target already null and throws, so unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's views be released; any later access to them in the
    // fragment would see null.
    target.recycler_Commission = null;
    target.tv_settlement_time_title = null;
    target.tv_lots_title = null;
    target.tv_commissions_title = null;
    target.llNoSearch = null;
    target.cl_select_date = null;
    target.tv_StartTime = null;
    target.tv_EndTime = null;

    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
  }
}
