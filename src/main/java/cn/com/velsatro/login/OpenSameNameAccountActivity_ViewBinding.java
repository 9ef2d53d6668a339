/*
 * Connects the activity's view fields and click handling to its inflated layout. The constructor
 * looks up each required view in the given root, casts it, and stores it in the target. For the
 * five clickable views it also installs a listener that forwards to onViewClicked. unbind reverses
 * this by clearing the target's fields and removing those listeners, and it may run only once.
 */
package cn.com.velsatro.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.vtpro.R;

public class OpenSameNameAccountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private OpenSameNameAccountActivity target;

    /**
     * Kept so unbind can detach the listeners after the target's fields are already null.
     */
    private View tvMT4AccountView;
    private View tvPlateFormTypeView;
    private View tvAccountCurrencyView;
    private View tvAccountTypeView;
    private View tvFinishView;

    public OpenSameNameAccountActivity_ViewBinding(OpenSameNameAccountActivity target) {
        // Uses the window's decor view as root, so it needs setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    public OpenSameNameAccountActivity_ViewBinding(final OpenSameNameAccountActivity target, View source) {
        this.target = target;

        // IDs come from both the cn.com.vtpro and cn.com.velsatro R classes, and all of them must
        // exist in the inflated layout. A missing required view throws, and the quoted text names
        // the field in the error message.
        target.iv_left = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.iv_left, "field 'iv_left'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.tv_title, "field 'title'", TextView.class);
        target.ll_IBMT4Account = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.ll_IBMT4Account, "field 'll_IBMT4Account'", LinearLayout.class);
        View view;
        // Looked up and cast in separate steps so the same view serves both the field and the
        // click listener.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_MT4Account, "field 'tv_MT4Account' and method 'onViewClicked'");
        target.tv_MT4Account = Utils.castView(view, cn.com.velsatro.R.id.tv_MT4Account, "field 'tv_MT4Account'", TextView.class);
        tvMT4AccountView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.vtpro.R.id.tv_PlateFormType, "field 'tv_PlateFormType' and method 'onViewClicked'");
        target.tv_PlateFormType = Utils.castView(view, cn.com.vtpro.R.id.tv_PlateFormType, "field 'tv_PlateFormType'", TextView.class);
        tvPlateFormTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cb_Or = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.cb_agreement, "field 'cb_Or'", CheckBox.class);
        view = Utils.findRequiredView(source, cn.com.vtpro.R.id.tv_AccountCurrency, "field 'tv_AccountCurrency' and method 'onViewClicked'");
        target.tv_AccountCurrency = Utils.castView(view, cn.com.vtpro.R.id.tv_AccountCurrency, "field 'tv_AccountCurrency'", TextView.class);
        tvAccountCurrencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.vtpro.R.id.tv_AccountType, "field 'tv_AccountType' and method 'onViewClicked'");
        target.tv_AccountType = Utils.castView(view, cn.com.vtpro.R.id.tv_AccountType, "field 'tv_AccountType'", TextView.class);
        tvAccountTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tv_finish id fills the tv_Enter field; onViewClicked switches on the view id, not on
        // the field.
        view = Utils.findRequiredView(source, cn.com.vtpro.R.id.tv_finish, "field 'tv_Enter' and method 'onViewClicked'");
        target.tv_Enter = Utils.castView(view, cn.com.vtpro.R.id.tv_finish, "field 'tv_Enter'", TextView.class);
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views get fields only, with no click handling.
        target.tv_MT4Type_title = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_MT4Type_title, "field 'tv_MT4Type_title'", TextView.class);
        target.tv_info = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_info, "field 'tv_info'", TextView.class);
        target.tv_x1 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_x1, "field 'tv_x1'", TextView.class);
        target.tv_desc1 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_desc1, "field 'tv_desc1'", TextView.class);
        target.tv_desc2 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_desc2, "field 'tv_desc2'", TextView.class);
        target.tv_desc3 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_desc3, "field 'tv_desc3'", TextView.class);
        target.tv_desc4 = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_desc4, "field 'tv_desc4'", TextView.class);
    }

    @Override
    public void unbind() {
        OpenSameNameAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call throws at the guard above.
        this.target = null;

        target.iv_left = null;
        target.title = null;
        target.ll_IBMT4Account = null;
        target.tv_MT4Account = null;
        target.tv_PlateFormType = null;
        target.cb_Or = null;
        target.tv_AccountCurrency = null;
        target.tv_AccountType = null;
        target.tv_Enter = null;
        target.tv_MT4Type_title = null;
        target.tv_info = null;
        target.tv_x1 = null;
        target.tv_desc1 = null;
        target.tv_desc2 = null;
        target.tv_desc3 = null;
        target.tv_desc4 = null;

        // Each listener is removed from its stored view so the views no longer call back into the
        // activity.
        tvMT4AccountView.setOnClickListener(null);
        tvMT4AccountView = null;
        tvPlateFormTypeView.setOnClickListener(null);
        tvPlateFormTypeView = null;
        tvAccountCurrencyView.setOnClickListener(null);
        tvAccountCurrencyView = null;
        tvAccountTypeView.setOnClickListener(null);
        tvAccountTypeView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
    }
}
