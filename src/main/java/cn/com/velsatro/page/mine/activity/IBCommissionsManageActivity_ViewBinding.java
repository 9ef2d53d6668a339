/*
 * Wires IBCommissionsManageActivity to its layout. The two-argument constructor finds each view by
 * id under a root view, casts it, and stores it in the activity's fields. Clicks from four of
 * those views all go to the activity's single onViewClicked, which must tell them apart by view
 * id. The four clickable views are also kept here so unbind can detach their listeners. The
 * activity's bound fields are usable only between construction and unbind, and unbind may run only
 * once.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;
import cn.com.velsatro.view.MyRecyclerView;
import cn.com.velsatro.view.VFXBesselChart;

public class IBCommissionsManageActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null here means the bindings were already
     * released.
     */
    private IBCommissionsManageActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the activity's own fields
     * are nulled first and cannot be used for that.
     */
    private View view7f0a070f;
    private View view7f0a0890;
    private View view7f0a020c;
    private View view7f0a020f;

    /**
     * Uses the window's decor view as the search root, so every id must already exist in the
     * activity's content; setContentView must run before this or the lookups fail.
     */
    public IBCommissionsManageActivity_ViewBinding(IBCommissionsManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IBCommissionsManageActivity_ViewBinding(final IBCommissionsManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent, and this
        // description string names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.tv_Withdrawals, "field 'tv_Withdrawals' and method 'onViewClicked'");
        target.tv_Withdrawals = Utils.castView(view, R.id.tv_Withdrawals, "field 'tv_Withdrawals'", TextView.class);
        view7f0a070f = view;
        // Each listener captures target, so it keeps the activity reachable until unbind removes
        // it; DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_transfer, "field 'tv_transfer' and method 'onViewClicked'");
        target.tv_transfer = Utils.castView(view, R.id.tv_transfer, "field 'tv_transfer'", TextView.class);
        view7f0a0890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one call, and no reference to them
        // is kept here.
        target.tv_CommissionBalance = Utils.findRequiredViewAsType(source, R.id.tv_CommissionBalance, "field 'tv_CommissionBalance'", TextView.class);
        target.besselChart = Utils.findRequiredViewAsType(source, R.id.besselchart, "field 'besselChart'", VFXBesselChart.class);
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        view7f0a020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
        view7f0a020f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_daily_comission_title = Utils.findRequiredViewAsType(source, R.id.tv_daily_comission_title, "field 'tv_daily_comission_title'", TextView.class);
        target.tv_daily_settlement_title = Utils.findRequiredViewAsType(source, R.id.tv_daily_settlement_title, "field 'tv_daily_settlement_title'", TextView.class);
        target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
        target.tv_CommissionBalance_title = Utils.findRequiredViewAsType(source, R.id.tv_CommissionBalance_title, "field 'tv_CommissionBalance_title'", TextView.class);
        // These two ids come from cn.com.vtpro.R rather than the imported R, so the layout must
        // contain views with the ids declared in that package.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
        target.llNoSearch = Utils.findRequiredViewAsType(source, cn.com.vtpro.R.id.llNoSearch, "field 'llNoSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IBCommissionsManageActivity target = this.target;
        // A second unbind fails fast here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_Withdrawals = null;
        target.tv_transfer = null;
        target.tv_CommissionBalance = null;
        target.besselChart = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.tv_daily_comission_title = null;
        target.tv_daily_settlement_title = null;
        target.tv_detail_title = null;
        target.tv_CommissionBalance_title = null;
        target.mRecyclerView = null;
        target.llNoSearch = null;

        // Listeners are removed after target is detached, so the captured activity is no longer
        // reachable from these views.
        view7f0a070f.setOnClickListener(null);
        view7f0a070f = null;
        view7f0a0890.setOnClickListener(null);
        view7f0a0890 = null;
        view7f0a020c.setOnClickListener(null);
        view7f0a020c = null;
        view7f0a020f.setOnClickListener(null);
        view7f0a020f = null;
    }
}
