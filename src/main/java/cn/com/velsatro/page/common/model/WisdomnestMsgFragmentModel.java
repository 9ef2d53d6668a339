/*
 * Fetches pages of reply messages into the list shared with the fragment, using the createTime of
 * the last received item as the paging cursor. Refresh passes isFresh true, which sends no cursor
 * and replaces the list. Load-more and the first load pass false, which sends the saved cursor if
 * there is one and appends. Every outcome calls fragment.refreshAdapter to redraw the list and
 * stop the animations.
 */
package cn.com.velsatro.page.common.model;

import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.page.common.bean.ReplyListBean;
import cn.com.velsatro.page.common.bean.WisdomnestMsgNetBean;
import cn.com.velsatro.page.common.fragment.WisdomnestMsgFragment;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.DateUtils;
import cn.com.velsatro.util.GsonUtil;

import java.util.HashMap;
import java.util.List;

public class WisdomnestMsgFragmentModel{
    private final WisdomnestMsgFragment fragment;
    private final WisdomnestMsgNetBean netBean;
    private final List<ReplyListBean.DataBean.ObjBean> dataList;

    public WisdomnestMsgFragmentModel(WisdomnestMsgFragment fragment, WisdomnestMsgNetBean netBean,List<ReplyListBean.DataBean.ObjBean> dataList) {
        this.fragment = fragment;
        this.netBean = netBean;
        this.dataList = dataList;
    }


    public void refreshReplyList(){
        // The loadmore flag set here and in loadmoreReplyList is not read by queryReplylist, which
        // chooses whether to send a cursor by isFresh alone.
        netBean.setLoadmore(false);
        queryReplylist(true);
    }
    public void loadmoreReplyList(){
        netBean.setLoadmore(true);
        queryReplylist(false);
    }

    public void queryReplylist(final boolean isFresh){
        HashMap<String,String> map = new HashMap<>();
        // The token comes from the fragment's spUtils, so the fragment must be initialized before
        // any query runs.
        map.put("token", fragment.spUtils.getString("token"));
        map.put("timeZone", CommonUtil.getTimeZone());
        // For example, after a page whose last item has createTime X, loadmoreReplyList sends X
        // converted by DateUtils.getDateToStamp, while refreshReplyList sends no cursor.
        if(!isFresh && !"".equals(netBean.getCreateTime())){
            map.put("createTime", Long.toString(DateUtils.getDateToStamp(netBean.getCreateTime())));
        }
        OkHttpManager.requestAsyn(HttpReqUrl.getReplyList, 2, map, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                ReplyListBean replyListBean = GsonUtil.GsonToBean(GsonUtil.GsonString(response), ReplyListBean.class);
                if("00000000".equals(replyListBean.getResultCode())){
                    List<ReplyListBean.DataBean.ObjBean> objBeanList = replyListBean.getData().getObj();
                    // A page with fewer than 15 items, for example 4, sets banLoadMore to true. A
                    // full page of 15 leaves it false.
                    netBean.setBanLoadMore(objBeanList.size() < 15);

                    // An empty page resets the cursor to "", so the next non-fresh query goes out
                    // without createTime.
                    netBean.setCreateTime(objBeanList.size()>0?objBeanList.get(objBeanList.size()-1).getCreateTime():"");
                    if(isFresh){
                        dataList.clear();
                    }
                    dataList.addAll(objBeanList);

                    fragment.refreshAdapter(true);
                }else{
                    // "00000001" fails without a toast; other non-success codes show msgInfo. Both
                    // leave dataList unchanged and report false.
                    if(!"00000001".equals(replyListBean.getResultCode())){
                        fragment.showMsgShort(replyListBean.getMsgInfo());
                    }
                    fragment.refreshAdapter(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A network failure leaves dataList unchanged and only ends the animations with a
                // failed result.
                fragment.refreshAdapter(false);
            }
        });
    }
}
