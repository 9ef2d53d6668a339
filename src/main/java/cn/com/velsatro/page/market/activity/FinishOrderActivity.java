/*
 * Shows a confirmation screen after an order is placed, built entirely from the launching intent's
 * extras. onCreate binds the views, sets the title bar, copies the extras into fields, then calls
 * initView, which picks the headline and order-type label from type and tradeType. It also fills
 * the volume line and shows the take-profit and stop-loss rows only when those values are present.
 * The finish button closes the screen.
 */
package cn.com.velsatro.page.market.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

public class FinishOrderActivity extends BaseActivity {

    @BindView(R.id.tv_SwitchSuccess)
    TextView tv_SwitchSuccess;
    @BindView(cn.com.vtpro.R.id.tv_trade_type)
    TextView tv_trade_type;
    @BindView(R.id.tv_take_profit_title)
    TextView tv_take_profit_title;
    @BindView(R.id.tv_stop_loss_title)
    TextView tv_stop_loss_title;
    @BindView(cn.com.vtpro.R.id.tv_Volume)
    TextView tv_Volume;
    @BindView(R.id.tv_take_profit_value)
    TextView tv_take_profit_value;
    @BindView(R.id.tv_stop_loss_value)
    TextView tv_stop_loss_value;
    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tv_finish;

    @BindView(R.id.ll_take_profit)
    LinearLayout ll_take_profit;

    @BindView(R.id.ll_stop_loss)
    LinearLayout ll_stop_loss;



    /**
     * Not read or written anywhere below; it keeps its empty default.
     */
    private String symbolEn = "";

    /**
     * Selects the headline branch in initView: 0 means a market open, 1 changes nothing, and any
     * other value is treated as a pending order. Stays 0 when the intent has no extras.
     */
    private int type = 0;

    /**
     * Together with type this picks the order-type label: under type 0, 0 is buy and anything else
     * is sell; otherwise 2, 3, 4 and 5 map to buy limit, sell limit, buy stop and sell stop.
     */
    private int tradeType = 0;
    private String orderNumber = "";
    private String volume = "";
    private String takeProfit = "";
    private String stopLoss = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_order);
        ButterKnife.bind(this);

        initTitleLeft(getString(R.string.place_an_order),R.drawable.ic_back);

        // When there are no extras, every field keeps its default, so the screen shows the
        // market-open headline with the buy label.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            tradeType = bundle.getInt("tradeType");
            volume = bundle.getString("volume");
            takeProfit = bundle.getString("takeProfit");
            stopLoss = bundle.getString("stopLoss");

        }

        initView();
    }

    private void initView() {
        if (type == 0) {

            tv_SwitchSuccess.setText(getString(R.string.open_successfully));

            if (tradeType == 0) {
                tv_trade_type.setText(getString(R.string.buy_by_market));
            } else {
                tv_trade_type.setText(getString(R.string.sell_by_market));
            }

        } else if (type == 1) {

        } else {
            // Values outside 2 to 5 leave both the headline and the order-type label as the layout
            // set them.
            if (tradeType == 2 || tradeType == 3 || tradeType == 4 || tradeType == 5) {
                tv_SwitchSuccess.setText(getString(R.string.pending_successfully));

                if (tradeType == 3) {
                    tv_trade_type.setText(getString(R.string.sell_limit));
                } else if (tradeType == 5) {
                    tv_trade_type.setText(getString(R.string.sell_stop));
                } else if (tradeType == 2) {
                    tv_trade_type.setText(getString(R.string.buy_limit));
                } else if (tradeType == 4) {
                    tv_trade_type.setText(getString(R.string.buy_stop));
                }
            }
        }

        // A volume extra of "0.5" is shown as "0.5" followed by a space and the localized lot
        // text.
        tv_Volume.setText(volume + " " + getString(R.string.lot_s));

        // Each optional row is hidden rather than left blank when its value is empty, so the
        // take-profit and stop-loss rows collapse independently of each other.
        if (!TextUtil.isEmpty(takeProfit)) {
            tv_take_profit_value.setText(takeProfit);
            ll_take_profit.setVisibility(View.VISIBLE);
        }else {
            ll_take_profit.setVisibility(View.GONE);
        }

        if (!TextUtil.isEmpty(stopLoss)) {
            tv_stop_loss_value.setText(stopLoss);
            ll_stop_loss.setVisibility(View.VISIBLE);
        }else {
            ll_stop_loss.setVisibility(View.GONE);
        }

    }



    @OnClick(cn.com.vtpro.R.id.tv_finish)
    public void onViewClicked(View v) {
        // Only the finish view is routed here, so the switch has a single case.
        switch (v.getId()){
            case cn.com.vtpro.R.id.tv_finish:
                this.finish();
                break;
        }

    }
}
