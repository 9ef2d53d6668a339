/*
 * Loads and acts on the data behind MineFragment's screen. queryMine posts the stored account id
 * and state to the account-home service, then fills the shared netBean, the caller's maxIndex list
 * and the two banner lists before asking the fragment to redraw. queryMT4AccountType fetches the
 * account application type into netBean and applyTypeList, then either routes into account opening
 * or opens the invitation screen. Account opening goes through startMt4AccountApply, which may
 * call getCurrentStep to pick the step screen. initMT4AccountType runs the same type request
 * without any screen change, updateUserInfo sends the avatar, and eventAddClicksCount reports a
 * click event and ignores the reply.
 */
package cn.com.velsatro.page.mine.model;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.velsatro.R;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.login.OpenSameNameAccountActivity;
import cn.com.velsatro.login.bean.CurrentStepBean;
import cn.com.velsatro.models.responsemodels.BaseBean;
import cn.com.velsatro.models.responsemodels.MT4AccountTypeBean;
import cn.com.velsatro.page.common.bean.MT4AccountTypeObj;
import cn.com.velsatro.page.common.bean.Mt4AccountApplyTypeBeanList;
import cn.com.velsatro.page.common.fm.openAccountFifth.OpenAccountFifthActivity;
import cn.com.velsatro.page.common.fm.openAccountFirst.OpenAccountFirstActivity;
import cn.com.velsatro.page.common.fm.openAccountFourth.OpenAccountFourthActivity;
import cn.com.velsatro.page.common.fm.openAccountSecond.OpenAccountSecondActivity;
import cn.com.velsatro.page.common.fm.openAccountThird.OpenAccountThirdActivity;
import cn.com.velsatro.page.mine.MineFragment;
import cn.com.velsatro.page.mine.activity.PoliteInvitationActivity;
import cn.com.velsatro.page.mine.bean.AccountHomeBean;
import cn.com.velsatro.page.mine.bean.MineFragmentNetBean;
import cn.com.velsatro.page.wisdomnest.bean.UserInfoUpdateBean;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.LogUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only the two banner lists are created here; netBean, maxIndex and applyTypeList come from the
 * caller and are changed in place with clear and add, so the caller sees every update through its
 * own references.
 */
public class MineFragmentModel {

    /**
     * Tag used by every LogUtils call in this class.
     */
    private static String DEBUGTAG = "DEBUGLOG";

    /**
     * Holds one entry for each leading ranking in the sort list, up to a count set by mt4State.
     * Each entry is a one-based week number counted from that ranking's start date, or 99 when the
     * ranking has no start date. It is cleared and refilled on each successful queryMine.
     */
    private final ArrayList<Integer> maxIndex;

    /**
     * Parallel to bannerPicList: index i in both lists refers to the same advert, because both are
     * cleared and refilled together in queryMine.
     */
    public ArrayList<AccountHomeBean.DataBean.ObjBean.ProfileAdvertData> bannerList = new ArrayList<>();
    public ArrayList<String> bannerPicList = new ArrayList<>();

    private final MineFragment fragment;

    private final MineFragmentNetBean netBean;
    private final List<Mt4AccountApplyTypeBeanList> applyTypeList;

    /**
     * Stores references, not copies, so later clear and addAll calls act on the very lists the
     * caller passed in.
     */
    public MineFragmentModel(MineFragment fragment, MineFragmentNetBean netBean, ArrayList<Integer> maxIndex, List<Mt4AccountApplyTypeBeanList> applyTypeList) {
        this.fragment = fragment;
        this.netBean = netBean;
        this.maxIndex = maxIndex;
        this.applyTypeList = applyTypeList;
    }

    /**
     * 向服务器请求数据等后台操作
     */
    public void queryMine(boolean isShowDialog) {
        // Without a stored account id, queryMine returns at once: no dialog appears and no request
        // is sent.
        String accountCd = fragment.spUtils.getString("accountCd");
        if (TextUtil.isEmpty(accountCd)) {
            return;
        }
        if (isShowDialog) {
            MyLoadingView.showProgressDialog(fragment.getContext());
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", fragment.spUtils.getString("userId"));
        data.put("mt4AccountId", accountCd);
        // Maps the stored state to isDemoAccount: state 3 gives 0, state 2 gives 1 and state 4
        // gives 2. Any other state sends the request with no isDemoAccount key at all.
        String mt4State = fragment.spUtils.getString("mt4State");
        if (mt4State.equals("3")) {
            data.put("isDemoAccount", "0");
        } else if (mt4State.equals("2")) {
            data.put("isDemoAccount", "1");
        } else if (mt4State.equals("4")) {
            data.put("isDemoAccount", "2");
        }

        data.put("fitModel", "0");
        data.put("apkType", "androidpro");
        // The progress dialog is closed at the start of onNext and again in onError, so it ends
        // whether the reply is handled or the call fails.
        HttpUtils.getData(RetrofitHelper.getHttpService().accountHome(data), new Observer<AccountHomeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AccountHomeBean accountHomeBean) {
                MyLoadingView.closeProgressDialog();
                // Only result code 00000000 takes the data path; every other code falls to the
                // error branch at the end.
                if (accountHomeBean.getResultCode().equals("00000000")) {
                    AccountHomeBean.DataBean.ObjBean objBean = accountHomeBean.getData().getObj();
                    AccountHomeBean.DataBean.ObjBean.MyHomeBean myHome = objBean.getMyHome();
                    netBean.setPic(myHome.getPic());
                    netBean.setUserName(myHome.getUserNickName());
                    netBean.setMt4AccountId(myHome.getMt4AccountId() + "");
                    List<AccountHomeBean.DataBean.ObjBean.SortBean> sort = objBean.getSort();
                    // The state is read again here instead of reusing mt4State from the request,
                    // so a change stored while the call was running decides how the reply is
                    // applied.
                    String currentMt4State = fragment.spUtils.getString("mt4State");

                    // sortWeek is how many leading entries of sort get a week index: 2 for state
                    // 4, 3 for state 2, and 0 for state 3 or any other state, which leaves
                    // maxIndex empty.
                    int sortWeek = 0;
                    switch (currentMt4State) {
                        case "4":
                            sortWeek = 2;
                            break;
                        case "3":
                            sortWeek = 0;
                            break;
                        case "2":
                            sortWeek = 3;
                            break;
                    }

                    maxIndex.clear();
                    // The loop also stops at the end of sort, so a shorter list yields fewer
                    // entries; for example, state 2 with only two rankings gives two entries, not
                    // three.
                    for (int i = 0; i < sortWeek; i++) {
                        if(i >= sort.size()){
                            break;
                        }
                        AccountHomeBean.DataBean.ObjBean.SortBean sortBean = sort.get(i);
                        if (sortBean.getDataStartDate() == null) {
                            maxIndex.add(99);
                        } else {
                            //从数据起始日起算的周序号
                            int beforeToTodayDay = DateUtils.getBeforeToTodayDay(sortBean.getDataStartDate());
                            // Integer division turns the day count into a one-based week: 0 to 6
                            // days gives 1, and 20 days gives 20 / 7 = 2, plus 1 = 3.
                            int index = (beforeToTodayDay / 7) + 1;
                            maxIndex.add(index);
                        }
                    }

                    // Both banner lists are cleared before refilling, so repeated refreshes do not
                    // pile up the same adverts.
                    bannerList.clear();
                    bannerPicList.clear();
                    bannerList.addAll(myHome.getAdvert());
                    for (AccountHomeBean.DataBean.ObjBean.ProfileAdvertData banner : bannerList) {
                        bannerPicList.add(banner.getImgUrl());
                    }
                    // For state 4 the method stops once the banners and week indexes are set.
                    // netBean's account state and label keep their old values, refreshViewData is
                    // not called, and the second closeProgressDialog is skipped, although the
                    // dialog was already closed at the top of onNext.
                    if (currentMt4State.equals("4")) {
                        return;
                    }

                    // State 2 stores 0 and every other state stores 1; the next step turns 0 into
                    // the live label and 1 into the demo label.
                    netBean.setVirtualAccountState(!"2".equals(fragment.spUtils.getString("mt4State")) ? 1 : 0);

                    // Fragment.getString needs an attached fragment, so the label is set only
                    // while isAdded is true; refreshViewData runs either way.
                    if (fragment.isAdded()) {
                        netBean.setMt4AccountStateStr(netBean.getVirtualAccountState() == 0 ? fragment.getString(R.string.live) : fragment.getString(R.string.demo));
                    }
                    fragment.refreshViewData(false);
                    MyLoadingView.closeProgressDialog(fragment.activity);
                } else {
                    // Code V50002 forces a logout with the account-exception message; any other
                    // failure code only shows the server's message.
                    if (accountHomeBean.getResultCode().equals("V50002")) {
                        VFXSdkUtils.forceLogOut(fragment.getString(R.string.account_exception));
                    } else {
                        ToastUtils.showToast(accountHomeBean.getMsgInfo());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询账户申请类型
     */
    public void queryMT4AccountType(int clickFun) {
        // clickFun picks the follow-up once the types arrive: 0 leads to account opening, and any
        // other value opens the invitation screen. Neither happens if the request fails or returns
        // a non-success code.
        LogUtils.d(DEBUGTAG, "MineFragmentModel queryMT4AccountType() ");
        MyLoadingView.showProgressDialog(fragment.getContext());   //显示loading框
        HashMap business = new HashMap<>();
        business.put("token", fragment.spUtils.getString("token"));
        // Only the key names are logged, so the token value does not appear in the log line.
        LogUtils.d(DEBUGTAG, "/v1/crm/getMt4AccountApplyType data: " + business.keySet());
        OkHttpManager.requestAsyn(HttpReqUrl.getMt4AccountApplyType, 2, business, new NetCallBack<MT4AccountTypeBean>() {
            @Override
            public void onSuccess(MT4AccountTypeBean obj) {
                LogUtils.d(DEBUGTAG, "/v1/crm/getMt4AccountApplyType result: " + obj.getResultCode());
                LogUtils.d(DEBUGTAG, "/v1/crm/getMt4AccountApplyType info: " + obj.getMsgInfo());
                MyLoadingView.closeProgressDialog();
                // V00000 is the code that leads to the stored types and the follow-up screen.
                if (obj.getResultCode().equals("V00000")) {
                    MT4AccountTypeObj mt4AccountTypeObj = obj.getData().getObj();
                    netBean.setApplyType(mt4AccountTypeObj.getApplyTpe());
                    netBean.setUserType(mt4AccountTypeObj.getUserType());
                    // applyTypeList is replaced only when the server sends a list. A null list
                    // keeps the previous contents, which startPoliteInvitation and the same-name
                    // route then still pass on.
                    if (mt4AccountTypeObj.getListMt4AccountApplyType() != null) {
                        applyTypeList.clear();
                        applyTypeList.addAll(mt4AccountTypeObj.getListMt4AccountApplyType());
                    }
                    if (clickFun == 0) {    //添加账户
                        startMt4AccountApply();
                    } else {    //邀请好友
                        startPoliteInvitation();
                    }
                } else {
                    fragment.showMsgShort(obj.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String e) {
                MyLoadingView.closeProgressDialog();
                // Shows the failure message. A new request starts only when the user taps again.
                fragment.showMsgShort(e);
            }
        });
    }

    /**
     * 查询账户申请类型
     */
    public void initMT4AccountType() {
        // Sends the same request as queryMT4AccountType, but shows no loading dialog and opens no
        // screen. It stores only applyType, not userType or applyTypeList, and acts on one value
        // alone.
        LogUtils.d(DEBUGTAG, "MineFragmentModel initMT4AccountType() ");
        HashMap business = new HashMap<>();
        business.put("token", fragment.spUtils.getString("token"));
        LogUtils.d(DEBUGTAG, "/v1/crm/getMt4AccountApplyType data: " + business.keySet());
        OkHttpManager.requestAsyn(HttpReqUrl.getMt4AccountApplyType, 2, business, new NetCallBack<MT4AccountTypeBean>() {
            @Override
            public void onSuccess(MT4AccountTypeBean obj) {
                LogUtils.d(DEBUGTAG, "/v1/crm/getMt4AccountApplyType result: " + obj.getResultCode());
                LogUtils.d(DEBUGTAG, "/v1/crm/getMt4AccountApplyType info: " + obj.getMsgInfo());
                if (obj.getResultCode().equals("V00000")) {
                    MT4AccountTypeObj mt4AccountTypeObj = obj.getData().getObj();
                    netBean.setApplyType(mt4AccountTypeObj.getApplyTpe());
                    if (mt4AccountTypeObj.getApplyTpe() == 0) {
                    } else if (mt4AccountTypeObj.getApplyTpe() == 1) {

                    } else if (mt4AccountTypeObj.getApplyTpe() == 3) {

                    } else if (mt4AccountTypeObj.getApplyTpe() == 4) {

                    } else if (mt4AccountTypeObj.getApplyTpe() == 5) {

                    } else if (mt4AccountTypeObj.getApplyTpe() == 7) {
                    } else if (mt4AccountTypeObj.getApplyTpe() == 2) {
                    } else if (mt4AccountTypeObj.getApplyTpe() == 6) {
                        // Type 6 forces a logout here, guarded by isAdded because the message
                        // comes from fragment.getString; in startMt4AccountApply the same type
                        // instead enters the opening flow.
                        if (fragment.isAdded()) {
                            VFXSdkUtils.forceLogOut(fragment.getString(R.string.account_exception));
                        }
                    }
                } else {
                    fragment.showMsgShort(obj.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String e) {
                fragment.showMsgShort(e);
            }
        });
    }

    /**
     * 打开邀请页面
     */
    private void startPoliteInvitation() {
        Bundle bundle = new Bundle();
        // The list is attached only when it is non-empty, so with no types the invitation screen
        // gets no mt4AccountList key rather than an empty list.
        if (applyTypeList.size() > 0) {
            bundle.putSerializable("mt4AccountList", (Serializable) applyTypeList);
        }
        fragment.showSkipActivity(PoliteInvitationActivity.class, bundle);
    }

    /**
     * Chooses the next screen from netBean.applyType as last set by a type query. 0 only shows the
     * under-review message; 2 opens the same-name account screen with the source, user type and
     * any fetched types; 1 and 3 to 7 look up the current opening step. Any other value does
     * nothing.
     */
    private void startMt4AccountApply() {
        boolean showFive = false;   //是否进入开户步骤流程
        Bundle bundle = new Bundle();
        if (netBean.getApplyType() == 0) {
            fragment.showMsgShort(fragment.getString(R.string.account_under_review));
        } else if (netBean.getApplyType() == 1) {
            showFive = true;
        } else if (netBean.getApplyType() == 3) {
            showFive = true;
        } else if (netBean.getApplyType() == 4) {
            showFive = true;
        } else if (netBean.getApplyType() == 5) {
            showFive = true;
        } else if (netBean.getApplyType() == 6) {
            showFive = true;
        } else if (netBean.getApplyType() == 7) {
            showFive = true;
        } else if (netBean.getApplyType() == 2) {        //同名户
            bundle.putString("enterTheSource", "afterLoggingIn");
            bundle.putString("userType", netBean.getUserType());
            if (applyTypeList.size() > 0) {
                bundle.putSerializable("mt4AccountList", (Serializable) applyTypeList);
            }
            fragment.showSkipActivity(OpenSameNameAccountActivity.class, bundle);
        }

        if (showFive) {
            // The source is saved as 1 in shared preferences before the step lookup, whereas the
            // same-name route passes its source in the Bundle as the string afterLoggingIn.
            VFXSdkUtils.spUtils.put("enterTheSource", 1);
            getCurrentStep();
        }
    }

    /**
     * Asks the server which account-opening step the user has reached, saves it as current_step,
     * and opens the screen for that step.
     */
    private void getCurrentStep() {
        MyLoadingView.showProgressDialog(fragment.getContext());   //显示loading框
        HashMap<String, String> business = new HashMap<>();
        business.put("token", VFXSdkUtils.spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.getCurrentStep, 2, business, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // The untyped response is turned back into JSON with Gson and parsed as
                // CurrentStepBean, because the callback is declared for Object.
                CurrentStepBean currentStepBean = GsonUtil.GsonToBean(GsonUtil.GsonString(obj), CurrentStepBean.class);
                MyLoadingView.closeProgressDialog();
                if (currentStepBean.getResultCode().equals("V00000")) {
                    int currentStep = currentStepBean.getData().getObj();
                    VFXSdkUtils.spUtils.put("current_step", currentStepBean.getData().getObj());
                    // Steps 1 and 6 both open the first screen, and 2 to 5 open their matching
                    // screens. Any other number is still saved as current_step but opens nothing.
                    switch (currentStep) {
                        case 1:
                        case 6:
                            fragment.showSkipActivity(OpenAccountFirstActivity.class);
                            break;
                        case 2:
                            fragment.showSkipActivity(OpenAccountSecondActivity.class);
                            break;
                        case 3:
                            fragment.showSkipActivity(OpenAccountThirdActivity.class);
                            break;
                        case 4:
                            fragment.showSkipActivity(OpenAccountFourthActivity.class);
                            break;
                        case 5:
                            fragment.showSkipActivity(OpenAccountFifthActivity.class);
                            break;
                    }

                } else {
                    fragment.showMsgShort(currentStepBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String e) {
                MyLoadingView.closeProgressDialog();
                fragment.showMsgShort(e);
            }
        });
    }

    /**
     * 向服务器请求数据等后台操作
     */
    public void updateUserInfo() {
        MyLoadingView.showProgressDialog(fragment.activity);   //显示loading框
        HashMap<String, String> businessParams = new HashMap<String, String>();
        businessParams.put("token", VFXSdkUtils.spUtils.getString("token"));
        List<File> fileSrcs = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        // fileSrcs and nameList are filled together, so each file matches the part name at the
        // same index.
        if (!TextUtils.isEmpty(netBean.getPic())) {
            fileSrcs.add(new File(netBean.getPic()));
            nameList.add("pic");
        }

        if (!TextUtils.isEmpty(netBean.getPic()) && (netBean.getPic().startsWith("http://")
                || netBean.getPic().startsWith("https://"))) {
            OkHttpManager.requestAsyn(HttpReqUrl.updateUserInfo, 2, businessParams, new NetCallBack<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    MyLoadingView.closeProgressDialog(fragment.activity);
                    UserInfoUpdateBean result = GsonUtil.GsonToBean(GsonUtil.GsonString(obj), UserInfoUpdateBean.class);
                    // Only V00000 and V50000 produce a message; any other code just closes the
                    // dialog. The multipart branch below handles the reply the same way.
                    if ("V00000".equals(result.getResultCode())) {
                        fragment.showMsgShort(fragment.activity.getString(R.string.saved_successfully));
                    } else if ("V50000".equals(result.getResultCode())) {
                        fragment.showMsgShort(result.getMsgInfo());
                    }
                }

                @Override
                public void onFailure(String error) {
                    MyLoadingView.closeProgressDialog(fragment.activity);
                    fragment.showMsgShort(error);
                }
            });
        } else {
            OkHttpManager.getFileRequest(HttpReqUrl.updateUserInfo, businessParams, fileSrcs, nameList, new NetCallBack<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    MyLoadingView.closeProgressDialog(fragment.activity);
                    UserInfoUpdateBean result = GsonUtil.GsonToBean(GsonUtil.GsonString(obj), UserInfoUpdateBean.class);
                    if ("V00000".equals(result.getResultCode())) {
                        fragment.showMsgShort(fragment.activity.getString(R.string.saved_successfully));
                    } else if ("V50000".equals(result.getResultCode())) {
                        fragment.showMsgShort(result.getMsgInfo());
                    }
                }

                @Override
                public void onFailure(String error) {
                    MyLoadingView.closeProgressDialog(fragment.activity);
                    fragment.showMsgShort(error);
                }
            });
        }
    }


    /**
     * Reports a click event with id type. The token is added only when an account id is stored,
     * and the reply and any error are ignored.
     */
    public void eventAddClicksCount(int type) {
        HashMap<String, Object> data = new HashMap<>();
        if (!TextUtils.isEmpty(VFXSdkUtils.spUtils.getString("accountCd"))) {
            data.put("token", VFXSdkUtils.spUtils.getString("token"));
        }
        data.put("eventsId", type);
        HttpUtils.loadData(RetrofitHelper.getHttpService().addClicksCount(data), new BaseObserver<BaseBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
