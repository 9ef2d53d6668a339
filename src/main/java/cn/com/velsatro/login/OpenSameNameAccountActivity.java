/*
 * Lets a signed-in user request an additional account by choosing a platform, an account type and
 * a currency, plus one of the MT4 accounts passed in the intent when the user type is "2".
 * onCreate starts an asynchronous request for the platform → account type → currency tree, and its
 * first entries become the default picks. Every picker opens through showCommonPop, whose select
 * listener branches on the shared mType field to decide which text view and which cascade lists to
 * update. Picking a platform clears the chosen type and currency, and picking a type refills the
 * currency list. The finish button submits the values, read back from the text views, only while
 * the agreement box is checked.
 */
package cn.com.velsatro.login;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.com.velsatro.login.bean.PlatFormAccountTypeCurrencyBean;
import cn.com.velsatro.models.responsemodels.ResBaseBean;
import cn.com.velsatro.page.common.bean.Mt4AccountApplyTypeBeanList;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.Popup.CommonPopupWindow;
import cn.com.velsatro.view.Popup.OpenSameNameIBAccountPopup;
import cn.com.velsatro.view.Popup.RegisterX1Popup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OpenSameNameAccountActivity extends BaseActivity {

    /**
     * Filled by the generated binding when ButterKnife.bind runs; ids come from both the
     * cn.com.vtpro and the app's own R class.
     */
    @BindView(cn.com.vtpro.R.id.iv_left)
    ImageView iv_left;
    @BindView(cn.com.vtpro.R.id.tv_title)
    TextView title;
    @BindView(R.id.ll_IBMT4Account)
    LinearLayout ll_IBMT4Account;
    @BindView(R.id.tv_MT4Account)
    TextView tv_MT4Account;
    @BindView(cn.com.vtpro.R.id.tv_PlateFormType)
    TextView tv_PlateFormType;
    @BindView(cn.com.velsatro.R.id.cb_agreement)
    CheckBox cb_Or;
    @BindView(cn.com.vtpro.R.id.tv_AccountCurrency)
    TextView tv_AccountCurrency;
    @BindView(cn.com.vtpro.R.id.tv_AccountType)
    TextView tv_AccountType;
    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tv_Enter;
    @BindView(R.id.tv_MT4Type_title)
    TextView tv_MT4Type_title;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_x1)
    TextView tv_x1;
    @BindView(R.id.tv_desc1)
    TextView tv_desc1;
    @BindView(R.id.tv_desc2)
    TextView tv_desc2;
    @BindView(R.id.tv_desc3)
    TextView tv_desc3;
    @BindView(R.id.tv_desc4)
    TextView tv_desc4;

    /**
     * Static, so one container is shared by every instance of this activity; the platform request
     * adds its subscription here and onDestroy clears it.
     */
    private static CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    private ResBaseBean resBaseModel;
    private RegisterX1Popup registerX1Popup;


    /**
     * Set from the intent extras only when userType is "2"; popupData holds the same accounts' ids
     * as strings, in the same order, for picker type 1.
     */
    private List<Mt4AccountApplyTypeBeanList> mt4AccountList = new ArrayList<>();
    private OpenSameNameIBAccountPopup openSameNameIBAccountPopup;
    /**
     * Stays empty when there are no extras; only the value "2" keeps the MT4 account row and sends
     * agentMt4Account.
     */
    private String userType = "";
    private List<String> popupData = new ArrayList<>();
    /**
     * These three lists form a cascade: platforms, the account types of the selected platform,
     * then the currencies of the selected type. listCurrency becomes null after a platform change
     * until a type is picked again.
     */
    private List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean.ListCurrencyBean> listCurrency = new ArrayList<>();
    private List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean> listAccountType = new ArrayList<>();
    private List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean> listPlateFormType = new ArrayList<>();
    /**
     * Null means no type is chosen, and getOpenSameName then leaves mtAccountType out of the
     * request.
     */
    private PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean chooseAccountType = null;
    /**
     * Internal platform name sent as tradingPlatform; the text view shows the display name
     * instead.
     */
    private String plateFormTypeParam = "";
    /**
     * Which picker is open: 0 platform, 1 MT4 account, 2 account type, 3 currency.
     */
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_same_name_account);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.open_same_name_account), R.drawable.ic_back);
        tv_MT4Type_title.setText(getString(R.string.plateform_type) + ":");
        // Runs asynchronously, so the pickers are filled later in onNext, after the extras below
        // are read.
        getPlatFormAccountTypeCurrency();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userType = bundle.getString("userType");
            if (userType.equals("2")) {
                ArrayList<Parcelable> parcelableArrayList = bundle.getParcelableArrayList("mt4AccountList");
                if (parcelableArrayList != null) {
                    mt4AccountList = (List<Mt4AccountApplyTypeBeanList>) bundle.getSerializable("mt4AccountList");
                    // Builds the picker entries in list order, and the first id is shown as the
                    // default selection.
                    for (int i = 0; i < mt4AccountList.size(); i++) {
                        popupData.add(String.valueOf(mt4AccountList.get(i).getMt4AccountId()));
                    }
                    tv_MT4Account.setText(String.valueOf(mt4AccountList.get(0).getMt4AccountId()));
                } else {
                    LogUtils.d("bundle--", "ListMt4AccountApplyType列表为空");
                }
            } else {
                ll_IBMT4Account.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes every subscription in the shared container but leaves it usable, so a
        // later instance can add to it again.
        mCompositeSubscription.clear();
        super.onDestroy();
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }

    /**
     * One handler for five views: the four pickers open popups and tv_finish submits.
     */
    @OnClick({cn.com.vtpro.R.id.tv_finish, cn.com.vtpro.R.id.tv_AccountCurrency, cn.com.vtpro.R.id.tv_AccountType, R.id.tv_MT4Account, cn.com.vtpro.R.id.tv_PlateFormType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.com.vtpro.R.id.tv_PlateFormType:
                showPlatFormPop(listPlateFormType);
                break;
            case cn.com.vtpro.R.id.tv_AccountType:
                showTypePop(listAccountType);
                break;
            case cn.com.vtpro.R.id.tv_AccountCurrency:
                showCurrencyPop(listCurrency);
                break;
            case R.id.tv_MT4Account:
                if (popupData.size() > 0) {
                    showCommonPop(1, popupData, tv_MT4Account);
                } else {
                    showMsgShort(getString(R.string.no_data));
                }
                break;
            case cn.com.vtpro.R.id.tv_finish:
                // The request is sent only while the agreement box is checked.
                if (cb_Or.isChecked()) {
                    getOpenSameName();
                } else {
                    showMsgShort(getString(R.string.pls_read_provision));
                }
                break;
        }
    }

    /**
     * Sends the form and shows the progress dialog, which each callback closes. currency and
     * agentMt4Account come from what the text views display, so an unpicked currency is sent as an
     * empty string.
     */
    private void getOpenSameName() {

        MyLoadingView.showProgressDialog(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", spUtils.getString("token"));
        if (chooseAccountType != null) {
            hashMap.put("mtAccountType", String.valueOf(chooseAccountType.getAccountTypeNum()));
        }
        hashMap.put("currency", tv_AccountCurrency.getText().toString());
        hashMap.put("tradingPlatform", plateFormTypeParam);
        if (userType.equals("2")) {
            hashMap.put("agentMt4Account", tv_MT4Account.getText().toString());
        }
        OkHttpManager.requestAsyn(HttpReqUrl.openSameNameAccount, 2, hashMap, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                MyLoadingView.closeProgressDialog();
                // The untyped result is serialised to JSON and parsed back so it can be read as a
                // ResBaseBean.
                resBaseModel = GsonUtil.GsonToBean(GsonUtil.GsonString(result), ResBaseBean.class);
                if (resBaseModel.getResultCode().equals("V00000")) {
                    // Any click in the popup dismisses it, but only tv_finish posts the refresh
                    // event and closes this screen.
                    registerX1Popup = new RegisterX1Popup(OpenSameNameAccountActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            registerX1Popup.dismiss();
                            if (v.getId() == cn.com.vtpro.R.id.tv_finish) {
                                // Posted as a plain String on the default bus, so only subscribers
                                // taking a String receive it.
                                EventBus.getDefault().post("refresh_optionAccount_data");
                                finish();
                            }
                        }
                    });
                    registerX1Popup.setRegisterX1PopupMessage(resBaseModel.getMsgInfo());
                    registerX1Popup.showAtLocation(findViewById(R.id.ll_openSameName), Gravity.CENTER, 0, 0);
                } else {
                    showMsgShort(resBaseModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String message) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(message);
            }
        });
    }


    /**
     * Lists display names; showCommonPop maps the chosen name back to its platform by the first
     * equal display name.
     */
    private void showPlatFormPop(List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean> list) {
        if (list.size() > 0) {
            List<String> listData = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                listData.add(list.get(i).getDisplayPlatFormName());
            }
            showCommonPop(0, listData, tv_PlateFormType);
        } else {
            showMsgShort(getString(R.string.no_data));
        }
    }

    private void showTypePop(List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean> list) {
        if (list.size() > 0) {
            List<String> listData = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                listData.add(list.get(i).getAccountTypeName());
            }
            showCommonPop(2, listData, tv_AccountType);
        } else {
            showMsgShort(getString(R.string.no_data));
        }
    }

    /**
     * Only this picker checks for null, because a platform change sets listCurrency to null; until
     * a type is picked it shows the no-data message.
     */
    private void showCurrencyPop(List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean.ListPlatFormAccountTypeBean.ListCurrencyBean> list) {
        if (list != null && list.size() > 0) {
            List<String> listData = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                listData.add(list.get(i).getCurrencyName());
            }
            showCommonPop(3, listData, tv_AccountCurrency);
        } else {
            showMsgShort(getString(R.string.no_data));
        }
    }

    /**
     * Returns without a popup for a null list. The popup receives the view's current text and the
     * type, and the listener is attached after it is shown. Because mType is a field, the listener
     * reads it at selection time, and it holds the type of the most recently opened popup.
     */
    void showCommonPop(final int type, List<String> list, TextView tv) {
        if (list == null) {
            return;
        }
        this.mType = type;
        CommonPopupWindow mPop = new CommonPopupWindow(this, list, tv.getText().toString(), type);
        mPop.showAsDropDown(tv);
        mPop.setOnSelectListener(new CommonPopupWindow.OnSelectListener() {
            @Override
            public void onSelect(String item, int position) {
                // For example, choosing a platform's display name stores its internal name and
                // swaps in its account types. The old type and currency are then cleared, so a
                // type from the previous platform is never submitted with the new one.
                if (mType == 0) {
                    tv_PlateFormType.setText(item);
                    for (int i = 0; i < listPlateFormType.size(); i++) {
                        if (listPlateFormType.get(i).getDisplayPlatFormName().equals(item)) {
                            plateFormTypeParam = listPlateFormType.get(i).getPlatFormName();
                            listAccountType = listPlateFormType.get(i).getListPlatFormAccountType();
                            //重置账户类型
                            chooseAccountType = null;
                            listCurrency = null;
                            tv_AccountType.setText(null);
                            tv_AccountCurrency.setText(null);
                            break;
                        }
                    }
                } else if (mType == 1) {
                    tv_MT4Account.setText(item);
                } else if (mType == 2) {
                    tv_AccountType.setText(item);
                    // The first type with a matching name wins. Its first currency becomes the
                    // default; if it has none, the currency text keeps whatever it showed before.
                    for (int i = 0; i < listAccountType.size(); i++) {
                        if (listAccountType.get(i).getAccountTypeName().equals(item)) {
                            chooseAccountType = listAccountType.get(i);
                            listCurrency = listAccountType.get(i).getListCurrency();
                            if (listCurrency.size() != 0) {
                                tv_AccountCurrency.setText(listCurrency.get(0).getCurrencyName());
                            }
                            break;
                        }
                    }
                } else if (mType == 3) {
                    tv_AccountCurrency.setText(item);
                }
                // Dismissed after every selection, whatever the type.
                mPop.dismiss();
            }
        });
    }


    /**
     * Requests the cascade with the stored userId and type 2 through Retrofit. The catch only
     * covers exceptions thrown while the request is being built, not network errors.
     */
    public void getPlatFormAccountTypeCurrency() {
        try {
            MyLoadingView.showProgressDialog(this);
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", spUtils.getString("userId"));
            params.put("type", 2);
            HttpUtils.loadData(RetrofitHelper.getHttpService().getPlatFormAccountTypeCurrency(params), new BaseObserver<PlatFormAccountTypeCurrencyBean>() {
                @Override
                protected void onHandleSubscribe(Disposable d) {
                    // Kept in the shared container so onDestroy disposes an unfinished request.
                    mCompositeSubscription.add(d);
                }

                @Override
                public void onNext(PlatFormAccountTypeCurrencyBean bean) {
                    MyLoadingView.closeProgressDialog();
                    // With the V00000 code, the first platform, its first type and that type's
                    // first currency become the defaults. An empty platform list returns early and
                    // leaves every picker empty.
                    if (bean.getResultCode().equals("V00000")) {
                        List<PlatFormAccountTypeCurrencyBean.DataBean.ObjBean> list = bean.getData().getObj();
                        if (list.size() == 0) {
                            return;
                        }
                        //初始化界面
                        plateFormTypeParam = list.get(0).getPlatFormName();
                        tv_PlateFormType.setText(list.get(0).getDisplayPlatFormName());
                        listPlateFormType = list;
                        listAccountType = list.get(0).getListPlatFormAccountType();
                        if (listAccountType.size() != 0) {
                            tv_AccountType.setText(listAccountType.get(0).getAccountTypeName());
                            chooseAccountType = listAccountType.get(0);
                            listCurrency = listAccountType.get(0).getListCurrency();
                            if (listCurrency.size() != 0) {
                                tv_AccountCurrency.setText(listCurrency.get(0).getCurrencyName());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The dialog is closed after the base handling; the lists stay empty, so each
                    // picker shows the no-data message.
                    super.onError(e);
                    MyLoadingView.closeProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
