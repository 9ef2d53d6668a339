package cn.com.velsatro.page.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

/**
 * Binds the details list of IBEntryPayDetailsActivity by id. The lookup throws if the id is
 * missing or the view is not a RecyclerView.
 */
public class IBEntryPayDetailsActivity_ViewBinding implements Unbinder {
  private IBEntryPayDetailsActivity target;

  public IBEntryPayDetailsActivity_ViewBinding(IBEntryPayDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IBEntryPayDetailsActivity_ViewBinding(IBEntryPayDetailsActivity target, View source) {
    this.target = target;

    target.recycler_EntryPayDetails = Utils.findRequiredViewAsType(source, R.id.recycler_EntryPayDetails, "field 'recycler_EntryPayDetails'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IBEntryPayDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_EntryPayDetails = null;
  }
}
