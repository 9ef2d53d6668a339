/*
 * Shows a product's attributes as rows of name and value text, inflated with the
 * ProductAttrActivity passed in. The list is held as given, so later changes to it appear only
 * after the caller notifies the adapter.
 */
package cn.com.velsatro.page.market.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.market.activity.ProductAttrActivity;
import cn.com.velsatro.page.market.bean.AttrBean;

import java.util.List;

public class ProductAttrRecyclerAdapter extends RecyclerView.Adapter<ProductAttrRecyclerAdapter.ProductAttrViewHolder> {

    private List<AttrBean> dataList;
    private ProductAttrActivity context;

    public ProductAttrRecyclerAdapter(ProductAttrActivity mContext, List<AttrBean> mList) {
        this.context = mContext;
        this.dataList = mList;
    }


    @NonNull
    @Override
    public ProductAttrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_product_attr, parent, false);
        return new ProductAttrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductAttrViewHolder holder, int position) {
        // Both texts are set on every bind, so a recycled row never keeps the name or value of the
        // entry it showed before.
        AttrBean bean = dataList.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvValue.setText(bean.getValue());
    }

    @Override
    public int getItemCount() {
        // dataList must not be null.
        return dataList.size();
    }

    class ProductAttrViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvValue;
        LinearLayout ll;

        ProductAttrViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvValue = (TextView) view.findViewById(R.id.tv_value);
        }
    }

}
