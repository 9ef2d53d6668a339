/*
 * Finds the views of ModifyInfoActivity under a root view, stores them in its fields, and routes
 * clicks on the delete icon and the finish text to onViewClicked. unbind undoes both and may run
 * only once.
 */
package cn.com.velsatro.page.wisdomnest.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  /**
   * Kept so that unbind can remove the delete icon's click listener.
   */
  private View view2131362253;

  /**
   * Kept so that unbind can remove the finish text's click listener.
   */
  private View view2131363747;

  public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
    // Searching from the window's decor view covers the whole content layout, including the title
    // bar.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent from the layout, so each bound view must be
    // present when binding runs.
    target.et_NickName = Utils.findRequiredViewAsType(source, R.id.et_NickName, "field 'et_NickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_Delete, "field 'img_Delete' and method 'onViewClicked'");
    target.img_Delete = Utils.castView(view, R.id.img_Delete, "field 'img_Delete'", ImageView.class);
    view2131362253 = view;
    // ButterKnife's debouncing listener ignores a second click until the first has been handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.com.vtpro.R.id.tv_finish, "field 'tv_finish' and method 'onViewClicked'");
    target.tv_finish = Utils.castView(view, cn.com.vtpro.R.id.tv_finish, "field 'tv_finish'", TextView.class);
    view2131363747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_titleBar = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.title_bar, "field 'rl_titleBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModifyInfoActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_NickName = null;
    target.img_Delete = null;
    target.tv_finish = null;
    target.rl_titleBar = null;

    view2131362253.setOnClickListener(null);
    view2131362253 = null;
    view2131363747.setOnClickListener(null);
    view2131363747 = null;
  }
}
