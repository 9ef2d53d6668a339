/*
 * Shows one economic calendar event. It reads a dataId from the launching intent, requests the
 * event's details and fills the labels, then requests the event's chart history and draws it. A
 * single loading dialog spans both requests and closes on a detail failure or when the chart
 * response arrives. The follow button toggles a reminder through one of two endpoints chosen by
 * the current isRemind state, updates its label and posts a DataIdEvent so other screens can
 * react. Signed-out users who tap it are sent to login.
 */
package cn.com.velsatro.page.wisdomnest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.eventbus.event.DataIdEvent;
import cn.com.velsatro.models.responsemodels.ResEconomyCalendarDetailsModel;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.home.bean.CalendarRemindBean;
import cn.com.velsatro.page.wisdomnest.bean.EconomyCalendarChartDataBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.VFXLineChart;

import com.example.xlhratingbar_lib.XLHRatingBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EconomyCalendarDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_title;
    TextView tvDateTitle;
    TextView tvDate;
    TextView tvCountryTitle;
    TextView tvCountry;
    TextView tvNameTitle;
    TextView tvName;
    TextView tvImportanceTitle;
    XLHRatingBar ratingBar;
    TextView tvPreviousTitle;
    TextView tvPrevious;
    TextView tvConsensusTitle;
    TextView tvConsensus;
    TextView tvActualValTitle;
    TextView tvActualVal;
    TextView tvInfluenceActual;
    VFXLineChart vfxLineChart;
    TextView tvAttentionReminding;

    private ResEconomyCalendarDetailsModel resEconomyCalendarDetailsModel;
    /**
     * Unit from the detail response, kept for the chart; it is set before the chart request starts
     * because that request is only made from the detail success callback.
     */
    private String unit;

    /**
     * Stays 0 when the activity is started without extras.
     */
    private int dataId = 0;

    //    1：已关注 0：未关注
    private int isRemind = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economy_calendar_detail);
        // initView must run before initData, since the response callbacks write into the views it
        // looks up.
        initParam();
        initView();
        initData();
        initListener();
    }

    private void initParam() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataId = bundle.getInt("dataId");
        }
    }

    private void initView() {
        initTitleLeft(getString(R.string.economy_calendar), R.drawable.ic_back);

        tv_title = findViewById(cn.com.vtpro.R.id.tv_title);
        tvDate = findViewById(cn.com.vtpro.R.id.tv_date);
        tvCountry = findViewById(R.id.tv_country);
        tvName = findViewById(R.id.tv_name);
        ratingBar = findViewById(R.id.ratingbar);
        tvPrevious = findViewById(R.id.tv_previous);
        tvConsensus = findViewById(R.id.tv_consensus);
        tvActualVal = findViewById(R.id.tv_actual_val);

        tvDateTitle = findViewById(R.id.tv_date_title);
        tvCountryTitle = findViewById(R.id.tv_country_title);
        tvNameTitle = findViewById(R.id.tv_name_title);
        tvImportanceTitle = findViewById(R.id.tv_importance_title);

        tvInfluenceActual = findViewById(R.id.tv_influence_actual);

        tvPreviousTitle = findViewById(R.id.tv_previous_title);
        tvConsensusTitle = findViewById(R.id.tv_consensus_title);
        tvActualValTitle = findViewById(R.id.tv_actual_val_title);
        vfxLineChart = findViewById(R.id.vfxlinechart);

        tvAttentionReminding = findViewById(R.id.tv_attention_reminding);
    }

    private void initData() {
        QueryEconomyCalendarDetails();
    }

    private void initListener() {
        tvAttentionReminding.setOnClickListener(this);
    }

    /**
     * 财经日历详情
     */
    private void QueryEconomyCalendarDetails() {
        // Opened here and left open on success; the callbacks in initVFXLineChartData close it.
        MyLoadingView.showProgressDialog(this);

        //业务请求参数
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dataId", dataId + "");
        map.put("userToken", spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.getEconomyCalendarDetails, 2, map,
                                  new NetCallBack<Object>() {
                                      @Override
                                      public void onSuccess(Object result) {
                                          String jsonStr = GsonUtil.GsonString(result);
                                          resEconomyCalendarDetailsModel = GsonUtil.GsonToBean(jsonStr, ResEconomyCalendarDetailsModel.class);
                                          // Any result code other than "00000000" ends here with
                                          // the server's message and no fields filled.
                                          if (!resEconomyCalendarDetailsModel.getResultCode().equals("00000000")) {
                                              MyLoadingView.closeProgressDialog();
                                              showMsgShort(resEconomyCalendarDetailsModel.getMsgInfo());
                                              return;
                                          }
                                          ResEconomyCalendarDetailsModel.DataBean.ObjBean objBean =
                                                  resEconomyCalendarDetailsModel.getData().getObj();
                                          unit = objBean.getUnit();
                                          tvDate.setText(objBean.getPublishTime());
                                          tvCountry.setText(objBean.getCountry());
                                          tvName.setText(objBean.getTitle());
                                          // The star count is capped at 5 for the rating bar: 7
                                          // shows 5 and 3 shows 3.
                                          ratingBar.setCountSelected(objBean.getStar() <= 5 ? objBean.getStar() : 5);
                                          tvPrevious.setText(objBean.getPrevious());
                                          tvConsensus.setText(objBean.getConsensus());
                                          tvActualVal.setText(objBean.getActualVal());
                                          tvInfluenceActual.setText("---");
                                          long differenceByString = DateUtils.getDifferenceByString(objBean.getPublishTime());
                                          // The follow button shows only when
                                          // getDifferenceByString returns a positive value for the
                                          // publish time; otherwise it is hidden and can't be
                                          // tapped.
                                          tvAttentionReminding.setVisibility(differenceByString > 0 ? View.VISIBLE : View.GONE);
                                          isRemind = objBean.getIsRemind();
                                          // isRemind 1 shows the followed label and any other
                                          // value shows followed_and_remind, the text SetConcerns
                                          // later compares against to flip the label.
                                          tvAttentionReminding.setText(isRemind == 1 ? getString(R.string.followed) :
                                                                               getString(R.string.followed_and_remind));
                                          // The chart request uses the dataId returned in the
                                          // response, not the one from the intent.
                                          initVFXLineChartData(objBean.getDataId());
                                      }

                                      @Override
                                      public void onFailure(String msg) {
                                          MyLoadingView.closeProgressDialog();
                                          showMsgShort(msg);
                                      }
                                  });
    }

    ///////////////////报表////////////////////////////
    private void initVFXLineChartData(int dataId) {
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("locale", LanguageUtils.getSetLanguageLocaleStr());
        parmas.put("dataId", dataId);
        parmas.put("timeZone", CommonUtil.getTimeZone());
        HttpUtils.getData(RetrofitHelper.getHttpService().getEconomyChartData(parmas), new Observer<EconomyCalendarChartDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EconomyCalendarChartDataBean chartDataBean) {
                // Skips all work once the activity is finishing, so no view or dialog is touched
                // after close.
                if (isFinishing()) {
                    return;
                }
                MyLoadingView.closeProgressDialog();
                // On a non-success code the dialog has still been closed above, and the chart is
                // left without data.
                if ("00000000".equals(chartDataBean.getResultCode())) {
                    List<Float> data = new ArrayList<>();
                    List<String> time = new ArrayList<>();
                    List<EconomyCalendarChartDataBean.DataBean.ObjBean> obj = chartDataBean.getData().getObj();
                    for (int i = 0; i < obj.size(); i++) {
                        // Each actualVal string is parsed with Float.valueOf, so "2.5" becomes
                        // 2.5f; the time and value lists stay index-aligned for setDataView.
                        data.add(Float.valueOf(obj.get(i).getActualVal()));
                        time.add(obj.get(i).getPubTime());
                    }
                    vfxLineChart.setDataView(time, data, unit);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFinishing()) {
                    return;
                }
                MyLoadingView.closeProgressDialog();
                showMsgShort(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attention_reminding:
                // Signed in here means the accountCd key exists in preferences, even if its value
                // is empty.
                if (!spUtils.contains("accountCd")) {
                    showSkipActivity(LoginActivity.class);
                    return;
                }
                SetConcerns();
                break;
        }
    }

    /**
     * 设置提醒接口
     */
    private void SetConcerns() {
        MyLoadingView.showProgressDialog(this);

        //业务请求参数
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userToken", spUtils.getString("token"));
        map.put("dataId", dataId + "");

        String url = "";
        // isRemind 1 means a reminder is set, so the cancel endpoint is called; otherwise the
        // remind endpoint is.
        if (isRemind == 1) {
            url = "/finCalendar/cancelRemind";
        } else {
            url = "/finCalendar/remind";
        }
        OkHttpManager.requestAsyn(HttpReqUrl.REQUEST_IP + url, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Closed before parsing, so every success path dismisses it, including the silent
                // return on a non-success code.
                MyLoadingView.closeProgressDialog();
                String jsonStr = GsonUtil.GsonString(result);
                CalendarRemindBean calendarRemindBean = GsonUtil.GsonToBean(jsonStr, CalendarRemindBean.class);
                if (!"00000000".equals(calendarRemindBean.getResultCode())) return;
                // resultType "1" only shows the message, "2" sends the user to login and "3"
                // changes nothing. Any other type counts as a toggle that flips the label and
                // isRemind and notifies subscribers.
                if ("1".equals(calendarRemindBean.getResultType())) {
                    showMsgShort(calendarRemindBean.getMsgInfo());
                } else if ("2".equals(calendarRemindBean.getResultType())) {
                    showSkipActivity(LoginActivity.class);
                } else if ("3".equals(calendarRemindBean.getResultType())) {
                    // nothing to update
                } else {
                    // The new label follows the current text: followed becomes
                    // followed_and_remind, and anything else becomes followed.
                    tvAttentionReminding.setText(getString(getString(R.string.followed).equals(tvAttentionReminding.getText()) ?
                                                                   R.string.followed_and_remind : R.string.followed));
                    isRemind = isRemind == 1 ? 0 : 1;
                    // Posted with the intent's dataId so listeners can refresh that event's entry.
                    EventBus.getDefault().post(new DataIdEvent(dataId));
                    showMsgShort(calendarRemindBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(msg);
            }
        });
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        // Closes the screen after the base class has handled the back button.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
