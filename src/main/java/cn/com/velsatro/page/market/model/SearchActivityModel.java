/*
 * Toggles one search result in the user's watchlist on the server. editProd picks "add" or "del"
 * from the item's current flag. userProductList first fetches the user's saved product list and
 * rebuilds myProdDataList from the returned product codes. Only after that does updMyProduct
 * change the list and upload it whole. Because the second request starts from the first one's
 * callback, the upload always sends the freshly fetched list with one entry added or removed. On
 * success the item's flag flips, the activity redraws that row, and EventBus events are posted.
 */
package cn.com.velsatro.page.market.model;

import cn.com.velsatro.R;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.activity.SearchActivity;
import cn.com.velsatro.page.market.bean.EditProdListBean;
import cn.com.velsatro.page.market.bean.UserProductBean;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivityModel {

    /**
     * Owning SearchActivity, which supplies the shared preferences holding login and token, the
     * context for the loading dialog and strings, and the refreshResult callback.
     */
    private final SearchActivity fragment;

    public SearchActivityModel(SearchActivity fragment) {
        this.fragment = fragment;
    }

    /**
     * Working copy of the watchlist symbols; it is cleared and refilled on every successful fetch,
     * then edited by updMyProduct before upload.
     */
    private List<String> myProdDataList = new ArrayList<>();

    public void editProd(ShareGoodsBean.DataBean sop, int searchResultsPos) {
        if (sop.isAddOptional()) {  // 是否是自选
            userProductList("del", sop,searchResultsPos);
        } else {
            userProductList("add", sop,searchResultsPos);
        }
    }




    public void userProductList(String doing, ShareGoodsBean.DataBean sop, int searchResultsPos) {

        HashMap<String, String> map = new HashMap<>();
        map.put("login", fragment.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("type", "");

        OkHttpManager.requestAsyn(HttpReqUrl.userProdList, 2, map, new NetCallBack<UserProductBean>() {
            @Override
            public void onSuccess(UserProductBean bean) {
                MyLoadingView.closeProgressDialog();

                // Either of these two result codes counts as a successful fetch; any other code
                // shows the server message and stops, so no update is sent.
                if ("00000000".equals(bean.getResultCode()) || "00000001".equals(bean.getResultCode())) {
                    List<UserProductBean.DataBean.ObjBean> obj = bean.getData().getObj();
                    // With no list in the response the flow ends here, and neither the update
                    // request nor a toast follows.
                    if (obj == null) return;
                    if (myProdDataList != null) {
                        myProdDataList.clear();
                    }
                    for (int i = 0; i < obj.size(); i++) {
                        myProdDataList.add(obj.get(i).getProdCode());
                    }
                    updMyProduct(doing, sop,searchResultsPos);
                } else {
                    ToastUtils.showToast(bean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void updMyProduct(String doing, ShareGoodsBean.DataBean sop, int searchResultsPos) {
        MyLoadingView.showProgressDialog(fragment);
        HashMap<String, String> map = new HashMap<>();
        map.put("login", fragment.spUtils.getString("accountCd"));
        map.put("serverId", VFXSdkUtils.getServerId());
        map.put("token",fragment.spUtils.getString("mt4Token"));

        // Add skips a name that is already present so the list holds no duplicate; del removes
        // only the first match and does nothing if the name is absent.
        if (doing.equals("add")) {//判断列表将要添加的集合不包含该商品
            if (!myProdDataList.contains(sop.getNameEn())) {
                myProdDataList.add(sop.getNameEn());
            }
        } else if (doing.equals("del")) {
            myProdDataList.remove(sop.getNameEn());
        }

        // Joins the list with a comma after each entry, trailing one included: [A, B] becomes
        // "A,B,", and an empty list becomes an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < myProdDataList.size(); i++) {
            stringBuilder.append(myProdDataList.get(i));
            stringBuilder.append(",");
        }
        map.put("symbols", stringBuilder.toString());

        OkHttpManager.requestAsyn(HttpReqUrl.updMyProduct, 2, map, new NetCallBack<EditProdListBean>() {
            @Override
            public void onSuccess(EditProdListBean bean) {

                // UI work is skipped once the activity is destroyed, but the events posted below
                // still fire on a successful result.
                if (!fragment.isDestroyed()) {
                    MyLoadingView.closeProgressDialog(fragment);
                    if ("00000000".equals(bean.getResultCode())) {//成功
                        // Stores the list in List.toString form, for example "[A, B]", not the
                        // comma string sent to the server.
                        fragment.spUtils.put("optional_prod", myProdDataList.toString());//保存我的自选
                        if (doing.equals("add")) {
                            ToastUtils.showToast(fragment.getString(R.string.add_to_watchliest_successful));
                            sop.setIsAddOptional(true);
                        }else {
                            ToastUtils.showToast(fragment.getString(R.string.del_watchliest_successful));
                            sop.setIsAddOptional(false);
                        }
                        fragment.refreshResult(searchResultsPos);//更新自选
                    } else {
                        ToastUtils.showToast(bean.getMsgInfo());
                    }

                }

                if ("00000000".equals(bean.getResultCode())){
                    // Tells other screens the watchlist changed, then posts the updated item
                    // itself so subscribers can read its new flag.
                    EventBus.getDefault().post("change_prod_my_optional");
                    EventBus.getDefault().post(sop);
                }
            }

            @Override
            public void onFailure(String msg) {

                if (!fragment.isDestroyed()) {
                    MyLoadingView.closeProgressDialog(fragment);
                    ToastUtils.showToast(msg);
                }

            }
        });
    }
}
