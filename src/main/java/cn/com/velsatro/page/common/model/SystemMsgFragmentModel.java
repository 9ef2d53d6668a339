/*
 * Fetches pages of system messages and merges them into the list shared with the fragment. Paging
 * uses a cursor: after each successful page, netBean.createTime holds the createTime of the page's
 * last item, and a load-more request sends that value as a timestamp so the next page continues
 * from there. Refresh clears the loading flag and replaces the list. Load-more sets the flag and
 * appends. Each response, good or bad, ends with fragment.refreshAdapter so the gesture animation
 * stops.
 */
package cn.com.velsatro.page.common.model;

import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.SystemMsgBean;
import cn.com.velsatro.page.common.bean.SystemMsgNetBean;
import cn.com.velsatro.page.common.fragment.SystemMsgFragment;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.GsonUtil;

import java.util.HashMap;
import java.util.List;

public class SystemMsgFragmentModel{
    private final SystemMsgFragment fragment;
    private final SystemMsgNetBean netBean;
    private final List<SystemMsgBean.DataBean.ObjBean> dataList;

    public SystemMsgFragmentModel(SystemMsgFragment fragment, SystemMsgNetBean netBean,List<SystemMsgBean.DataBean.ObjBean> dataList) {
        this.fragment = fragment;
        this.netBean = netBean;
        this.dataList = dataList;
    }


    /**
     * With the flag false no cursor is sent. isFresh true clears dataList only after a successful
     * response, so a failed refresh keeps the old items on screen.
     */
    public void refreshSystemMsgList(){
        netBean.setLoadmoreing(false);
        querySystemMsgList(true);
    }
    /**
     * With the flag true the saved cursor is sent, and isFresh false appends the new page below
     * the current items.
     */
    public void loadMoreSystemMsgList(){
        netBean.setLoadmoreing(true);
        querySystemMsgList(false);
    }

    public void querySystemMsgList(final boolean isFresh){
        HashMap<String,String> map = new HashMap<>();
        // The token is read from the fragment's spUtils, so this needs the fragment to be attached
        // and initialized.
        map.put("token", fragment.spUtils.getString("token"));
        map.put("timeZone", CommonUtil.getTimeZone());
        // A cursor is sent only for load-more, and only when one was saved. A page that came back
        // empty stores "", so the load-more after it sends no createTime.
        if(netBean.isLoadmoreing() && !"".equals(netBean.getCreateTime())){
            map.put("createTime", Long.toString(DateUtils.getDateToStamp(netBean.getCreateTime())));
        }
        OkHttpManager.requestAsyn(HttpReqUrl.getMsgList, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                SystemMsgBean systemMsgBean = GsonUtil.GsonToBean(GsonUtil.GsonString(response), SystemMsgBean.class);
                if("00000000".equals(systemMsgBean.getResultCode())){
                    List<SystemMsgBean.DataBean.ObjBean> objBeanList = systemMsgBean.getData().getObj();
                    // The page size is taken to be 15. A page of 9 items sets banLoadMore to true;
                    // a full page of 15 leaves it false, so one more load-more is allowed.
                    netBean.setBanLoadMore(objBeanList.size() < 15);

                    netBean.setCreateTime(objBeanList.size()>0?objBeanList.get(objBeanList.size()-1).getCreateTime():"");
                    if(isFresh){
                        dataList.clear();
                    }
                    dataList.addAll(objBeanList);

                    fragment.refreshAdapter(true);
                }else{
                    // Result code "00000001" fails without a toast; any other non-success code
                    // shows the server's msgInfo. Both report false.
                    if(!"00000001".equals(systemMsgBean.getResultCode())){
                        fragment.showMsgShort(systemMsgBean.getMsgInfo());
                    }
                    fragment.refreshAdapter(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a network failure no message is shown and dataList is left as it was.
                fragment.refreshAdapter(false);
            }
        });
    }
}
