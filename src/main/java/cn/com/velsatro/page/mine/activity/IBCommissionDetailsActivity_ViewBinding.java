/*
 * Binds the detail screen's seven view fields by id from a view tree and releases them on unbind.
 * Each lookup goes through findRequiredViewAsType, which throws with the field's name if the id is
 * missing or the view is not of the expected type. Because of this, every one of these ids must
 * exist in the inflated layout for the activity's ButterKnife.bind call to succeed.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class IBCommissionDetailsActivity_ViewBinding implements Unbinder {
    private IBCommissionDetailsActivity target;

    public IBCommissionDetailsActivity_ViewBinding(IBCommissionDetailsActivity target) {
        // The one-argument form searches the window's decor view, so it must run after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public IBCommissionDetailsActivity_ViewBinding(IBCommissionDetailsActivity target, View source) {
        this.target = target;

        target.recycler_CommissionDetails = Utils.findRequiredViewAsType(source, R.id.recycler_CommissionDetails, "field 'recycler_CommissionDetails'", RecyclerView.class);
        target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
        target.tv_account2 = Utils.findRequiredViewAsType(source, R.id.tv_account2, "field 'tv_account2'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_lot = Utils.findRequiredViewAsType(source, R.id.tv_lot, "field 'tv_lot'", TextView.class);
        target.tv_commissions = Utils.findRequiredViewAsType(source, R.id.tv_commissions, "field 'tv_commissions'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.tv_date, "field 'tv_date'", TextView.class);
    }

    @Override
    public void unbind() {
        IBCommissionDetailsActivity target = this.target;
        // Clearing target first makes a second unbind throw; the fields below are then nulled, so
        // the activity keeps no references to these views once unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_CommissionDetails = null;
        target.tv_name2 = null;
        target.tv_account2 = null;
        target.tv_type = null;
        target.tv_lot = null;
        target.tv_commissions = null;
        target.tv_date = null;
    }
}
