/*
 * Binds the product description activity's views and header clicks for ButterKnife. The
 * constructor finds every required view in the source view, assigns it to the activity's fields,
 * and routes clicks on the four headers to onViewClicked through debouncing listeners. It also
 * keeps the four header views here. That lets unbind, which may run only once, clear the
 * activity's fields and detach those listeners.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

public class ProductIntroActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target is how a second unbind call is detected.
   */
  private ProductIntroActivity target;

  /**
   * Kept only so unbind can remove the first header's click listener. The next three fields do the
   * same for headers two to four.
   */
  private View view7f0a04de;

  private View view7f0a04df;

  private View view7f0a04e0;

  private View view7f0a04e1;

  /**
   * Binds against the window's decor view, so any id in the activity's content layout can be
   * found. The layout must already be set at this point.
   */
  public ProductIntroActivity_ViewBinding(ProductIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductIntroActivity_ViewBinding(final ProductIntroActivity target, View source) {
    this.target = target;

    View view;
    // title_bar is resolved through cn.com.vtpro.R, like the rest here. The activity names the
    // other ids through cn.com.velsatro.R. Each id must exist in the inflated layout.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    // findRequiredView throws if the id is missing, with this description in the message. A layout
    // without this header therefore fails at bind time, not on the first click.
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_click_down1, "field 'down1' and method 'onViewClicked'");
    // castView checks that the found view really is a RelativeLayout before it is assigned.
    target.down1 = Utils.castView(view, cn.com.velsatro.R.id.rl_click_down1, "field 'down1'", RelativeLayout.class);
    view7f0a04de = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap cannot toggle a
    // section twice. doClick passes the header itself, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_click_down2, "field 'down2' and method 'onViewClicked'");
    target.down2 = Utils.castView(view, cn.com.velsatro.R.id.rl_click_down2, "field 'down2'", RelativeLayout.class);
    view7f0a04df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_click_down3, "field 'down3' and method 'onViewClicked'");
    target.down3 = Utils.castView(view, cn.com.velsatro.R.id.rl_click_down3, "field 'down3'", RelativeLayout.class);
    view7f0a04e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_click_down4, "field 'down4' and method 'onViewClicked'");
    target.down4 = Utils.castView(view, cn.com.velsatro.R.id.rl_click_down4, "field 'down4'", RelativeLayout.class);
    view7f0a04e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Arrows, bodies, titles and descriptions need no listener, so each one is found and cast in a
    // single call.
    target.iv1 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.iv_click_down1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.iv_click_down2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.iv_click_down3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.iv_click_down4, "field 'iv4'", ImageView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_drop_down1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_drop_down2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_drop_down3, "field 'layout3'", LinearLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_drop_down4, "field 'layout4'", LinearLayout.class);
    target.tv_company_intro_title1 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_company_intro_title1, "field 'tv_company_intro_title1'", TextView.class);
    target.tv_company_intro_title2 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_company_intro_title2, "field 'tv_company_intro_title2'", TextView.class);
    target.tv_company_intro_title3 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_company_intro_title3, "field 'tv_company_intro_title3'", TextView.class);
    target.tv_company_intro_title4 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_company_intro_title4, "field 'tv_company_intro_title4'", TextView.class);
    target.tv_company_intro_desc1 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_company_intro_desc1, "field 'tv_company_intro_desc1'", TextView.class);
    target.tv_company_intro_desc2 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_company_intro_desc2, "field 'tv_company_intro_desc2'", TextView.class);
    target.tv_company_intro_desc3 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_company_intro_desc3, "field 'tv_company_intro_desc3'", TextView.class);
    target.tv_company_intro_desc4 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_company_intro_desc4, "field 'tv_company_intro_desc4'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductIntroActivity target = this.target;
    // Fails loudly on a second call instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into its view tree.
    target.title_bar = null;
    target.down1 = null;
    target.down2 = null;
    target.down3 = null;
    target.down4 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.tv_company_intro_title1 = null;
    target.tv_company_intro_title2 = null;
    target.tv_company_intro_title3 = null;
    target.tv_company_intro_title4 = null;
    target.tv_company_intro_desc1 = null;
    target.tv_company_intro_desc2 = null;
    target.tv_company_intro_desc3 = null;
    target.tv_company_intro_desc4 = null;

    // Each anonymous listener captures target, so removing the listeners cuts the path from every
    // header back to the activity.
    view7f0a04de.setOnClickListener(null);
    view7f0a04de = null;
    view7f0a04df.setOnClickListener(null);
    view7f0a04df = null;
    view7f0a04e0.setOnClickListener(null);
    view7f0a04e0 = null;
    view7f0a04e1.setOnClickListener(null);
    view7f0a04e1 = null;
  }
}
