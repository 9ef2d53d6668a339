package cn.com.velsatro.page.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

/**
 * Binds the transfer record list of TransferRecordActivity by id. The lookup throws if the id is
 * missing or the view is not a RecyclerView.
 */
public class TransferRecordActivity_ViewBinding implements Unbinder {
  private TransferRecordActivity target;

  public TransferRecordActivity_ViewBinding(TransferRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferRecordActivity_ViewBinding(TransferRecordActivity target, View source) {
    this.target = target;

    target.recycler_TransferRecord = Utils.findRequiredViewAsType(source, R.id.recycler_TransferRecord, "field 'recycler_TransferRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransferRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_TransferRecord = null;
  }
}
