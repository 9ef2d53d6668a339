/*
 * Connects ForgotPasswordX2Activity's annotated fields to views under a given root and routes
 * clicks from four of them to onViewClicked. Each clickable view is also held in a field so unbind
 * can remove its listener. unbind clears every field on the activity and then those listeners. It
 * can run only once per binding.
 */
package cn.com.velsatro.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

public class ForgotPasswordX2Activity_ViewBinding implements Unbinder {
  private ForgotPasswordX2Activity target;

  private View tvNextView;
  private View btnVerificationCodeView;
  private View ivShowPwdView;
  private View ivShowPwdAgainView;

  public ForgotPasswordX2Activity_ViewBinding(ForgotPasswordX2Activity target) {
    // Uses the window's decor view as the root, so it only works after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordX2Activity_ViewBinding(final ForgotPasswordX2Activity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the quoted text names the
    // field in that error message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // Clickable views are found and cast in two steps because the same View is also kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_Next, "field 'tv_Next' and method 'onViewClicked'");
    target.tv_Next = Utils.castView(view, R.id.tv_Next, "field 'tv_Next'", TextView.class);
    tvNextView = view;
    // The debouncing listener drops a repeat click delivered right after another, so a double tap
    // cannot trigger two handler calls at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'btn_VerificationCode' and method 'onViewClicked'");
    target.btn_VerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'btn_VerificationCode'", Button.class);
    btnVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_VerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_VerificationCode'", EditText.class);
    target.et_NewPwd = Utils.findRequiredViewAsType(source, R.id.et_NewPwd, "field 'et_NewPwd'", EditText.class);
    target.et_NewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_NewPwdAgain, "field 'et_NewPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'img_SwitchPwd' and method 'onViewClicked'");
    target.img_SwitchPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'img_SwitchPwd'", ImageView.class);
    ivShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd_again, "field 'img_SwitchPwdAgain' and method 'onViewClicked'");
    target.img_SwitchPwdAgain = Utils.castView(view, R.id.iv_show_pwd_again, "field 'img_SwitchPwdAgain'", ImageView.class);
    ivShowPwdAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordX2Activity target = this.target;
    // A second call throws, and target is cleared first so the binding counts as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.iv_left = null;
    target.title = null;
    target.tv_Next = null;
    target.btn_VerificationCode = null;
    target.et_VerificationCode = null;
    target.et_NewPwd = null;
    target.et_NewPwdAgain = null;
    target.img_SwitchPwd = null;
    target.img_SwitchPwdAgain = null;

    // Listeners are removed through the saved views because the activity's fields were already
    // nulled above.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    btnVerificationCodeView.setOnClickListener(null);
    btnVerificationCodeView = null;
    ivShowPwdView.setOnClickListener(null);
    ivShowPwdView = null;
    ivShowPwdAgainView.setOnClickListener(null);
    ivShowPwdAgainView = null;
  }
}
