/*
 * Shows search suggestions, each row holding a Chinese name, an English code and an icon marking
 * whether the product is in the optional list. The context is taken from the parent on the first
 * onCreateViewHolder call. A partial bind with the payload "refreshHeartImg" updates only the
 * icon. Row and icon taps report the adapter position read at click time.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.util.LanguageUtils;

import java.util.List;
import java.util.Locale;

public class SearchHintAdapter extends RecyclerView.Adapter<SearchHintAdapter.ViewHolder> {
    private Context mContext;
    private List<ShareGoodsBean.DataBean> results;

    /**
     * No context is passed in; mContext is filled on the first onCreateViewHolder call.
     */
    public SearchHintAdapter(List<ShareGoodsBean.DataBean> results) {
        this.results = results;
    }

    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onHeartClick(View view, int position);

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView code;
        TextView name;
        ImageView iv_edit_prod;

        public ViewHolder(View view) {
            super(view);
            iv_edit_prod = view.findViewById(R.id.iv_edit_prod);
            name = view.findViewById(R.id.tv_search_hint);
            code = view.findViewById(R.id.tv_search_hint_code);

    /**
     * 取得当前环境是中国
     */
    if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
        name.setVisibility(View.VISIBLE);
    } else {
        name.setVisibility(View.GONE);
    }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first parent's context is kept and used for every later inflation.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_hint, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Only the first payload is checked, and any
        // string other than "refreshHeartImg" leaves the row unchanged.
        if (payloads.isEmpty()) {//第一次创建或者recyclerView.notifyDataSetChanged
            onBindViewHolder(holder, position);
        } else {
            String message = payloads.get(0).toString();
            if ("refreshHeartImg".equals(message)) {

                ShareGoodsBean.DataBean dataBean = results.get(position);
                holder.iv_edit_prod.setImageResource(dataBean.isAddOptional() ? R.drawable.ic_added_symbol : R.drawable.ic_add_symbol_details);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The Chinese name is shown as given, with no fallback to the English name when it is
        // empty.
        holder.name.setText(results.get(position).getNameCn());
        holder.code.setText(results.get(position).getNameEn());
        holder.iv_edit_prod.setImageResource(results.get(position).isAddOptional() ? R.drawable.ic_added_symbol : R.drawable.ic_add_symbol_details);

        // Handlers are attached on every bind and call onItemClickListener directly, so it must be
        // set before the user taps a row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time and returns RecyclerView.NO_POSITION
                // (-1) when the row is no longer bound to a position.
                onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });

        holder.iv_edit_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onHeartClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // results must not be null.
        return results.size();
    }

}
