/*
 * Loads the user's coupon list into a list shared with the coupon screen, and redeems exchange
 * codes. The request is built from the token, account and currency saved in the activity's
 * preferences. A type 3 query chains into a type 1 query, so both sets end up in one list. After a
 * successful redemption the list is reloaded, and every outcome is reported back through the
 * activity's refresh callbacks.
 */
package cn.com.velsatro.page.mine.model;

import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.page.common.bean.BasicBean;
import cn.com.velsatro.page.mine.activity.CouponManageActivity;
import cn.com.velsatro.page.mine.bean.coupon.CouponListBean;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.view.MyLoadingView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class CouponManageModel {
    /**
     * List owned by the caller and shared with the activity's adapter; it is changed here in place
     * and never replaced.
     */
    private final List<CouponListBean.DataBean.ObjBean> dataList;
    private final CouponManageActivity activity;

    public CouponManageModel(CouponManageActivity activity, List<CouponListBean.DataBean.ObjBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }


    /**
     * 查询优惠券列表
     * 类型为 3 时，成功后继续查询类型 1 并追加到列表
     */
    public void getCouponList(int couponType,boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userToken", activity.spUtils.getString("token"));
        map.put("mt4AccountId", activity.spUtils.getString("accountCd"));
        map.put("currency", activity.spUtils.getString("account_currency"));
        map.put("couponType", couponType);
        // Only a refresh shows the loading dialog. The chained type 1 call passes false, so it
        // reuses the dialog the first call opened.
        if (isRefresh) {
            MyLoadingView.showProgressDialog(activity);
        }
        HttpUtils.getData(RetrofitHelper.getHttpService().couponList(map), new Observer<CouponListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CouponListBean bean) {
                // Any result code other than this one is treated as a failure and its message is
                // shown as a toast.
                if (bean.getResultCode().equals("00000000")) {
                    // The list is cleared only when the response arrives, so the old items stay
                    // visible while the request runs. The chained call never clears, so it cannot
                    // wipe out the type 3 items.
                    if (isRefresh) {
                        dataList.clear();
                    }
                    // Example: a refresh with type 3 clears the list, starts the type 1 request,
                    // then appends the type 3 items. The type 1 response later appends its own
                    // items, closes the dialog and reports success. If that second call fails, the
                    // type 3 items stay in the list.
                    if (couponType == 3){
                        getCouponList(1,false);
                    }else {
                        MyLoadingView.closeProgressDialog();
                        activity.refreshDataSucceed();
                    }
                    List<CouponListBean.DataBean.ObjBean> obj = bean.getData().getObj();
                    dataList.addAll(obj);
                    activity.refreshAdapter();
                } else {
                    MyLoadingView.closeProgressDialog();
                    activity.refreshDataFail();
                    ToastUtils.showToast(bean.getMsgInfo());
                }
            }

            // A network or parse error closes the dialog but shows no toast; the activity decides
            // how to show the failure.
            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
                activity.refreshDataFail();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 优惠券快速兑换
     *
     * @param isFromDeposit 是否是入金页面调用的优惠券页面
     */
    public void fastRedeem(boolean isFromDeposit,String exchangeCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", activity.spUtils.getString("userId"));
        map.put("exchangeCode", exchangeCode);
        MyLoadingView.showProgressDialog(activity);
        HttpUtils.getData(RetrofitHelper.getHttpService().fastExchange(map), new Observer<BasicBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // The server message is toasted whether redemption succeeded or failed.
            @Override
            public void onNext(BasicBean bean) {
                MyLoadingView.closeProgressDialog();
                ToastUtils.showToast(bean.getMsgInfo());
                if (bean.getResultCode().equals("00000000")) {
                    // Opened from the deposit screen, the list reloads with type 1 only. Otherwise
                    // it reloads with type 3, which also pulls in type 1 through the chain in
                    // getCouponList.
                    getCouponList(isFromDeposit?1:3,true);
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
}
