/*
 * Lets the user edit the set of followed products. The top horizontal list shows the products
 * being followed: a long press starts a drag to reorder, and a tap removes the item. The bottom
 * two-column grid shows candidates, and a tap adds one. The activity and CustomAttentionModel
 * share topDataList, bottomDataList and netBean; before calling the model, the activity writes
 * into netBean what changed (updateType 0 delete, 1 add, 2 move, plus positions). While the
 * activity lives, a Handler loop asks the model to update the product data every 333 ms once
 * startUpdateData is set. On destroy, an EventBus string is posted if any change was made.
 */
package cn.com.velsatro.page.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.home.adapter.CustomFollowRecyclerAdapter;
import cn.com.velsatro.page.home.bean.CustomAttentionNetBean;
import cn.com.velsatro.page.home.bean.CustomFollowDataBean;
import cn.com.velsatro.page.home.bean.main.HotProdBean;
import cn.com.velsatro.page.home.model.CustomAttentionModel;
import cn.com.velsatro.util.ButtonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomAttentionActivity extends BaseActivity {
    RecyclerView topRecyclerView;
    private CustomFollowRecyclerAdapter topAdapter;
    RecyclerView bottomRecyclerView;
    private CustomFollowRecyclerAdapter bottomAdapter;
    List<CustomFollowDataBean> topDataList = new ArrayList<>();
    List<CustomFollowDataBean> bottomDataList = new ArrayList<>();
    List<HotProdBean> hotProdNameList = new ArrayList<>();
    private CustomAttentionNetBean netBean;
    ItemTouchHelper itemTouchHelper;
    private CustomAttentionModel model;
    /**
     * Drives the 333 ms polling loop started in onResume.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_attention);
        initParam();
        initView();
        initData();
        initListener();
    }

    private void initParam() {
        Intent intent = getIntent();
        // The product list arrives as a serializable extra and is passed straight to the model.
        hotProdNameList = (List<HotProdBean>) intent.getSerializableExtra("hot_prods_list");
        netBean = new CustomAttentionNetBean();
        model = new CustomAttentionModel(this, netBean, hotProdNameList, topDataList, bottomDataList);
    }

    private void initView() {
        initTitleLeft(getString(R.string.custom_attention), R.drawable.ic_back);
        topRecyclerView = findViewById(R.id.recycler_top);
        bottomRecyclerView = findViewById(R.id.recycler_bottom);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecyclerView.setLayoutManager(layoutManager);
        topAdapter = new CustomFollowRecyclerAdapter(context, topDataList, 1);
        topRecyclerView.setAdapter(topAdapter);
        //实现自定义关注item位置随意调换
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // 确定拖拽的方向(包含一个flag)，根据不同的layoutManager 有不同的方向类型，
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                //拖动方向（第一个参数是上下左右距阵,拖动可在任意方向切换，第二个参数是支持删除，0代表不支持）
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Dragging is allowed in all four directions; swipe flags are 0, so
                // swipe-to-dismiss never fires.
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder fromIndex, @NonNull RecyclerView.ViewHolder toIndex) {
                // onMove is called repeatedly during a single drag, and each call marks the
                // pending change as a move.
                netBean.setUpdateType(2);
                int from = fromIndex.getAdapterPosition();
                int to = toIndex.getAdapterPosition();
                // Clamps the target so an item can't land in the last three slots; with 10 items,
                // a drag from 2 to 8 ends at 6.
                if (to > topDataList.size() - 4) {
                    to = topDataList.size() - 4;
                }
                //真正移动
                if (from < to) {
                    // Adjacent swaps move the item while keeping the others in order; from 2 to 5
                    // swaps (2,3), (3,4), (4,5), the same as removing at 2 and inserting at 5.
                    for (int i = from; i < to; i++) {
                        Collections.swap(topDataList, i, i + 1);
                    }
                } else {
                    for (int i = from; i > to; i--) {
                        Collections.swap(topDataList, i, i - 1);
                    }
                }
                // Overwritten on every step, so when the drag ends it holds the final target.
                netBean.setMoveToIndex(to);
                topAdapter.notifyItemMoved(from, to);
                return true;//如果拖动,则拖动的item进行移动而不会进行回弹
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Grey background while an item is being dragged; clearView sets it back to white.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //选中状态监听
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // 恢复状态
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                // clearView runs when the drag ends; the server move is sent only if the final
                // index differs from the index recorded on long press.
                if (netBean.getMoveFromIndex() != netBean.getMoveToIndex()) {
                    model.moveProd();
                }
            }

            @Override
            public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
                return true;//是否可以切换
            }

            // With automatic long-press dragging off, drags start only from the adapter's
            // long-click listener, which skips the protected items.
            @Override
            public boolean isLongPressDragEnabled() {
                //拖动由长按监听中手动调用startDrag触发
                return false;
            }

            @Override // 滑动事件处理
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                //暂时用不上
            }
        });
        itemTouchHelper.attachToRecyclerView(topRecyclerView);

        // Two-column grid for the candidates that can be added.
        bottomRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        bottomAdapter = new CustomFollowRecyclerAdapter(context, bottomDataList, 2);
        bottomRecyclerView.setHasFixedSize(true);
        bottomRecyclerView.setAdapter(bottomAdapter);
    }

    private void initData() {
        model.selectProdData();
    }

    private void initListener() {
        // 定义接口，用于接收被点击条目的索引
        topAdapter.setOnItemClickLitener(new CustomFollowRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // Positions past the end of the list are ignored.
                if (position >= topDataList.size()) {
                    return;
                }
                // Protects the last three items: with 10 items, positions 7, 8 and 9 can't be
                // deleted.
                if (position < topDataList.size() && position > topDataList.size() - 4) {
                    return;//最后3项不允许删除
                }
                netBean.setUpdateType(0);
                netBean.setUpdatePosition(position);
                model.deleteProd();
            }
        });
        topAdapter.setOnItemLongClickLitener(new CustomFollowRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClickListener(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (position < topDataList.size() && position > topDataList.size() - 4) {
                    return;
                }
                // The start index is recorded here for clearView to compare with moveToIndex.
                itemTouchHelper.startDrag(holder);
                netBean.setMoveFromIndex(position);
            }
        });
        bottomAdapter.setOnItemClickLitener(new CustomFollowRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                if (position >= bottomDataList.size()) {
                    return;
                }
                // Marks the change as an add of the tapped candidate, then asks the model to do
                // it.
                netBean.setUpdateType(1);
                netBean.setUpdatePosition(position);
                model.addProd();
            }
        });
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }

    /**
     * While isItemRefresh is false, both lists are fully rebound, and the flags then switch to
     * per-item updates with the "vfx" payload and turn on the polling updates; later calls only
     * notify each row with that payload.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapter() {
        //刷新信息以后刷新自定义关注界面
        if (netBean.isItemRefresh()) {
            for (int i = 0; i < topDataList.size(); i++) {
                topAdapter.notifyItemChanged(i, "vfx");
            }
            for (int i = 0; i < bottomDataList.size(); i++) {
                bottomAdapter.notifyItemChanged(i, "vfx");
            }
        } else {
            topAdapter.notifyDataSetChanged();
            bottomAdapter.notifyDataSetChanged();
            netBean.setItemRefresh(true);
            netBean.setStartUpdateData(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the polling loop; each message schedules the next one.
        mHandler.sendEmptyMessage(333);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // updateType becomes 0, 1 or 2 once the user deletes, adds or moves; any value other than
        // -1 tells listeners to refresh.
        if (netBean.getUpdateType() != -1) {
            EventBus.getDefault().post("refresh_adapter_custom_attention");
        }
        // Drops queued messages, which ends the 333 ms loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, holding the activity through a WeakReference, so queued messages don't keep a
     * destroyed activity alive; messages arriving after it is collected are ignored.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> weakReference;

        MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CustomAttentionActivity activity = (CustomAttentionActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            // 333 is both the message code and the delay in milliseconds.
            if (msg.what == 333) {
                //开始自定义数据查询
                if (activity.netBean.isStartUpdateData()) {
                    activity.model.updateProdData();
                }
                // Reschedules itself every 333 ms whether or not an update ran, so polling starts
                // as soon as startUpdateData becomes true.
                activity.mHandler.sendEmptyMessageDelayed(333, 333);
            }
        }
    }
}
