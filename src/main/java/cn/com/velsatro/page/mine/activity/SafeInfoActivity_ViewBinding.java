/*
 * Binds the views of a security-settings screen onto fields of a SafeInfoActivity and wires their
 * clicks back to it. The constructor looks up each view by id in a root view, assigns it to the
 * activity's field, and attaches a debouncing click listener to the five clickable ones. unbind
 * reverses this by clearing the activity's fields and detaching those listeners, and it may run
 * only once per binding.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;
import cn.com.velsatro.view.SwitchView;

public class SafeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that null to reject a
   * second call.
   */
  private SafeInfoActivity target;

  /**
   * This and the other view fields keep each clickable view so unbind can remove its listener
   * after the activity's own field has been cleared.
   */
  private View view7f0a04eb;

  private View view7f0a04ec;

  private View view7f0a04ea;

  private View view7f0a04fe;

  private View view7f0a056d;

  public SafeInfoActivity_ViewBinding(SafeInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SafeInfoActivity_ViewBinding(final SafeInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_edit_phone_number, "field 'rlEditPhoneNum' and method 'onViewClicked'");
    target.rlEditPhoneNum = Utils.castView(view, R.id.rl_edit_phone_number, "field 'rlEditPhoneNum'", RelativeLayout.class);
    view7f0a04eb = view;
    // Each clickable view forwards to the same onViewClicked, so that method must tell the views
    // apart by the View it receives; the debouncing listener drops a click that arrives too soon
    // after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_user_password, "field 'rlEditPass' and method 'onViewClicked'");
    target.rlEditPass = Utils.castView(view, R.id.rl_edit_user_password, "field 'rlEditPass'", RelativeLayout.class);
    view7f0a04ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_money_password, "field 'rlEditMoneyPass' and method 'onViewClicked'");
    target.rlEditMoneyPass = Utils.castView(view, R.id.rl_edit_money_password, "field 'rlEditMoneyPass'", RelativeLayout.class);
    view7f0a04ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remove_phone, "field 'rlRemovePhone' and method 'onViewClicked'");
    target.rlRemovePhone = Utils.castView(view, R.id.rl_remove_phone, "field 'rlRemovePhone'", RelativeLayout.class);
    view7f0a04fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These title views get no listener, so no view field is kept for them.
    target.tv_edit_phone_number_title = Utils.findRequiredViewAsType(source, R.id.tv_edit_phone_number_title, "field 'tv_edit_phone_number_title'", TextView.class);
    target.tv_edit_user_password_title = Utils.findRequiredViewAsType(source, R.id.tv_edit_user_password_title, "field 'tv_edit_user_password_title'", TextView.class);
    target.tv_edit_money_password_title = Utils.findRequiredViewAsType(source, R.id.tv_edit_money_password_title, "field 'tv_edit_money_password_title'", TextView.class);
    target.tv_remove_phone_title = Utils.findRequiredViewAsType(source, R.id.tv_remove_phone_title, "field 'tv_remove_phone_title'", TextView.class);
    // This id comes from a different R class than the other lookups.
    target.title_bar = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_fund_password, "field 'switch_fund_password' and method 'onViewClicked'");
    target.switch_fund_password = Utils.castView(view, R.id.switch_fund_password, "field 'switch_fund_password'", SwitchView.class);
    view7f0a056d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SafeInfoActivity target = this.target;
    // Throws on a second unbind instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlEditPhoneNum = null;
    target.rlEditPass = null;
    target.rlEditMoneyPass = null;
    target.rlRemovePhone = null;
    target.tv_edit_phone_number_title = null;
    target.tv_edit_user_password_title = null;
    target.tv_edit_money_password_title = null;
    target.tv_remove_phone_title = null;
    target.title_bar = null;
    target.switch_fund_password = null;

    // Detaching listeners stops a late click from calling onViewClicked on an activity whose
    // fields are now null.
    view7f0a04eb.setOnClickListener(null);
    view7f0a04eb = null;
    view7f0a04ec.setOnClickListener(null);
    view7f0a04ec = null;
    view7f0a04ea.setOnClickListener(null);
    view7f0a04ea = null;
    view7f0a04fe.setOnClickListener(null);
    view7f0a04fe = null;
    view7f0a056d.setOnClickListener(null);
    view7f0a056d = null;
  }
}
