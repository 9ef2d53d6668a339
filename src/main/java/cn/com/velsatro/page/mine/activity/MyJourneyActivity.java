/*
 * Shows a summary of the signed-in account's trading history. onCreate inflates and binds the
 * layout, stamps today's date, then calls queryMyJourney, which posts the user and account ids and
 * fills each bound TextView from the response model when the async reply arrives. The date pattern
 * built in onCreate is kept in a field and reused by the callback to reformat server dates, so it
 * must exist before the request is sent. Every reply path closes the loading dialog that the
 * request opened. Only a result code of "V00000" fills the views; any other code shows the
 * server's message.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResMyJourneyModel;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.vtpro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

//我的征途
public class MyJourneyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title; //标题
    @BindView(R.id.title_bar)
    RelativeLayout rl_titleBar;

    @BindView(cn.com.velsatro.R.id.tv_FirstVantage)
    TextView tv_FirstVantage; //首次使用VT
    @BindView(cn.com.velsatro.R.id.tv_FirstTransaction)
    TextView tv_FirstTransaction;//首次交易时间
    @BindView(cn.com.velsatro.R.id.tv_FirstProfit)
    TextView tv_FirstProfit;//首次盈利
    @BindView(cn.com.velsatro.R.id.tv_ComeTime)
    TextView tv_ComeTime;//来VT天数
    @BindView(cn.com.velsatro.R.id.tv_TotalIncome)
    TextView tv_TotalIncome;//VT收益总额
    @BindView(cn.com.velsatro.R.id.tv_ProfitTrading)
    TextView tv_ProfitTrading;//累计盈利交易
    @BindView(cn.com.velsatro.R.id.tv_ProfitAndLossPoints)
    TextView tv_ProfitAndLossPoints;//累计盈利点数
    @BindView(cn.com.velsatro.R.id.tv_AverageProfitAndLoss)
    TextView tv_AverageProfitAndLoss;//平均盈利点数
    @BindView(cn.com.velsatro.R.id.tv_LeverageRatio)
    TextView tv_LeverageRatio;//平均杠杆倍数
    @BindView(cn.com.velsatro.R.id.tv_NumberOfTraders)
    TextView tv_NumberOfTraders;//平均交易量
    @BindView(cn.com.velsatro.R.id.tv_TransactionPenNumber)
    TextView tv_TransactionPenNumber;//交易笔数
    @BindView(cn.com.velsatro.R.id.tv_TradingCycle)
    TextView tv_TradingCycle;//平均交易周期

    @BindView(cn.com.velsatro.R.id.tv_TotalIncome_title)
    TextView tv_TotalIncome_title;//VT收益总额

    @BindView(cn.com.velsatro.R.id.tv_ProfitTrading_title)
    TextView tv_ProfitTrading_title;//累计盈利交易

    @BindView(cn.com.velsatro.R.id.tv_ProfitAndLossPoints_title)
    TextView tv_ProfitAndLossPoints_title;//累计盈利点数

    @BindView(cn.com.velsatro.R.id.tv_AverageProfitAndLoss_title)
    TextView tv_AverageProfitAndLoss_title;//平均盈利点数

    @BindView(cn.com.velsatro.R.id.tv_LeverageRatio_title)
    TextView tv_LeverageRatio_title;//平均杠杆倍数
    @BindView(cn.com.velsatro.R.id.tv_NumberOfTraders_title)
    TextView tv_NumberOfTraders_title;//平均交易量
    @BindView(cn.com.velsatro.R.id.tv_TransactionPenNumber_title)
    TextView tv_TransactionPenNumber_title;//交易笔数
    @BindView(cn.com.velsatro.R.id.tv_TradingCycle_title)
    TextView tv_TradingCycle_title;//平均交易周期

    @BindView(cn.com.velsatro.R.id.tv_NowTime)
    TextView tv_NowTime;//时间

    /**
     * Of the three info labels, only the first-trade and first-profit ones are ever hidden, each
     * when its matching date comes back empty; the first-use label always stays visible.
     */
    @BindView(cn.com.velsatro.R.id.tv_FirstVantage_info)
    TextView tv_FirstVantage_info; //首次使用VT
    @BindView(cn.com.velsatro.R.id.tv_FirstTransaction_info)
    TextView tv_FirstTransaction_info; //首次交易
    @BindView(cn.com.velsatro.R.id.tv_FirstProfit_info)
    TextView tv_FirstProfit_info;//首次盈利


    /**
     * Overwritten by every successful reply; it is a field so the anonymous callback can assign
     * and read it.
     */
    private ResMyJourneyModel resMyJourneyModel;
    /**
     * Display pattern year.month.day, created in onCreate and shared with the callback for both
     * today's date and the three milestone dates.
     */
    SimpleDateFormat simpleDateFormat;
    /**
     * Parses server dates in day/month/year order; it is built anew on each successful reply.
     */
    SimpleDateFormat formatter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.velsatro.R.layout.activity_my_journey);
        // Binding must follow setContentView, because the generated binder looks views up in the
        // window's decor view; rl_titleBar and tv_NowTime stay null until then.
        ButterKnife.bind(this);
        initTitleLeft(getString(cn.com.velsatro.R.string.my_journey), cn.com.velsatro.R.drawable.ic_back);
        rl_titleBar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, cn.com.velsatro.R.attr.bgColorFour));
        // Must be assigned before queryMyJourney runs, since the reply handler formats milestone
        // dates with it.
        simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");//设置日期格式
        String date = simpleDateFormat.format(new Date());// new Date()为获取当前系统时间
        tv_NowTime.setText(date);
        queryMyJourney();

    }

    private void queryMyJourney(){
        //我的征途查询
        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> map =new HashMap<>();
        // Both ids come from stored preferences; the account is sent under the key mt4AccountId
        // although it is read from accountCd.
        map.put("userId", spUtils.getString("userId"));
        map.put("mt4AccountId", spUtils.getString("accountCd"));
        OkHttpManager.requestAsyn(HttpReqUrl.queryMyJourney, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object jsonBean) {
                // Closed before parsing, so the dialog goes away even if the handling below
                // throws.
                MyLoadingView.closeProgressDialog();
                // Round-trips the untyped reply through JSON text to map it onto
                // ResMyJourneyModel.
                resMyJourneyModel = GsonUtil.GsonToBean(GsonUtil.GsonString(jsonBean), ResMyJourneyModel.class);
                if (resMyJourneyModel.getResultCode().equals("V00000")) {
                    try {
                        // Each date is parsed as day/month/year and re-emitted with the
                        // year.month.day pattern, so the same three parts appear in reverse order,
                        // joined by dots.
                        formatter = new SimpleDateFormat("dd/MM/yyyy");
                        String createTime =  resMyJourneyModel.getData().getObj().getCreateTime();
                        String firstBusinessTime =   resMyJourneyModel.getData().getObj().getFirstBusinessTime();
                        String firstProfitTime = resMyJourneyModel.getData().getObj().getFirstProfitTime();
                        //首次使用vt
                        if (!TextUtils.isEmpty(createTime)) {
                            tv_FirstVantage.setText(simpleDateFormat.format(formatter.parse(createTime)));
                        }
                        //首次交易
                        if (!TextUtils.isEmpty(firstBusinessTime)) {
                            tv_FirstTransaction.setText(simpleDateFormat.format(formatter.parse(firstBusinessTime)));
                        }else{
                            // INVISIBLE keeps the label's space in the layout, so the surrounding
                            // rows don't shift.
                            tv_FirstTransaction_info.setVisibility(View.INVISIBLE);
                        }
                        //首次盈利
                        if (!TextUtils.isEmpty(firstProfitTime)) {
                            tv_FirstProfit.setText( simpleDateFormat.format(formatter.parse(firstProfitTime)));
                        } else {
                            tv_FirstProfit_info.setVisibility(View.INVISIBLE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //来vt几天
                    String title = getString(cn.com.velsatro.R.string.come_time_title) + " " + resMyJourneyModel.getData().getObj().getDayNum() + " " + getString(cn.com.velsatro.R.string.days);//标题
                    String str = resMyJourneyModel.getData().getObj().getDayNum() + "";
                    SpannableStringBuilder builder = new SpannableStringBuilder(title);
                    // indexOf finds the first occurrence of the digits: with a six-character label
                    // and 120 days, the digits start at index 7 and the span covers 7 to 10
                    // exclusive. If the same digits also appear earlier in the label, that earlier
                    // match gets the color instead.
                    int startIndex = title.indexOf(str);
                    if (startIndex != -1) {
                        //天数高亮
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(AttrResourceUtil.getInstance().getColor(MyJourneyActivity.this.context, cn.com.velsatro.R.attr.textColorSecondary));
                        // EXCLUSIVE_EXCLUSIVE stops the color from spreading to text inserted at
                        // either edge of the number.
                        builder.setSpan(blueSpan, startIndex, startIndex + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_ComeTime.setText(builder);
                    //总收益
                    tv_TotalIncome.setText(CommonUtil.totalMoney(Double.valueOf(resMyJourneyModel.getData().getObj().getTotalRevenue()))
                            + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());
                    //累计盈利交易
                    tv_ProfitTrading.setText((int) resMyJourneyModel.getData().getObj().getProfitableTrading() + "");
                    //累计盈利点数
                    tv_ProfitAndLossPoints.setText(CommonUtil.totalMoney(Float.valueOf((float) resMyJourneyModel.getData().getObj().getProfitPoint()))
                            + " " + getString(cn.com.velsatro.R.string.point));//点
                    //平均盈利点数
                    tv_AverageProfitAndLoss.setText(CommonUtil.totalMoney(Float.valueOf((float) resMyJourneyModel.getData().getObj().getProfitPointAvg()))
                            + " " + getString(cn.com.velsatro.R.string.point));//点
                    //平均杠杆倍数
                    tv_LeverageRatio.setText("1:" + resMyJourneyModel.getData().getObj().getLeverage());
                    //平均交易量
                    tv_NumberOfTraders.setText(CommonUtil.totalMoney(Float.valueOf((float) resMyJourneyModel.getData().getObj().getTradingVolume()))
                            + " " + getString(cn.com.velsatro.R.string.lot_s));//手
                    //交易笔数
                    tv_TransactionPenNumber.setText((int) resMyJourneyModel.getData().getObj().getTransactionsNum() + "");
                    //平均交易周期
                    tv_TradingCycle.setText(resMyJourneyModel.getData().getObj().getTransactionCycles() + " "
                            + getString(cn.com.velsatro.R.string.hour));
                } else {
                    // Any non-success code shows the server message and leaves every statistic
                    // view at its layout default.
                    showMsgShort(resMyJourneyModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Transport failures only close the dialog and show the error; no view is changed.
                MyLoadingView.closeProgressDialog();
                showMsgShort(errorMsg);
            }
        });

    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        // finish runs after super, so the base handling happens first and then the screen closes.
        finish();
    }
}
