/*
 * Shows the account's current leverage and lets the user pick and submit a new ratio. On creation
 * it hides the agreement panel and queries the leverage service, which fills the current ratio and
 * the list of selectable ratios as "1:N" strings in dataList. Tapping the apply field opens a
 * dropdown over that list, and the chosen value shows the agreement panel only for 1:1000. Tapping
 * the submit view checks that a value is chosen and, while the panel is visible, that the
 * agreement box is ticked, then posts the old and new ratios.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.ResIBModifyLeverRecordModel;
import cn.com.velsatro.models.responsemodels.ResModifyLeverModel;
import cn.com.velsatro.page.mine.adapter.ModifyLeverRecordAdapter;
import cn.com.velsatro.page.mine.bean.LeverageDataBean;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.Popup.CommonPopupWindow;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModifyLeverActivity extends BaseActivity
{
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout rl_titleBar;
    @BindView(cn.com.vtpro.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_ModifyLever)
    TextView tv_ModifyLever;
    @BindView(R.id.et_ApplyModifyLever)
    TextView et_ApplyModifyLever;
    @BindView(R.id.tv_OldLever)
    TextView tv_OldLever;
    @BindView(R.id.tv_original_lever_title)
    TextView tv_original_lever_title;
    @BindView(R.id.tv_apply_modification_of_lever_title)
    TextView tv_apply_modification_of_lever_title;
    @BindView(R.id.ll_leverage_agreement)
    ScrollView ll_leverage_agreement;
    @BindView(R.id.ll_check_btn)
    LinearLayout ll_check_btn;
    @BindView(R.id.clk_agreement)
    CheckBox clk_agreement;
    private ResIBModifyLeverRecordModel resIBModifyLeverRecordModel;
    private ModifyLeverRecordAdapter modifyLeverRecordAdapter;
    private List<ResIBModifyLeverRecordModel.DataBean.ObjBean.ListLeverageBean> mList;
    private ResModifyLeverModel resModifyLeverModel;

    /**
     * Equity read from the shared account bean once, at creation.
     */
    private double netWorth =0;
    /**
     * Selectable ratios as "1:N" strings; each successful query appends to it and nothing here
     * clears it, so it stays empty until the first response arrives.
     */
    List<String> dataList = new ArrayList<>();
    /**
     * Type passed to the most recent dropdown, set by showCommonPop.
     */
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_lever);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.leverage_setting), R.drawable.ic_back);
        netWorth = VFXSdkUtils.shareAccountBean.getEquity();

        // The agreement panel and its checkbox stay hidden until the query result or a dropdown
        // selection is 1:1000.
        ll_leverage_agreement.setVisibility(View.GONE);
        ll_check_btn.setVisibility(View.GONE);

        QueryModifyLeverRecord();
    }

    /**
     * Loads the current leverage and the allowed values, using the server id plus the token,
     * account and user id from preferences. The loading dialog opened here is closed in onNext or
     * onError, so both paths must keep that call.
     */
    private void QueryModifyLeverRecord()
    {
        MyLoadingView.showProgressDialog(this);

        HashMap<String, Object> map = new HashMap<>();
        map.put("accountServer", VFXSdkUtils.getServerId());
        map.put("token", spUtils.getString("token"));
        map.put("mt4AccountId", spUtils.getString("accountCd"));
        map.put("loginUserId", spUtils.getString("userId"));

        HttpUtils.loadData(RetrofitHelper.getHttpService().queryLeverage(map), new BaseObserver<LeverageDataBean>()
        {
            @Override
            protected void onHandleSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(LeverageDataBean bean)
            {
                MyLoadingView.closeProgressDialog();
                // Only this result code fills the views; any other response shows its msgInfo and
                // leaves dataList unchanged.
                if (bean.getResultCode().equals("V00000"))
                {
                    // For example, leverage 500 shows "1:500". ModifyLeverColumn relies on this
                    // "1:" prefix when it splits the text back into a number.
                    tv_OldLever.setText("1:" + bean.getData().getObj().getLeverage());
                    // Each allowed integer becomes one dropdown entry, e.g. 100 becomes "1:100".
                    for (int i:bean.getData().getObj().getList()) {
                        dataList.add("1:" + i);
                    }

                    // The 1:1000 leverage requires the user to accept the agreement
                    if (bean.getData().getObj().getLeverage().intValue()  == 1000) {
                        ll_leverage_agreement.setVisibility(View.VISIBLE);
                        ll_check_btn.setVisibility(View.VISIBLE);
                    } else {
                        ll_leverage_agreement.setVisibility(View.GONE);
                        ll_check_btn.setVisibility(View.GONE);
                    }
                } else
                {
                    showMsgShort(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                MyLoadingView.closeProgressDialog();
            }
        });
    }

    /**
     * Both bound views route here and are told apart by id.
     */
    @OnClick({R.id.et_ApplyModifyLever, R.id.tv_ModifyLever})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.et_ApplyModifyLever:
                showCommonPop(0, dataList, et_ApplyModifyLever);
                break;
            case R.id.tv_ModifyLever:
                // Checks run in order: a ratio must be chosen first, and the agreement tick is
                // required only while the panel is visible, which is when 1:1000 applies.
                if (TextUtils.isEmpty(et_ApplyModifyLever.getText().toString().trim())) {
                    showMsgShort(getString(R.string.pls_select_leverage));
                } else if (ll_leverage_agreement.getVisibility() == View.VISIBLE && !clk_agreement.isChecked()) {
                    showMsgShort(getString(R.string.pls_agree_leverage));
                } else {
                    ModifyLeverColumn();
                }
                break;
        }
    }

    @Override
    protected void leftBtnClick()
    {
        ModifyLeverActivity.this.finish();
    }

    @Override
    protected void rightBtnClick()
    {

    }

    /**
     * Submits the change request. It sends the number after the colon in each field, e.g. "1:200"
     * becomes "200", so both texts must contain a colon or split(...)[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private void ModifyLeverColumn()
    {
        MyLoadingView.showProgressDialog(this);

        HashMap<String, String> map = new HashMap<>();
        map.put("token", spUtils.getString("token"));
        map.put("mt4AccountId", spUtils.getString("accountCd"));
        map.put("leverage", et_ApplyModifyLever.getText().toString().split(":")[1]);
        map.put("oldLeverage", tv_OldLever.getText().toString().split(":")[1]);
        map.put("loginUserId", spUtils.getString("userId"));

        // Both callbacks close the loading dialog opened above before reporting their result.
        OkHttpManager.requestAsyn(HttpReqUrl.modifyLeverage, 2, map, new NetCallBack<Object>()
        {

            @Override
            public void onSuccess(Object o)
            {
                MyLoadingView.closeProgressDialog();
                // The untyped response is serialised back to JSON and parsed into
                // ResModifyLeverModel so that its message can be shown in a toast.
                resModifyLeverModel = GsonUtil.GsonToBean(GsonUtil.GsonString(o), ResModifyLeverModel.class);
                ToastUtils.showCustomToast(getActivity(), resModifyLeverModel.getMsgInfo());
            }

            @Override
            public void onFailure(String error)
            {
                MyLoadingView.closeProgressDialog();
                showMsgShort(error);
            }
        });
    }

    /**
     * Opens a dropdown under the given view that lists dataList and passes that view's current
     * text to the popup. It returns without showing anything on a null or empty list, for example
     * before the query has answered.
     */
    void showCommonPop(int type, List<String> dataList, TextView left) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        mType = type;
        final CommonPopupWindow popview = new CommonPopupWindow(this, dataList, left.getText().toString(), type);
        popview.showAsDropDown(left);

        popview.setOnSelectListener(new CommonPopupWindow.OnSelectListener() {
            @Override
            public void onSelect(String str, int type) {
                // The selection is always written into et_ApplyModifyLever, whatever view was
                // passed as left. It then applies the same 1:1000 agreement rule that onNext uses.
                et_ApplyModifyLever.setText(str);
                if (str.equals("1:1000")) {
                    ll_leverage_agreement.setVisibility(View.VISIBLE);
                    ll_check_btn.setVisibility(View.VISIBLE);
                } else {
                    ll_leverage_agreement.setVisibility(View.GONE);
                    ll_check_btn.setVisibility(View.GONE);
                }

                popview.dismiss();

            }
        });
    }
}
