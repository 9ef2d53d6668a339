/*
 * Connects the password-change activity's fields and its click handler to the views of its layout.
 * The constructor looks up each view by id and stores it in the activity's field; if a view is
 * missing or of the wrong type, the lookup throws with the given description. For the five
 * clickable views, it also keeps its own reference and installs a listener that forwards the tap
 * to onViewClicked. unbind undoes this once: it clears the activity's fields and removes the
 * listeners.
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

public class EditMoneyPassActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private EditMoneyPassActivity target;

  /**
   * These references let unbind remove the listeners after the activity's own fields have been
   * cleared.
   */
  private View tvFinishView;
  private View imgOldPwdView;
  private View imgSwitchPwdView;
  private View imgSwitchPwdAgainView;
  private View tvForgotPasswordView;

  public EditMoneyPassActivity_ViewBinding(EditMoneyPassActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public EditMoneyPassActivity_ViewBinding(final EditMoneyPassActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_Enter' and method 'onViewClicked'");
    target.tv_Enter = Utils.castView(view, R.id.tv_finish, "field 'tv_Enter'", TextView.class);
    tvFinishView = view;
    // A debouncing listener drops further taps until the main thread has run a re-enable step
    // posted after the first one, which filters fast repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three boxes are only looked up and stored; they get no click listener.
    target.et_OldPwd = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_OldPwd, "field 'et_OldPwd'", EditText.class);
    target.etNewPass = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_NewUserPass, "field 'etNewPass'", EditText.class);
    target.etReNewPass = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.et_AgainNewUserPass, "field 'etReNewPass'", EditText.class);
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.img_OldPwd, "field 'img_OldPwd' and method 'onViewClicked'");
    target.img_OldPwd = Utils.castView(view, cn.com.velsatro.R.id.img_OldPwd, "field 'img_OldPwd'", ImageView.class);
    imgOldPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'img_SwitchPwd' and method 'onViewClicked'");
    target.img_SwitchPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'img_SwitchPwd'", ImageView.class);
    imgSwitchPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd_again, "field 'img_SwitchPwdAgain' and method 'onViewClicked'");
    target.img_SwitchPwdAgain = Utils.castView(view, R.id.iv_show_pwd_again, "field 'img_SwitchPwdAgain'", ImageView.class);
    imgSwitchPwdAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ForgotPassword, "field 'tv_ForgotPassword' and method 'onViewClicked'");
    target.tv_ForgotPassword = Utils.castView(view, R.id.tv_ForgotPassword, "field 'tv_ForgotPassword'", TextView.class);
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditMoneyPassActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Enter = null;
    target.et_OldPwd = null;
    target.etNewPass = null;
    target.etReNewPass = null;
    target.img_OldPwd = null;
    target.img_SwitchPwd = null;
    target.img_SwitchPwdAgain = null;
    target.tv_ForgotPassword = null;

    // Each listener is removed through the saved view reference, and then the reference itself is
    // dropped.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    imgOldPwdView.setOnClickListener(null);
    imgOldPwdView = null;
    imgSwitchPwdView.setOnClickListener(null);
    imgSwitchPwdView = null;
    imgSwitchPwdAgainView.setOnClickListener(null);
    imgSwitchPwdAgainView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
  }
}
