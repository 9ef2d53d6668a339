/*
 * Adds a product to the logged-in user's watchlist or removes it, for the add-symbol screen.
 * editProd checks the login and picks "add" or "del". userProductList then fetches the server's
 * current watchlist into myProdDataList. updMyProduct edits that list and sends the whole list
 * back. On success it saves the list locally, flips the bean's flag, refreshes the row and posts
 * EventBus events. The second request is started only from the first one's success callback, so
 * myProdDataList is always filled before updMyProduct reads it.
 */
package cn.com.velsatro.page.market.model;

import cn.com.velsatro.R;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.activity.AddSymbolActivity;
import cn.com.velsatro.page.market.bean.EditProdListBean;
import cn.com.velsatro.page.market.bean.UserProductBean;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSymbolActivityModel {
    private final AddSymbolActivity fragment;
    /**
     * Product codes from the server's watchlist. The list is reused across toggles: it is cleared
     * and refilled on each successful fetch, and stays null until the first fetch that returns
     * data.
     */
    private List<String> myProdDataList;

    public AddSymbolActivityModel(AddSymbolActivity fragment) {
        this.fragment = fragment;
    }

    /**
     * 切换产品的自选状态
     */
    public void editProd(ShareGoodsBean.DataBean nameBean, int pos) {
        // With no stored accountCd, the user is sent to the login screen and no request is made.
        if (!fragment.spUtils.contains("accountCd")) {
            fragment.showSkipActivity(LoginActivity.class);
            return;
        }
        // The bean's current flag sets the direction: a product already on the watchlist is
        // removed, and any other product is added.
        if (nameBean.isAddOptional()) {
            //del
            userProductList("del", nameBean, pos);
        } else {
            //增加
            userProductList("add", nameBean, pos);
        }
    }

    /**
     * 获取我的产品(自选)
     */
    public void userProductList(String doing, ShareGoodsBean.DataBean sop, int searchResultsPos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("login", fragment.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("type", "");
        OkHttpManager.requestAsyn(HttpReqUrl.userProdList, 2, map, new NetCallBack<UserProductBean>() {
            @Override
            public void onSuccess(UserProductBean mBean) {
                MyLoadingView.closeProgressDialog();
                // Both result codes count as success here. Any other code shows the server message
                // and leaves the watchlist and the bean unchanged.
                if ("00000000".equals(mBean.getResultCode()) || "00000001".equals(mBean.getResultCode())) {
                    List<UserProductBean.DataBean.ObjBean> data = mBean.getData().getObj();
                    // A null obj ends the flow silently: no message is shown and the update
                    // request is never sent.
                    if (data != null) {
                        if (myProdDataList != null) {
                            myProdDataList.clear();
                        } else {
                            myProdDataList = new ArrayList<>();
                        }
                        for (int i = 0; i < data.size(); i++) {
                            myProdDataList.add(data.get(i).getProdCode());
                        }
                        // The update runs only after the list has been rebuilt from the server, so
                        // the edit applies to the latest server state rather than a stale local
                        // copy.
                        updMyProduct(doing, sop, searchResultsPos);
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
    private void updMyProduct(final String doing, final ShareGoodsBean.DataBean sop, final int searchResultsPos) {
        // This dialog is closed in either callback, but only while the activity is not destroyed.
        MyLoadingView.showProgressDialog(fragment);
        HashMap<String, String> map = new HashMap<>();
        map.put("login", fragment.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("token", fragment.spUtils.getString("mt4Token"));
        // Adding skips duplicates. Removing drops the first match. Both compare getNameEn against
        // the prodCode values loaded from the server.
        if (doing.equals("add")) {
            if (!myProdDataList.contains(sop.getNameEn())) {
                myProdDataList.add(sop.getNameEn());
            }
        } else if (doing.equals("del")) {
            myProdDataList.remove(sop.getNameEn());
        }
        // Every code gets a trailing comma: ["A", "B"] becomes "A,B,", and an empty list becomes
        // "".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < myProdDataList.size(); i++) {
            b.append(myProdDataList.get(i));
            b.append(",");
        }
        map.put("symbols", b.toString());
        OkHttpManager.requestAsyn(HttpReqUrl.updMyProduct, 2, map, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean mBean) {
                // The UI is touched only while the activity is alive. The events below are posted
                // either way.
                if (!fragment.isDestroyed()) {
                    MyLoadingView.closeProgressDialog(fragment);
                    if ("00000000".equals(mBean.getResultCode())) {
                        //保存到本地
                        fragment.spUtils.put("optional_prod", myProdDataList.toString());
                        if (doing.equals("add")) {
                            ToastUtils.showToast(fragment.getString(R.string.add_to_watchliest_successful));
                            // The flag changes only after the server accepts the request, so a
                            // failed request leaves the bean as it was.
                            sop.setIsAddOptional(true);
                        } else {
                            ToastUtils.showToast(fragment.getString(R.string.del_watchliest_successful));
                            sop.setIsAddOptional(false);
                        }
                        // Redraws only the row at the position passed in through editProd.
                        fragment.refreshResult(searchResultsPos);
                    } else {
                        ToastUtils.showToast(mBean.getMsgInfo());
                    }
                }
                // Posted outside the destroyed check, so other subscribers refresh watchlist state
                // even after this screen has closed. The bean is posted with its flag already
                // updated.
                if ("00000000".equals(mBean.getResultCode())) {
                    EventBus.getDefault().post("change_prod_my_optional");//告诉行情刷新自选状态
                    EventBus.getDefault().post(sop);
                }
            }

            @Override
            public void onFailure(String error) {
                if (!fragment.isDestroyed()) {
                    MyLoadingView.closeProgressDialog(fragment);
                    ToastUtils.showToast(error);
                }
            }
        });
    }
}
