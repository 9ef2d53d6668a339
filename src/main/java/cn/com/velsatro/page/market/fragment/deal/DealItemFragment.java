/*
 * Shows quote rows backed by dataList, which the fragment creates once and hands to both
 * DealItemModel and QuoteAdapter, so all three work on the same list object. A main-thread Handler
 * reruns refreshAdapter every second, but only while the page is visible. Bus strings trigger
 * reloads, mode switches or immediate full redraws. refreshAdapter chooses between a full redraw
 * and a price-only partial one through the allRefresh flag. The adapter reports taps through a
 * listener that opens the detail screen or hands the chosen side to the model.
 */
package cn.com.velsatro.page.market.fragment.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.Constants;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import cn.com.velsatro.page.market.model.DealItemModel;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Quotes of one product group (argument "index_deal", its position in VFXSdkUtils.shareGoodList):
 * name, change, sell (bid) and buy (ask) price. A tap on the row opens the product details, a tap
 * on a price opens a new order on that side. While the page is visible the prices are redrawn
 * every second from the live quotes.
 */
public class DealItemFragment extends BaseFragment {

    /**
     * One second between redraws; each tick rebinds every row.
     */
    private static final long REFRESH_INTERVAL = 1000L;

    /** True when the next refreshAdapter must redraw the whole list, not only the prices. */
    public boolean allRefresh = true;

    /**
     * Final and never replaced, because the model and the adapter hold this exact list; reloading
     * must clear and refill it.
     */
    protected final List<ShareGoodsBean.DataBean> dataList = new ArrayList<>();
    protected DealItemModel model;
    protected int dealIndex;
    private QuoteAdapter adapter;

    /**
     * Bound to the main looper, so refreshTask runs on the UI thread, where adapter notifications
     * are allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshAdapter();
            // Reschedules itself after each redraw, so a single post keeps the one-second loop
            // running until removeCallbacks stops it.
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMyContentView(R.layout.fragment_deal_item);
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments, the page falls back to index 0.
        dealIndex = getArguments() != null ? getArguments().getInt("index_deal") : 0;
        model = new DealItemModel(this, dataList);
        // initView runs before loadData so that a loadData which redraws, as the watchlist page's
        // does, already finds the adapter.
        initView();
        loadData();
        return getMyContentView();
    }

    private void initView() {
        MyRecyclerView recyclerView = getMyContentView().findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new QuoteAdapter(getContext(), dataList, new QuoteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                // The names are read from dataList at the tapped position and passed to the detail
                // screen.
                intent.putExtra("product_name_en", dataList.get(position).getNameEn());
                intent.putExtra("product_name_cn", dataList.get(position).getNameCn());
                intent.putExtra("isRankingTade", false);
                startActivity(intent);
            }

            @Override
            public void onPriceClick(int position, int isSell) {
                model.startNewOrderActivity(position, isSell);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(getMyContentView().findViewById(R.id.ll_empty));
    }

    /** Fills dataList with the enabled products of the group. */
    protected void loadData() {
        model.initData(dealIndex);
    }

    /**
     * After a full change (allRefresh) the list is redrawn; otherwise only the rows' prices.
     */
    public void refreshAdapter() {
        // Guards ticks or events that arrive before initView has built the adapter.
        if (adapter == null) {
            return;
        }
        if (allRefresh) {
            // Cleared first, so only one redraw after a full change rebuilds everything and later
            // ticks fall back to price updates.
            allRefresh = false;
            adapter.notifyDataSetChanged();
        } else {
            // With a payload, RecyclerView keeps the existing row views. QuoteAdapter has no
            // payload-specific bind, so each row still goes through the full onBindViewHolder. On
            // an empty list the range is empty and nothing is redrawn.
            adapter.notifyItemRangeChanged(0, dataList.size(), "vfx");
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Always removed first, so repeated visibility changes never leave two self-rescheduling
        // loops running.
        handler.removeCallbacks(refreshTask);
        if (isVisibleToUser) {
            // post rather than postDelayed, so the first redraw happens as soon as the page
            // becomes visible.
            handler.post(refreshTask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String event) {
        if (adapter == null) {
            return;
        }
        // Other strings are ignored here; a subclass can add its own subscriber, as the watchlist
        // page does for account switches.
        switch (event) {
            case "refresh_data_goods":
            case "change_prod_my_optional":
            case "switch_account_vfx":
            case "logout_account_vfx":
                // These events change which products belong in the list, so it is rebuilt rather
                // than only redrawn.
                loadData();
                break;
            case "switch_type_rose":
                // Only the model acts here and nothing is redrawn, so the change appears with the
                // next tick, within a second while the page is visible.
                model.switchRoseMode();
                break;
            case "switch_spread":
                // Forces an immediate full redraw, even while hidden and without a running tick,
                // so the spread column follows Constants.SHOW_SPREAD.
                allRefresh = true;
                refreshAdapter();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loop; otherwise a pending tick would keep running against a destroyed fragment
        // and keep it in memory.
        handler.removeCallbacks(refreshTask);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Quote rows. The spread is shown when Constants.SHOW_SPREAD is 1.
     */
    public static class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.ItemHolder> {

        private final Context mContext;
        private final List<ShareGoodsBean.DataBean> mList;
        private final OnItemClickListener listener;

        public QuoteAdapter(Context context, List<ShareGoodsBean.DataBean> list, OnItemClickListener listener) {
            this.mContext = context;
            this.mList = list;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_deal_quote, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemHolder holder, int position) {
            ShareGoodsBean.DataBean bean = mList.get(position);
            // Locale.equals compares language, country and variant, so only zh_CN counts; other
            // Chinese locales get the English layout.
            boolean chinese = LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA);
            // The Chinese name is used only when the locale matches and nameCn is non-empty; for
            // example, nameCn "" falls back to nameEn.
            holder.tvName.setText(chinese && bean.getNameCn() != null && !bean.getNameCn().isEmpty() ? bean.getNameCn() : bean.getNameEn());
            holder.tvSymbol.setText(bean.getNameEn());
            // Shown whenever the locale matches, even when the title above has already fallen back
            // to the English name.
            holder.tvSymbol.setVisibility(chinese ? View.VISIBLE : View.GONE);
            // A "+" is added only when rose is above 0; zero gets no sign, and any minus sign must
            // come from the formatted number.
            holder.tvRose.setText((bean.getRose() > 0 ? "+" : "") + ParamUtils.format(bean.getRose(), 2, false) + "%");
            // Zero counts as a rise for colour, so an unchanged product is green even though its
            // text has no plus sign.
            holder.tvRose.setTextColor(mContext.getResources().getColor(bean.getRose() >= 0 ? R.color.green_00b78f : R.color.red_f5515f));
            // Sell shows bid and buy shows ask, matching the sides that the tap listeners below
            // report.
            holder.tvSell.setText(CommonUtil.getAskBidStr(bean.getBid(), bean.getDigits()));
            holder.tvBuy.setText(CommonUtil.getAskBidStr(bean.getAsk(), bean.getDigits()));
            holder.tvSpread.setText(ParamUtils.getSpread(bean.getAsk(), bean.getBid(), bean.getDigits()));
            // The spread text is set even when hidden, so switching it on needs only a rebind.
            holder.tvSpread.setVisibility(Constants.SHOW_SPREAD == 1 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time instead of capturing position, so a
                    // row that moved since binding reports its current index.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
            holder.tvSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPriceClick(holder.getAdapterPosition(), 1);
                }
            });
            holder.tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPriceClick(holder.getAdapterPosition(), 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so every change to dataList must be followed by a
            // notification before the next layout pass.
            return mList.size();
        }

        public interface OnItemClickListener {
            void onItemClick(int position);

            /** isSell is 1 for the sell (bid) price and 0 for the buy (ask) price. */
            void onPriceClick(int position, int isSell);
        }

        /**
         * Looks the six text views up once per row, so the bind that runs every second skips
         * findViewById.
         */
        static class ItemHolder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvSymbol;
            final TextView tvRose;
            final TextView tvSell;
            final TextView tvBuy;
            final TextView tvSpread;

            ItemHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvSymbol = itemView.findViewById(R.id.tv_symbol);
                tvRose = itemView.findViewById(R.id.tv_rose);
                tvSell = itemView.findViewById(R.id.tv_sell);
                tvBuy = itemView.findViewById(R.id.tv_buy);
                tvSpread = itemView.findViewById(R.id.tv_spread);
            }
        }
    }
}
