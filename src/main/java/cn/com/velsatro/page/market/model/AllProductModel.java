/*
 * Toggles a product's watchlist membership from the all-products list fragment. editProd checks
 * the login and chooses "add" or "del". userProductList reloads the server's watchlist codes into
 * myProdDataList. updMyProduct then edits that list and sends the full list back. On success it
 * saves the list to local storage, flips the bean's flag and posts EventBus events so other
 * screens can refresh. The update request is only started from the fetch's success callback, so
 * myProdDataList is filled before updMyProduct uses it.
 */
package cn.com.velsatro.page.market.model;

import cn.com.velsatro.R;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.bean.EditProdListBean;
import cn.com.velsatro.page.market.bean.UserProductBean;
import cn.com.velsatro.page.market.fragment.AllProductListFragment;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllProductModel {
    private final AllProductListFragment fragment;
    private final List<ShareGoodsBean.DataBean> dataList;
    /**
     * Watchlist product codes from the server. The list stays null until a fetch returns data, and
     * is cleared and refilled on each later fetch.
     */
    private List<String> myProdDataList;

    public AllProductModel(AllProductListFragment fragment, List<ShareGoodsBean.DataBean> dataList) {
        this.fragment = fragment;
        this.dataList = dataList;
    }

    /**
     * 切换产品的自选状态
     */
    public void editProd(ShareGoodsBean.DataBean nameBean) {
        // Without a stored accountCd, the user is routed to login and nothing is sent.
        if (!fragment.spUtils.contains("accountCd")) {
            fragment.showSkipActivity(LoginActivity.class);
            return;
        }
        // A bean already flagged as on the watchlist is removed; otherwise it is added.
        if (nameBean.isAddOptional()) {
            //del
            userProductList("del", nameBean);
        } else {
            //增加
            userProductList("add", nameBean);
        }
    }

    /**
     * 获取我的产品(自选)
     */
    public void userProductList(String doing, ShareGoodsBean.DataBean nameBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("login", fragment.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("type", "");
        OkHttpManager.requestAsyn(HttpReqUrl.userProdList, 2, map, new NetCallBack<UserProductBean>() {
            @Override
            public void onSuccess(UserProductBean mBean) {
                MyLoadingView.closeProgressDialog();
                // Either result code is taken as success. Other codes only show the server
                // message.
                if ("00000000".equals(mBean.getResultCode()) || "00000001".equals(mBean.getResultCode())) {
                    List<UserProductBean.DataBean.ObjBean> data = mBean.getData().getObj();
                    // When obj is null, nothing further happens: no message is shown and no update
                    // request is sent.
                    if (data != null) {
                        if (myProdDataList != null) {
                            myProdDataList.clear();
                        } else {
                            myProdDataList = new ArrayList<String>();
                        }
                        for (int i = 0; i < data.size(); i++) {
                            myProdDataList.add(data.get(i).getProdCode());
                        }
                        // The edit is applied to the freshly fetched list, so the whole list sent
                        // next reflects the server's current state plus this one change.
                        updMyProduct(doing, nameBean);
                    }
                } else {
                    fragment.showMsgShort(mBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String error) {
                fragment.showMsgShort(error);
            }
        });
    }

    /**
     * 自选列表更新
     */
    private void updMyProduct(final String doing, final ShareGoodsBean.DataBean nameBean) {
        // The dialog is shown with the fragment's context and closed through its activity in the
        // callbacks below, and only if that activity still exists.
        MyLoadingView.showProgressDialog(fragment.getContext());
        HashMap<String, String> map = new HashMap<>();
        map.put("login", fragment.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("token", fragment.spUtils.getString("mt4Token"));
        // Add avoids duplicates. Remove deletes the first entry equal to getNameEn, matched
        // against the prodCode strings from the server.
        if (doing.equals("add")) {
            if (!myProdDataList.contains(nameBean.getNameEn()))
                myProdDataList.add(nameBean.getNameEn());
        } else if (doing.equals("del")) {
            myProdDataList.remove(nameBean.getNameEn());
        }
        // Each code is followed by a comma: ["A", "B"] gives "A,B,", and an empty list gives "".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < myProdDataList.size(); i++) {
            b.append(myProdDataList.get(i));
            b.append(",");
        }
        map.put("symbols", b.toString());
        OkHttpManager.requestAsyn(HttpReqUrl.updMyProduct, 2, map, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean mBean) {
                // Once the fragment is detached or its activity destroyed, the UI feedback is
                // skipped, but the events below are still posted on success.
                if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                    MyLoadingView.closeProgressDialog(fragment.getActivity());
                    if ("00000000".equals(mBean.getResultCode())) {
                        //保存到本地
                        fragment.spUtils.put("optional_prod", myProdDataList.toString());
                        if (doing.equals("add")) {
                            fragment.showMsgShort(fragment.getString(R.string.add_to_watchliest_successful));
                            // The flag flips only after the server confirms, so failures leave the
                            // bean unchanged. Unlike the add-symbol screen, no single-row refresh
                            // is done here.
                            nameBean.setIsAddOptional(true);
                        } else {
                            fragment.showMsgShort(fragment.getString(R.string.del_watchliest_successful));
                            nameBean.setIsAddOptional(false);
                        }
                    } else {
                        fragment. showMsgShort(mBean.getMsgInfo());
                    }
                }
                // Both events go out whenever the server accepts, so listeners update even if this
                // fragment's activity is gone. The posted bean already carries the new flag.
                if ("00000000".equals(mBean.getResultCode())) {
                    EventBus.getDefault().post("change_prod_my_optional");//告诉行情刷新自选状态
                    EventBus.getDefault().post(nameBean);

                }
            }

            @Override
            public void onFailure(String error) {
                // Network failure: shows the error only while the activity exists. The server list
                // and the bean are not changed.
                if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                    MyLoadingView.closeProgressDialog(fragment.getActivity());
                    fragment.showMsgShort(error);
                }
            }
        });
    }
}
