/*
 * Assigns the invitation details list and its empty-state image from a view tree, and sets both
 * fields of the activity back to null on unbind; a second unbind throws.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

/**
 * Binds the list and its empty-state image. The activity's @OnClick names no ids, so no click
 * listener is set.
 */
public class PoliteInvitationDetailsActivity_ViewBinding implements Unbinder {
  private PoliteInvitationDetailsActivity target;

  /**
   * Looks up the views under the activity's decor view, so the activity's content must be set
   * before this runs.
   */
  public PoliteInvitationDetailsActivity_ViewBinding(PoliteInvitationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PoliteInvitationDetailsActivity_ViewBinding(PoliteInvitationDetailsActivity target, View source) {
    this.target = target;

    target.recycler_InvitationDetails = Utils.findRequiredViewAsType(source, R.id.recycler_InvitationDetails, "field 'recycler_InvitationDetails'", RecyclerView.class);
    // The lookups throw if either id is missing or has the wrong view type.
    target.img_noData = Utils.findRequiredViewAsType(source, R.id.img_noData, "field 'img_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    PoliteInvitationDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_InvitationDetails = null;
    target.img_noData = null;
  }
}
