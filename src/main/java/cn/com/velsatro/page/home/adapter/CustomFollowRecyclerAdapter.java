/*
 * Binds a list of followed items to rows that each show a category header, a name, a value and a
 * rate, styled by the row's tag, its price direction and the adapter's type. The type decides the
 * side marker on the first row and which of the add or delete icons shows. Tag 0 rows get a green
 * or red filled background, and other tags get a white background with coloured value text. A
 * click or long click on a row is forwarded, with the row's current layout position, to listeners
 * set through the two setters.
 */
package cn.com.velsatro.page.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.common.kchart.DataUtils;
import cn.com.velsatro.page.home.bean.CustomFollowDataBean;
import cn.com.velsatro.util.LanguageUtils;

import java.util.List;
import java.util.Locale;

public class CustomFollowRecyclerAdapter extends RecyclerView.Adapter<CustomFollowRecyclerAdapter.CustomFollowViewHolder> {
    private final Context mContext;
    private final List<CustomFollowDataBean> dataList;
    /**
     * Mode flag: 0 or 1 shows the left marker on the first row, 1 allows the delete icon, and 2
     * shows the add icon.
     */
    private final int type;

    public CustomFollowRecyclerAdapter(Context mContext, List<CustomFollowDataBean> dataList, int type) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.type = type;
    }

    //创建新View，被LayoutManager所用
    @Override
    public CustomFollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_custom_follow, parent, false);
        return new CustomFollowViewHolder(view);
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(CustomFollowViewHolder holder, int position) {
        CustomFollowDataBean dataBean = dataList.get(position);
        int tag = dataBean.getTag();
        holder.leftView.setVisibility(position == 0 && (type == 0 || type == 1) ? View.VISIBLE : View.GONE);
        //除掉分类的第一个，类别不同再显示分类
        holder.tvTypeProd.setVisibility(position > 0 && dataBean.getType().equals(dataList.get(position - 1).getType()) ? View.GONE : View.VISIBLE);
        holder.ivAdd.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // The delete icon shows only in type 1, and never for rows in the hot-product category.
        holder.ivDelete.setVisibility(type == 1 && !mContext.getString(R.string.hot_product).equals(dataBean.getType()) ? View.VISIBLE : View.GONE);
        holder.tvTypeProd.setText(dataBean.getType());
        // The Chinese locale prefers the Chinese name and falls back to the English one when it is
        // null or empty. Any other locale hides the category header, overriding the check above,
        // and uses the English name.
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
            if (dataBean.getNameCn() != null && !dataBean.getNameCn().equals("")) {
                holder.tvNameProd.setText(dataBean.getNameCn());
            } else {
                holder.tvNameProd.setText(dataBean.getNameEn());
            }
        } else {
            holder.tvTypeProd.setVisibility(View.GONE);
            holder.tvNameProd.setText(dataBean.getNameEn());
        }
        // Tags 3 to 6 shorten large values. Below 1000 in magnitude the raw text is kept. For
        // example, 25000 becomes 25000 / 1000 passed to DataUtils.format with 2, plus "K", and
        // 1234567 becomes 1.234567 formatted the same way, plus "M".
        if (tag == 3 || tag == 4 || tag == 5 || tag == 6) {
            double temp = DataUtils.parseString2Float(dataBean.getContent());
            if (Math.abs(temp) < 1000) {
                holder.tvContent.setText(dataBean.getContent());
            } else if (Math.abs(temp) < 1000000) {
                holder.tvContent.setText(DataUtils.format(temp / 1000, 2, false) + "K");
            } else {
                holder.tvContent.setText(DataUtils.format(temp / 1000000, 2, false) + "M");
            }
        } else {
            holder.tvContent.setText(dataBean.getContent());
        }
        // Tag 0 rows use a filled background, green when priceType is 1 and red otherwise. All
        // their text turns white, and the arrow is hidden but keeps its space.
        if (tag == 0) {
            //根据上涨还是下跌更改背景
            if (dataBean.getPriceType() == 1) {
                holder.llData.setBackgroundResource(R.drawable.shape_green1caf8b_radius2);
            } else {
                holder.llData.setBackgroundResource(R.drawable.shape_redf06265_radius2);
            }
            holder.tvNameProd.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.ivUpDown.setVisibility(View.INVISIBLE);
            holder.tvRate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.llData.setBackgroundResource(R.drawable.shape_white_radius_two);
            holder.tvNameProd.setTextColor(ContextCompat.getColor(mContext, R.color.black_26));
            holder.tvRate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9b9b9b));
            // Value colour is neutral for tags 1 and 2 or when orderIsNull is set; otherwise it is
            // green for priceType 1, red for 2, and neutral for any other value.
            if (tag == 1 || tag == 2 || dataBean.isOrderIsNull()) {
                holder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.black_26));
            } else {
                if (dataBean.getPriceType() == 1) {
                    holder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.green_00b78f));
                } else if (dataBean.getPriceType() == 2) {
                    holder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.red_f5515f));
                } else {
                    holder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.black_26));
                }
            }
            // The arrow hides for empty orders, for tags 1 and 2, and for rows whose Chinese name
            // is empty or equals the no-positions text.
            holder.ivUpDown.setVisibility(dataBean.isOrderIsNull() || tag == 1 || tag == 2 || mContext.getString(R.string.no_positions).equals(dataBean.getNameCn()) || TextUtils.isEmpty(dataBean.getNameCn()) ? View.GONE : View.VISIBLE);
            switch (dataBean.getPriceType()) {
                case 1:
                    holder.ivUpDown.setImageResource(R.mipmap.arrow_green_up);
                    break;
                case 2:
                    holder.ivUpDown.setImageResource(R.mipmap.arrow_red_down);
                    break;
                default:
            }
        }
        // With orderIsNull set, the rate is blank for tag 0 and "0.00%" otherwise; in other cases
        // it shows the bean's own rate text.
        holder.tvRate.setText(dataBean.isOrderIsNull() ? (tag == 0 ? "" : "0.00%") : dataBean.getRate());
        //添加监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener == null) {
                    return;
                }
                // getLayoutPosition is read at click time, not captured at bind time, so the
                // reported index follows the row if items have moved.
                mOnItemClickListener.onItemClickListener(holder.getLayoutPosition());
            }
        });
        //添加长按点击事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener == null) {
                    // Returning true in both branches marks the long press as handled even without
                    // a listener, so no ordinary click follows it.
                    return true;
                }
                mOnItemLongClickListener.onItemLongClickListener(holder, holder.getLayoutPosition());
                return true;
            }
        });
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class CustomFollowViewHolder extends RecyclerView.ViewHolder {
        View leftView;
        LinearLayout llData;
        TextView tvTypeProd;
        TextView tvNameProd;
        TextView tvContent;
        TextView tvRate;
        ImageView ivUpDown, ivDelete, ivAdd;

        public CustomFollowViewHolder(View view) {
            super(view);
            leftView = view.findViewById(R.id.view_left);
            llData = view.findViewById(R.id.ll_data);
            tvTypeProd = (TextView) view.findViewById(R.id.tv_type_prod);
            tvNameProd = (TextView) view.findViewById(R.id.tv_name_prod);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvRate = (TextView) view.findViewById(R.id.tv_rate);
            ivUpDown = view.findViewById(R.id.iv_up_down);
            ivDelete = view.findViewById(R.id.iv_delete);
            ivAdd = view.findViewById(R.id.iv_add);
        }
    }

    /**
     * Both listeners are optional and are read when a click happens, so they can be set or
     * replaced after rows are bound.
     */
    private CustomFollowRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private CustomFollowRecyclerAdapter.OnItemLongClickListener mOnItemLongClickListener;

    //定义接口
    public interface OnItemLongClickListener {
        void onItemLongClickListener(RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemLongClickLitener(OnItemLongClickListener onItemLongClickLitener) {
        this.mOnItemLongClickListener = onItemLongClickLitener;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        this.mOnItemClickListener = onItemClickLitener;
    }
}
