/*
 * Runs the deposit flow for one account: it loads the payment methods for a currency, then does a
 * pre-check, then either hands off to a web deposit page or creates a fund order and fetches a
 * payment page to open. Each step's success callback starts the next step. One loading dialog
 * opened by the pre-check stays up across the whole chain and is closed by whichever step ends it.
 * The deposit type passed to the pre-check is kept in a field, and the last step reads it to
 * decide how to open the payment content.
 */
package cn.com.velsatro.page.mine.model;

import android.content.Intent;
import android.net.Uri;

import cn.com.velsatro.R;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.page.common.bean.BasicBean;
import cn.com.velsatro.page.mine.activity.DepositActivity;
import cn.com.velsatro.page.mine.bean.deposit.DepositNetBean;
import cn.com.velsatro.page.mine.bean.deposit.DepositPayTypesBean;
import cn.com.velsatro.page.mine.bean.deposit.DepositWebPrePayBean;
import cn.com.velsatro.page.mine.bean.deposit.FundDepositBean;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class DepositModel {

    /**
     * Payment methods list shared with the activity, which builds its view pager from it after a
     * successful query.
     */
    private final List<DepositPayTypesBean.DataBean.ObjBean> dataList;
    private final DepositActivity activity;
    /**
     * Must be set by the caller before queryPayType, which sends it as the currency. Later steps
     * use the shared account bean's currency instead.
     */
    public String mCurrency;
    private final DepositNetBean netBean;
    //存款类型
    private String mDepositType;

    public DepositModel(DepositActivity activity, DepositNetBean netBean, List<DepositPayTypesBean.DataBean.ObjBean> dataList) {
        this.activity = activity;
        this.netBean = netBean;
        this.dataList = dataList;
    }

    /**
     * 查询支付方式
     */
    public void queryPayType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userToken", activity.spUtils.getString("token"));
        map.put("accountId", activity.spUtils.getString("accountCd"));
        // Example: with mCurrency still null, a null currency value is put into the request map.
        map.put("currency", mCurrency);
        MyLoadingView.showProgressDialog(activity);
        HttpUtils.getData(RetrofitHelper.getHttpService().queryPayType(map), new Observer<DepositPayTypesBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DepositPayTypesBean bean) {
                MyLoadingView.closeProgressDialog();
                if (bean.getResultCode().equals("00000000")) {
                    List<DepositPayTypesBean.DataBean.ObjBean> obj = bean.getData().getObj();
                    // Results are appended to the shared list; the list is not cleared first.
                    dataList.addAll(obj);
                    activity.iniViewPager();
                } else if (bean.getResultCode().equals("V50002")) {
                    VFXSdkUtils.forceLogOut(activity.getString(R.string.account_exception));
                } else {
                    ToastUtils.showToast(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
                activity.showErrorDialog(activity.getString(R.string.returnInfo2));
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * 入金预检查
     * 根据类型不同进行不同处理
     */
    public void depositPreCheck(String actualAmount,String payType,Boolean hasCoupon,Long couponId,Long userCouponId,String mDepositType) {
        this.mDepositType = mDepositType;
        HashMap<String, Object> map = new HashMap<>();
        map.put("userToken", activity.spUtils.getString("token"));
        map.put("accountId", activity.spUtils.getString("accountCd"));
        map.put("currency", VFXSdkUtils.shareAccountBean.getAccountCurrency());
        map.put("amount", actualAmount);
        if (hasCoupon) {
            map.put("couponId", couponId);
            map.put("userCouponId", userCouponId);
            // The pre-check alone sends agreeCouponRule; fundDeposit sends only the coupon ids.
            map.put("agreeCouponRule", 1);//优惠券规则确认
        }
        map.put("payType", payType);
        // The dialog opened here is left open for fundDeposit and h5Prepay, neither of which opens
        // its own.
        MyLoadingView.showProgressDialog(activity);
        HttpUtils.getData(RetrofitHelper.getHttpService().depositPreCheck(map), new Observer<BasicBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BasicBean bean) {
                if (bean.getResultCode().equals("00000000")) {
                    // Reads the field at response time, not the parameter. A second pre-check
                    // started before this response arrives would change the value seen here.
                    if (DepositModel.this.mDepositType.equals("3") || DepositModel.this.mDepositType.equals("6")) {
                        //打开WEB页面
                        MyLoadingView.closeProgressDialog();
                        activity.openWebViewDeposit(DepositModel.this.mDepositType);
                    } else {
                        //普通H5存款
                        fundDeposit(actualAmount,payType,hasCoupon,couponId,userCouponId);
                    }
                } else {
                    MyLoadingView.closeProgressDialog();
                    activity.showErrorDialog(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
                activity.showErrorDialog(activity.getString(R.string.returnInfo2));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 资金入账
     */
    public void fundDeposit(String actualAmount,String payType,Boolean hasCoupon,Long couponId,Long userCouponId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userToken", activity.spUtils.getString("token"));
        map.put("accountId", activity.spUtils.getString("accountCd"));
        map.put("currency", VFXSdkUtils.shareAccountBean.getAccountCurrency());
        map.put("amount", actualAmount);
        map.put("payType", payType);
        if (hasCoupon) {
            map.put("couponId", couponId);
            map.put("userCouponId", userCouponId);
        }
        HttpUtils.getData(RetrofitHelper.getHttpService().fundDeposit(map), new Observer<FundDepositBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FundDepositBean bean) {
                if (bean.getResultCode().equals("00000000")) {
                    // The pay type and order number passed on come from the server's order
                    // response, not from the payType argument.
                    h5Prepay(actualAmount, bean.getData().getObj().getActPayType(), bean.getData().getObj().getOrderNum());
                } else {
                    MyLoadingView.closeProgressDialog();
                    activity.showErrorDialog(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
                activity.showErrorDialog(activity.getString(R.string.returnInfo2));
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * H5在线支付
     */
    public void h5Prepay(String PayAmount, String PayType, String OrderNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userToken", activity.spUtils.getString("token"));
        map.put("mt4AccountId", activity.spUtils.getString("accountCd"));
        map.put("orderNum", OrderNum);
        map.put("payAmount", PayAmount);
        map.put("currency", VFXSdkUtils.shareAccountBean.getAccountCurrency());
        map.put("payType", PayType);
        HttpUtils.getData(RetrofitHelper.getHttpService().h5Prepay(map), new Observer<DepositWebPrePayBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DepositWebPrePayBean bean) {
                MyLoadingView.closeProgressDialog();
                if (bean.getResultCode().equals("00000000")) {
                    Intent intent;
                    // Type "5" treats the content as a URI and opens it with ACTION_VIEW, for
                    // example in an external browser. All other types open DetailsPageActivity
                    // with a title and the content as its url.
                    if (mDepositType.equals("5")) {
                        //其他方式
                        Uri uri = Uri.parse(bean.getData().getObj().getContent());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    } else {
                        //dataType 1 内嵌页面，其他为 warp 页面，3 不带参数
                        if (bean.getData().getObj().getDataType().equals("1")) {
                            intent = new Intent(activity, DetailsPageActivity.class);
                            intent.putExtra("type", -1);
                        } else {
                            intent = new Intent(activity, DetailsPageActivity.class);
                            intent.putExtra("type", 8);
                            if (bean.getData().getObj().getDataType().equals("3")) {
                                intent.putExtra("need_param", false);
                            }
                        }
                        intent.putExtra("title", activity.getString(R.string.deposit));
                        intent.putExtra("url", bean.getData().getObj().getContent());
                    }
                    activity.startActivity(intent);
                } else {
                    activity.showErrorDialog(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                MyLoadingView.closeProgressDialog();
                activity.showErrorDialog(activity.getString(R.string.returnInfo2));
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
