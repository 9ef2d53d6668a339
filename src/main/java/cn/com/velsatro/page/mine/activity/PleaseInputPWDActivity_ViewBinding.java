/*
 * Connects PleaseInputPWDActivity's fields to views under a root view and routes clicks on the
 * confirm text, the forgot-password text and the eye icon to onViewClicked. The constructor looks
 * up every view and fails if one is absent. unbind reverses this by clearing the fields and
 * detaching the three listeners, and it can run only once.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

public class PleaseInputPWDActivity_ViewBinding implements Unbinder {
  private PleaseInputPWDActivity target;

  /**
   * Each of these keeps one clickable view so unbind can remove its listener later.
   */
  private View view2131363747;

  private View view2131363418;

  private View view2131362422;

  public PleaseInputPWDActivity_ViewBinding(PleaseInputPWDActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PleaseInputPWDActivity_ViewBinding(final PleaseInputPWDActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_Enter' and method 'onViewClicked'");
    target.tv_Enter = Utils.castView(view, R.id.tv_finish, "field 'tv_Enter'", TextView.class);
    view2131363747 = view;
    // The debouncing listener drops further clicks until the main loop has run again, so a double
    // tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password field is bound without a click listener.
    target.et_Input_MoneyPWD = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_Input_MoneyPWD, "field 'et_Input_MoneyPWD'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ForgotPassword, "field 'tv_ForgotPassword' and method 'onViewClicked'");
    target.tv_ForgotPassword = Utils.castView(view, R.id.tv_ForgotPassword, "field 'tv_ForgotPassword'", TextView.class);
    view2131363418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'img_SwitchPwd' and method 'onViewClicked'");
    target.img_SwitchPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'img_SwitchPwd'", ImageView.class);
    view2131362422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PleaseInputPWDActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Enter = null;
    target.et_Input_MoneyPWD = null;
    target.tv_ForgotPassword = null;
    target.img_SwitchPwd = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131363747.setOnClickListener(null);
    view2131363747 = null;
    view2131363418.setOnClickListener(null);
    view2131363418 = null;
    view2131362422.setOnClickListener(null);
    view2131362422 = null;
  }
}
