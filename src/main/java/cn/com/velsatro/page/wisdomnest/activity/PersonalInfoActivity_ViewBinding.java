/*
 * Binds the views of a personal-info screen to the fields of a PersonalInfoActivity with Butter
 * Knife, and sends clicks on four of those views to the activity's onViewClicked. The constructor
 * looks up each view in a source view and stores it in the target's field. For each clickable view
 * it also keeps the view in a private field and attaches a debouncing click listener. unbind
 * undoes this: it nulls the target's fields, removes the listeners and forgets the kept views. It
 * works only once, because a second call finds the target already cleared and throws.
 */
package cn.com.velsatro.page.wisdomnest.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("all")
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that is how a repeated
   * unbind is detected.
   */
  private PersonalInfoActivity target;

  /**
   * These four views are kept only so unbind can remove the click listeners set on them. Each one
   * is assigned in the constructor.
   */
  private View rlUserPicView;

  private View rlUserNickNameView;

  private View rlUserIntroView;

  private View tvSavePersonalInfoView;

  /**
   * Binds against the activity's window decor view, so the content layout must already be set, or
   * the required lookups find nothing and throw.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class, so
    // layout and fields must match. The first two ids come from the imported cn.com.vtpro.R; the
    // rest come from cn.com.velsatro.R.
    target.rl_titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rl_titleBar'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // The view is looked up as a plain View first so that the same instance can be cast to the
    // field type, kept for unbind and given a listener. The description names both the field and
    // the method, for the error message.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_UserPic, "field 'rl_UserPic' and method 'onViewClicked'");
    target.rl_UserPic = Utils.castView(view, cn.com.velsatro.R.id.rl_UserPic, "field 'rl_UserPic'", RelativeLayout.class);
    rlUserPicView = view;
    // Forwards the clicked view itself, so onViewClicked can tell the four clickable views apart
    // by that view. The debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civHead = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.civ_head, "field 'civHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_UserNickName, "field 'rl_UserNickName' and method 'onViewClicked'");
    // This row is cast to LinearLayout while its neighbours are RelativeLayout, so the layout must
    // declare this id as a LinearLayout or castView throws.
    target.rl_UserNickName = Utils.castView(view, cn.com.velsatro.R.id.rl_UserNickName, "field 'rl_UserNickName'", LinearLayout.class);
    rlUserNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_UserNickName = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_UserNickName, "field 'tv_UserNickName'", TextView.class);
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_UserIntro, "field 'rl_UserIntro' and method 'onViewClicked'");
    target.rl_UserIntro = Utils.castView(view, cn.com.velsatro.R.id.rl_UserIntro, "field 'rl_UserIntro'", RelativeLayout.class);
    rlUserIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_UserIntro = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_UserIntro, "field 'tv_UserIntro'", TextView.class);
    target.rl_UserEmail = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.rl_UserEmail, "field 'rl_UserEmail'", LinearLayout.class);
    target.tv_UserEmail = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_UserEmail, "field 'tv_UserEmail'", TextView.class);
    target.rl_UserLocation = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.rl_UserLocation, "field 'rl_UserLocation'", LinearLayout.class);
    target.tv_UserLocation = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_UserLocation, "field 'tv_UserLocation'", TextView.class);
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_SavePersonalInfo, "field 'tv_SavePersonalInfo' and method 'onViewClicked'");
    target.tv_SavePersonalInfo = Utils.castView(view, cn.com.velsatro.R.id.tv_SavePersonalInfo, "field 'tv_SavePersonalInfo'", TextView.class);
    tvSavePersonalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_profile_photo_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_profile_photo_title, "field 'tv_profile_photo_title'", TextView.class);
    target.tv_UserNickName_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_UserNickName_title, "field 'tv_UserNickName_title'", TextView.class);
    target.tv_UserEmail_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_UserEmail_title, "field 'tv_UserEmail_title'", TextView.class);
    target.tv_UserLocation_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_UserLocation_title, "field 'tv_UserLocation_title'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // The first call cleared target, so reaching this line means unbind was called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so the activity no longer holds them
    // after unbind.
    target.rl_titleBar = null;
    target.tv_title = null;
    target.rl_UserPic = null;
    target.civHead = null;
    target.rl_UserNickName = null;
    target.tv_UserNickName = null;
    target.rl_UserIntro = null;
    target.tv_UserIntro = null;
    target.rl_UserEmail = null;
    target.tv_UserEmail = null;
    target.rl_UserLocation = null;
    target.tv_UserLocation = null;
    target.tv_SavePersonalInfo = null;
    target.tv_profile_photo_title = null;
    target.tv_UserNickName_title = null;
    target.tv_UserEmail_title = null;
    target.tv_UserLocation_title = null;

    // The listeners capture the target, so they are removed to stop the views keeping the activity
    // reachable.
    rlUserPicView.setOnClickListener(null);
    rlUserPicView = null;
    rlUserNickNameView.setOnClickListener(null);
    rlUserNickNameView = null;
    rlUserIntroView.setOnClickListener(null);
    rlUserIntroView = null;
    tvSavePersonalInfoView.setOnClickListener(null);
    tvSavePersonalInfoView = null;
  }
}
