/*
 * Connects PoliteInvitationActivity's fields to views under a root view. The invitation-details
 * and share texts get debouncing click listeners that call onViewClicked; the avatar, nickname, QR
 * code, card and title bar are only looked up and cast. unbind clears every field and detaches
 * both listeners, and it throws if called again.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class PoliteInvitationActivity_ViewBinding implements Unbinder {
  private PoliteInvitationActivity target;

  /**
   * Kept so unbind can detach the listener of each clickable view.
   */
  private View view2131363395;

  private View view2131363433;

  public PoliteInvitationActivity_ViewBinding(PoliteInvitationActivity target) {
    // The decor view is used as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PoliteInvitationActivity_ViewBinding(final PoliteInvitationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_InvitingDetails, "field 'tv_InvitingDetails' and method 'onViewClicked'");
    target.tv_InvitingDetails = Utils.castView(view, R.id.tv_InvitingDetails, "field 'tv_InvitingDetails'", TextView.class);
    view2131363433 = view;
    // Repeated taps are ignored until the main loop runs again, so a burst of taps opens the
    // details screen or share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Download, "field 'tv_Download' and method 'onViewClicked'");
    target.tv_Download = Utils.castView(view, R.id.tv_Download, "field 'tv_Download'", TextView.class);
    view2131363395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener; findRequiredViewAsType looks up and casts in one step.
    target.img_UserHead = Utils.findRequiredViewAsType(source, R.id.img_UserHead, "field 'img_UserHead'", ImageView.class);
    target.tv_UserNick = Utils.findRequiredViewAsType(source, R.id.tv_UserNick, "field 'tv_UserNick'", TextView.class);
    target.img_QRCode = Utils.findRequiredViewAsType(source, R.id.img_QRCode, "field 'img_QRCode'", ImageView.class);
    target.ll_Card = Utils.findRequiredViewAsType(source, R.id.ll_Card, "field 'll_Card'", RelativeLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PoliteInvitationActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_InvitingDetails = null;
    target.tv_Download = null;
    target.img_UserHead = null;
    target.tv_UserNick = null;
    target.img_QRCode = null;
    target.ll_Card = null;
    target.title_bar = null;

    // Removing the listeners breaks their reference back to the activity.
    view2131363433.setOnClickListener(null);
    view2131363433 = null;
    view2131363395.setOnClickListener(null);
    view2131363395 = null;
  }
}
