package cn.com.velsatro.page.mine.activity;

import android.view.View;

import butterknife.Unbinder;

/**
 * TransferTipsActivity has no bound views or listeners, so there is nothing to look up. unbind
 * still works only once, like the other bindings.
 */
public class TransferTipsActivity_ViewBinding implements Unbinder {
  private TransferTipsActivity target;

  public TransferTipsActivity_ViewBinding(TransferTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferTipsActivity_ViewBinding(TransferTipsActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    TransferTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
