/*
 * Fills the deal tab's product list for one category, sorts it by rise, and opens the order screen
 * for a chosen product. initData copies enabled symbols from VFXSdkUtils.shareGoodList into
 * dataList. switchRoseMode reorders that list according to Constants.ROSE_MODE.
 * startNewOrderActivity reads the product at a list position. dataList comes from the constructor
 * and is changed in place, and each change is followed by setting allRefresh and calling
 * refreshAdapter.
 */
package cn.com.velsatro.page.market.model;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.velsatro.common.Constants;
import cn.com.velsatro.common.SwitchAccountDialog;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity;
import cn.com.velsatro.page.common.fm.login.LoginActivity;
import cn.com.velsatro.page.market.activity.NewOrderActivity;
import cn.com.velsatro.page.market.bean.OptionalIntentBean;
import cn.com.velsatro.page.market.fragment.deal.DealItemFragment;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DealItemModel {

    private final DealItemFragment fragment;
    private final List<ShareGoodsBean.DataBean> dataList;

    public DealItemModel(DealItemFragment fragment, List<ShareGoodsBean.DataBean> dataList) {
        this.fragment = fragment;
        this.dataList = dataList;
    }

    public void initData(int position) {
        // The list is cleared and redrawn first, so the tab shows empty even when position is out
        // of range or the category has no symbols.
        dataList.clear();
        fragment.allRefresh = true;
        fragment.refreshAdapter();
        //改变行情数据
        if (VFXSdkUtils.shareGoodList.size() > position) {
            List<ShareGoodsBean.DataBean> symbols = VFXSdkUtils.shareGoodList.get(position).getSymbols();
            if (symbols != null && symbols.size() > 0) {
                //过滤掉为0的产品
                for (int i = 0; i < symbols.size(); i++) {
                    ShareGoodsBean.DataBean nameBean = symbols.get(i);
                    // Only enable values 1 and 2 are kept; any other value is skipped. For
                    // example, symbols with enable 1, 0 and 2 leave two rows.
                    if (nameBean.getEnable() == 2 || nameBean.getEnable() == 1) {//开启只看,展示
                        dataList.add(nameBean);
                    }
                }
                fragment.allRefresh = true;
                fragment.refreshAdapter();
            } else {
                fragment.allRefresh = true;
                fragment.refreshAdapter();
            }
        }

    }

    public void switchRoseMode() {
        // Mode 1 sorts by rose from highest to lowest; for example 0.5, -1.2 and 2.0 become 2.0,
        // 0.5, -1.2. Mode 2 sorts from lowest to highest. Any other mode keeps the current order
        // but still redraws.
        if (Constants.ROSE_MODE == 1) {
            Collections.sort(dataList, new Comparator<ShareGoodsBean.DataBean>() {
                @Override
                public int compare(ShareGoodsBean.DataBean o1, ShareGoodsBean.DataBean o2) {
                    if (o1.getRose() < o2.getRose()) {
                        return 1;
                    } else if (o1.getRose() == o2.getRose()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } else if (Constants.ROSE_MODE == 2) {
            Collections.sort(dataList, new Comparator<ShareGoodsBean.DataBean>() {
                @Override
                public int compare(ShareGoodsBean.DataBean o1, ShareGoodsBean.DataBean o2) {
                    if (o1.getRose() > o2.getRose()) {
                        return 1;
                    } else if (o1.getRose() == o2.getRose()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
        fragment.allRefresh = true;
        fragment.refreshAdapter();
    }

    /**
     * 启动开仓界面
     */
    public void startNewOrderActivity(int position, int isSell) {
        // A user who is not logged in is sent to the login screen, and no order screen opens.
        if (!fragment.spUtils.contains("accountCd")) {
            fragment.showSkipActivity(LoginActivity.class);
            return;
        }
        // When mt4State is "4", the order screen is not opened. A SwitchAccountDialog is shown
        // instead, and its cancel-button listener opens the account manager.
        if ("4".equals(fragment.spUtils.getString("mt4State"))) {
            new SwitchAccountDialog(fragment.getContext())
                    .setButtonListener(new SwitchAccountDialog.ButtonListener() {
                        @Override
                        public void onCancelButtonListener() {
                            //推广IB（"V10016"）为2，其余为1
                            Bundle bundle = new Bundle();
                            bundle.putInt("ibOrdinaryType", TextUtils.equals(fragment.spUtils.getString("user_type"), "V10016") ? 2 : 1);
                            bundle.putInt("isFrom", 2);
                            bundle.putString("userId", fragment.spUtils.getString("userId"));
                            fragment.startActivity(new Intent(fragment.getContext(), AcountManagerActivity.class).putExtras(bundle));
                        }
                    }).show();
        } else {
            Intent intent = new Intent(fragment.getContext(), NewOrderActivity.class);
            // position must be a valid index into dataList, otherwise get throws. The Chinese and
            // English names of the chosen product and isSell are passed on to the order screen.
            intent.putExtra("prod_param_optional", new OptionalIntentBean(dataList.get(position).getNameCn(), dataList.get(position).getNameEn(), 0F, isSell, false));
            fragment.startActivity(intent);
        }
    }

}
