/*
 * Runs the network requests behind the market fragment and hands each result back by changing
 * shared objects or public fields, then calling a fragment method to redraw. Last-online time goes
 * into the shared net bean. Highlights refill the list the caller passed in. The account-opening
 * guide state goes into isShowOpenLiveGuide and proofAddrMsg, and the guide check can chain into
 * an address-proof check. A connectivity check calls the trading API first and the non-trading API
 * only after that succeeds.
 */
package cn.com.velsatro.page.market.model;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.velsatro.R;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.login.bean.AccountOpeningGuideBean;
import cn.com.velsatro.login.bean.UploadAddressProofBean;
import cn.com.velsatro.models.responsemodels.BaseTradeBean;
import cn.com.velsatro.page.common.bean.BasicBean;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.common.fm.openAccountFifth.OpenAccountFifthActivity;
import cn.com.velsatro.page.common.fm.openAccountFifthS.OpenAccountFifthSActivity;
import cn.com.velsatro.page.common.fm.openAccountFirst.OpenAccountFirstActivity;
import cn.com.velsatro.page.common.fm.openAccountFourth.OpenAccountFourthActivity;
import cn.com.velsatro.page.common.fm.openAccountSecond.OpenAccountSecondActivity;
import cn.com.velsatro.page.common.fm.openAccountThird.OpenAccountThirdActivity;
import cn.com.velsatro.page.home.bean.LastOnlineTimeBean;
import cn.com.velsatro.page.market.MarketFragment;
import cn.com.velsatro.page.market.bean.HighlightDataBean;
import cn.com.velsatro.page.market.bean.MarketFragmentNetBean;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MineChartsBean;
import cn.com.velsatro.view.MyLoadingView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps the fragment, net bean and highlight list given by the caller and mutates the bean and
 * list in place, so any other holder of the same references sees the updates.
 */
public class MarketFragmentModel {
    private static String DEBUGTAG = "DEBUGLOG";
    private final MarketFragment fragment;
    private final MarketFragmentNetBean netBean;
    /**
     * This is the caller's list object, which getHighlightList empties and refills rather than
     * replacing.
     */
    private List<HighlightDataBean.DataBean.ObjBean> highlightList;
    private List<MineChartsBean> dataList = new ArrayList<>();
    private List<String> worthQueryDateList = new ArrayList<>();
    /**
     * Written together with proofAddrMsg just before most fragment.refreshLiveOpenGuide calls, so
     * both should be set before a redraw is requested.
     */
    public boolean isShowOpenLiveGuide = false;
    /**
     * Cleared for type 1, type 2 at step 0 and type 6. It is set from a string resource for type 4
     * and for the address-proof outcomes.
     */
    public String proofAddrMsg = "";

    public MarketFragmentModel(MarketFragment marketFragment, MarketFragmentNetBean mNetBean, List<HighlightDataBean.DataBean.ObjBean> mHighlightList) {
        fragment = marketFragment;
        netBean = mNetBean;
        highlightList = mHighlightList;
    }

    /**
     * The notice icon is refreshed on every outcome: success, a non-matching result code and
     * failure. Only the success path updates the stored time first.
     */
    public void initOnlineTime() {
        OkHttpManager.requestAsyn(HttpReqUrl.lastOnlineTime, 1, null, new NetCallBack<LastOnlineTimeBean>() {
            @Override
            public void onSuccess(LastOnlineTimeBean response) {
                String resultCode = response.getResultCode();
                // This endpoint uses the "00000000" success code, unlike the Retrofit calls below,
                // which compare against "V00000". Any other code leaves netBean untouched.
                if (!"00000000".equals(resultCode)) {
                    fragment.refreshNoticeIV();
                    return;
                }
                netBean.setNoticeTime(response.getData().getObj());
                fragment.refreshNoticeIV();
            }

            @Override
            public void onFailure(String error) {
                fragment.refreshNoticeIV();
            }
        });
    }

    /**
     * Sends the stored token and replaces the highlight contents only when the result code is
     * "V00000". Other codes change nothing, and errors fall through to BaseObserver's default
     * handling.
     */
    public void getHighlightList() {
        String token = fragment.spUtils.getString("token");
        Observable<HighlightDataBean> observable = RetrofitHelper.getHttpService().getHighlightList(token);
        HttpUtils.loadData(observable, new BaseObserver<HighlightDataBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HighlightDataBean dataBean) {
                if (dataBean.getResultCode().equals("V00000")) {
                    // Clearing before addAll keeps repeated calls from stacking duplicate entries
                    // in the shared list.
                    highlightList.clear();
                    List<HighlightDataBean.DataBean.ObjBean> obj = dataBean.getData().getObj();
                    highlightList.addAll(obj);
                    fragment.refreshHighlightData();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }


    /**
     * Builds a JSON array string of {symbol, rate} objects from VFXSdkUtils.symbolList, keeping
     * symbols whose enable value is 1 or 2 and whose English name starts with the argument. A null
     * argument returns null. An empty string keeps every enabled symbol, because indexOf("") is 0.
     */
    public String setPerChangeData(String charSequence) {
        JsonArray jsonArray = null;
        if (charSequence != null) {
            jsonArray = new JsonArray();
            for (ShareGoodsBean.DataBean dataBean : VFXSdkUtils.symbolList) {
                // Example: with "EUR", an enabled "EURUSD" has indexOf 0 and is kept. "USDEUR"
                // gives 3 and is skipped, and any symbol whose enable is 0 is skipped whatever its
                // name.
                if ((dataBean.getEnable() != 2 && dataBean.getEnable() != 1) || !(dataBean.getNameEn().indexOf(charSequence) == 0)) {
                    continue;
                }
                JsonObject jsonoBject = new JsonObject();
                jsonoBject.addProperty("symbol", dataBean.getNameEn());
                // The rose value goes through ParamUtils.format and gets a "%" appended, so rate
                // is a display string rather than a number.
                String rate = ParamUtils.format(dataBean.getRose(), 2, false) + "%";
                jsonoBject.addProperty("rate", rate);
                jsonArray.add(jsonoBject);
            }
            return jsonArray.toString();
        }
        return null;
    }

    /**
     * Runs in two modes. With isBtnClick false, it sets the guide fields and a stored minutes
     * count for the banner. With true, it shows a progress dialog and opens the activity for the
     * current opening step.
     */
    public void getLiveApplyCurrentStep(boolean isBtnClick) {
        if (isBtnClick) {
            MyLoadingView.showProgressDialog(fragment.getActivity());
        }
        String token = fragment.spUtils.getString("token");
        HttpUtils.loadData(RetrofitHelper.getHttpService().getAccountOpeningGuide(token), new BaseObserver<AccountOpeningGuideBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AccountOpeningGuideBean bean) {
                // The subscription is disposed after the first emission. The dialog is closed even
                // when it was never shown, because the same handler serves both modes.
                getDisposable().dispose();
                MyLoadingView.closeProgressDialog();
                if (bean.getResultCode().equals("V00000")) {
                    int step = bean.getData().getObj().getStep();
                    int type = bean.getData().getObj().getType();
                    if (!isBtnClick) {
                        // Type 1 at any step, or type 2 still at step 0, shows the guide with a
                        // remaining-minutes estimate.
                        if (type == 1 || (type == 2 && step == 0)) {
                            isShowOpenLiveGuide = true;
                            proofAddrMsg = "";
                            // The stored minutes are 5 minus step for steps 0 to 3, and 1 for
                            // steps 4 and 5. For example, step 2 stores 3. A step outside 0 to 5
                            // leaves the previously stored value as it was.
                            switch (step) {
                                case 0:
                                    fragment.spUtils.put("left_minute", 5);
                                    break;
                                case 1:
                                    fragment.spUtils.put("left_minute", 4);
                                    break;
                                case 2:
                                    fragment.spUtils.put("left_minute", 3);
                                    break;
                                case 3:
                                    fragment.spUtils.put("left_minute", 2);
                                    break;
                                case 4:
                                case 5:
                                    fragment.spUtils.put("left_minute", 1);
                                    break;
                            }
                            fragment.refreshLiveOpenGuide();
                        } else if (type == 2 && (step != 0)) {    // 检查地址证明状态
                            // Here the address-proof request decides the guide fields and triggers
                            // the redraw itself, so nothing is refreshed in this branch.
                            checkUploadAddressProof(step);
                        } else if (type == 3) {
                            isShowOpenLiveGuide = false;
                            fragment.refreshLiveOpenGuide();
                        } else if (type == 4) {
                            isShowOpenLiveGuide = true;
                            proofAddrMsg = fragment.getString(R.string.finalise_account_details);
                            fragment.refreshLiveOpenGuide();
                        } else if (type == 6) {
                            proofAddrMsg = "";
                            VFXSdkUtils.forceLogOut(fragment.getString(R.string.account_exception));
                        }
                    } else {
                        // In button mode, steps 0 to 5 open the matching step activity, with 4 and
                        // 5 sharing the fifth. Any other step opens nothing.
                        if (type == 1) {
                            switch (step) {
                                case 0:
                                    fragment.showSkipActivity(OpenAccountFirstActivity.class);
                                    break;
                                case 1:
                                    fragment.showSkipActivity(OpenAccountSecondActivity.class);
                                    break;
                                case 2:
                                    fragment.showSkipActivity(OpenAccountThirdActivity.class);
                                    break;
                                case 3:
                                    fragment.showSkipActivity(OpenAccountFourthActivity.class);
                                    break;
                                case 4:
                                case 5:
                                    fragment.showSkipActivity(OpenAccountFifthActivity.class);
                                    break;
                            }
                        } else if (type == 2) {
                            if (step == 0) {
                                fragment.showSkipActivity(OpenAccountFirstActivity.class);
                            } else {
                                // The flag tells OpenAccountFifthSActivity that only the address
                                // upload is wanted. Type 2 beyond step 0 goes straight there
                                // instead of restarting the flow.
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isUploadAddressOnly", true);
                                fragment.showSkipActivity(OpenAccountFifthSActivity.class, bundle);
                            }
                        } else if (type == 4) {
                            fragment.showSkipActivity(OpenAccountFifthActivity.class);
                        } else if (type == 6) {
                            VFXSdkUtils.forceLogOut(fragment.getString(R.string.account_exception));
                        }
                    }
                } else {
                    // A non-matching result code shows the server's message in both modes and
                    // changes no guide state.
                    ToastUtils.showToast(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Closes the dialog on errors too, so a button-triggered spinner is not left on
                // screen.
                super.onError(t);
                getDisposable().dispose();
                MyLoadingView.closeProgressDialog();
            }
        });
    }

    /**
     * Maps the server's needUploadAddressProof value to an internal opType and sets the guide
     * fields from it. A non-"V00000" result code changes nothing.
     */
    public void checkUploadAddressProof(int step) {
        String token = fragment.spUtils.getString("token");
        Observable<UploadAddressProofBean> observable = RetrofitHelper.getHttpService().getUploadAddressProof(token);
        HttpUtils.loadData(observable, new BaseObserver<UploadAddressProofBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UploadAddressProofBean dataBean) {
                getDisposable().dispose();
                if (dataBean.getResultCode().equals("V00000")) {
                    // Stays -1 for any value other than "0" to "3", which matches no branch below
                    // and leaves the guide as it was.
                    int opType = -1;
                    String needUploadAddressProof = dataBean.getData().getObj().getNeedUploadAddressProof();
                    // The mapping is "0"→0, "1"→2, "2"→1 and "3"→3. Codes 0 and 1 hide the card, 2
                    // asks for address certification and 3 asks for a re-upload.
                    switch (needUploadAddressProof) {
                        case "0":
                            opType = 0;  // 不显示卡片
                            break;
                        case "1":
                            opType = 2; // 显示地址认证提示
                            break;
                        case "2":
                            opType = 1; // 不显示卡片
                            break;
                        case "3":
                            opType = 3; // 显示重新上传提示
                            break;
                    }

                    if (opType == 0 || opType == 1) {
                        // Hiding the card also resets the stored minutes to 0.
                        fragment.spUtils.put("left_minute", 0);
                        isShowOpenLiveGuide = false;
                        fragment.refreshLiveOpenGuide();
                    } else if (opType == 2) {
                        isShowOpenLiveGuide = true;
                        proofAddrMsg = fragment.getString(R.string.address_certification);
                        fragment.refreshLiveOpenGuide();
                    } else if (opType == 3) {
                        isShowOpenLiveGuide = true;
                        proofAddrMsg = fragment.getString(R.string.pls_reupload_addr_proof);
                        fragment.refreshLiveOpenGuide();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getDisposable().dispose();
            }
        });
    }

    /**
     * 检测交易接口和非交易接口网络是否畅通
     */
    public void checkNetWorkConnecting() {
        // Starts the chain. fragment.networkReconnect runs only when both the trading and the
        // non-trading checks succeed. Any failed code or error shows the failure page.
        checkTradeApi();
    }

    /**
     * 调用交易接口
     */
    private void checkTradeApi() {
        // The body is double-encoded: params is serialized to a JSON string, and that string
        // becomes the value of "data" in an outer JSON object, for example
        // {"data":"{\"login\":…,\"serverId\":…}"}.
        Gson gson = new Gson();

        HashMap<String, Object> params = new HashMap<>();
        // Without a stored accountCd, params stays empty and "data" is the string "{}".
        if (!TextUtils.isEmpty(VFXSdkUtils.spUtils.getString("accountCd"))) {
            params.put("login", VFXSdkUtils.spUtils.getString("accountCd"));
            params.put("serverId", VFXSdkUtils.getServerId());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", gson.toJson(params));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(map));
        Observable<BaseTradeBean> observable = RetrofitHelper.getHttpServiceBaseTrading().checkTradeApiConnect(requestBody);
        HttpUtils.loadData(observable, new BaseObserver<BaseTradeBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseTradeBean baseBean) {
                // This trading response counts as success only when its code is 200. Only then
                // does the non-trading check run.
                if (baseBean.getCode() == 200) {
                    checkNonTradeApi();
                } else {
                    fragment.showNetworkConnectFailPage();
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                fragment.showNetworkConnectFailPage();
            }

        });
    }

    private void checkNonTradeApi() {
        HashMap<String, Object> params = new HashMap<>();
        // The presence of accountCd, not userId, decides whether userId is sent. With no account
        // the map goes out empty.
        if (!TextUtils.isEmpty(VFXSdkUtils.spUtils.getString("accountCd"))) {
            params.put("userId", VFXSdkUtils.spUtils.getString("userId"));
        }

        Observable<BasicBean> observable = RetrofitHelper.getHttpService().checkNonTradeApiConnect(params);
        HttpUtils.loadData(observable, new BaseObserver<BasicBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BasicBean bean) {
                // Success here uses the "V00000" code. It is the last step of the chain and leads
                // to fragment.networkReconnect.
                if (bean.getResultCode().equals("V00000")) {
                    fragment.networkReconnect();
                } else {
                    fragment.showNetworkConnectFailPage();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                fragment.showNetworkConnectFailPage();
            }
        });
    }
}
