/*
 * Connects the login-password activity's fields and click handler to its layout. The constructor
 * finds each required view by id, stores it in the activity, and gives the four clickable views a
 * debouncing listener that calls onViewClicked. unbind clears the fields and those listeners, and
 * it may be called only once.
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

public class EditUserPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private EditUserPasswordActivity target;

  /**
   * These references are kept so the listeners can be detached in unbind.
   */
  private View tvFinishView;
  private View imgOldPwdView;
  private View imgSwitchPwdView;
  private View imgSwitchPwdAgainView;

  public EditUserPasswordActivity_ViewBinding(EditUserPasswordActivity target) {
    // Searches from the window's decor view, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserPasswordActivity_ViewBinding(final EditUserPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_Enter' and method 'onViewClicked'");
    target.tv_Enter = Utils.castView(view, R.id.tv_finish, "field 'tv_Enter'", TextView.class);
    tvFinishView = view;
    // Taps arriving before a re-enable step posted to the main thread has run are dropped, which
    // adds to the fast-tap check in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only looked up and stored; these boxes get no listener.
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
  }

  @Override
  public void unbind() {
    EditUserPasswordActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Enter = null;
    target.et_OldPwd = null;
    target.etNewPass = null;
    target.etReNewPass = null;
    target.img_OldPwd = null;
    target.img_SwitchPwd = null;
    target.img_SwitchPwdAgain = null;

    // Listeners are removed through the saved views, which lets the views drop their references to
    // the activity.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    imgOldPwdView.setOnClickListener(null);
    imgOldPwdView = null;
    imgSwitchPwdView.setOnClickListener(null);
    imgSwitchPwdView = null;
    imgSwitchPwdAgainView.setOnClickListener(null);
    imgSwitchPwdAgainView = null;
  }
}
