/*
 * Assigns the activity's detail TextViews from a view tree and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given root. The third argument to each lookup is the field description used in the error
 * message. After unbind the activity's fields are null, and a second unbind throws
 * IllegalStateException.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

/**
 * Binds the nine TextViews of ModifyLeverDetailsActivity by id. Each lookup throws if the id is
 * missing or the view is not a TextView.
 */
public class ModifyLeverDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ModifyLeverDetailsActivity target;

  public ModifyLeverDetailsActivity_ViewBinding(ModifyLeverDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyLeverDetailsActivity_ViewBinding(ModifyLeverDetailsActivity target, View source) {
    this.target = target;

    // A throw part way through leaves the earlier fields of the activity already set.
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tv_Name'", TextView.class);
    target.tv_AccountName = Utils.findRequiredViewAsType(source, R.id.tv_AccountName, "field 'tv_AccountName'", TextView.class);
    target.tv_Lever = Utils.findRequiredViewAsType(source, R.id.tv_Lever, "field 'tv_Lever'", TextView.class);
    target.tv_OldLever = Utils.findRequiredViewAsType(source, R.id.tv_OldLever, "field 'tv_OldLever'", TextView.class);
    target.tv_Remark = Utils.findRequiredViewAsType(source, R.id.tv_Remark, "field 'tv_Remark'", TextView.class);
    target.tv_Status = Utils.findRequiredViewAsType(source, R.id.tv_Status, "field 'tv_Status'", TextView.class);
    target.tv_RejectReason = Utils.findRequiredViewAsType(source, R.id.tv_RejectReason, "field 'tv_RejectReason'", TextView.class);
    target.tv_CreateTime = Utils.findRequiredViewAsType(source, R.id.tv_CreateTime, "field 'tv_CreateTime'", TextView.class);
    target.tv_UpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_UpdateTime, "field 'tv_UpdateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyLeverDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is null, any further unbind throws from the check above.
    this.target = null;

    target.tv_Name = null;
    target.tv_AccountName = null;
    target.tv_Lever = null;
    target.tv_OldLever = null;
    target.tv_Remark = null;
    target.tv_Status = null;
    target.tv_RejectReason = null;
    target.tv_CreateTime = null;
    target.tv_UpdateTime = null;
  }
}
