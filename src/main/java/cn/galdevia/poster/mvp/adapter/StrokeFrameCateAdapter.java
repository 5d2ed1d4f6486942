/*
 * Lists categories as text rows and marks one as selected by comparing each item's value with
 * selectedValue. setSelectedValue stores the value and rebinds every row, so the old mark is
 * cleared and the new one drawn. selectedKey is only stored and returned here, and binding does
 * not read it. Clicks from every row pass through one shared listener to the OnItemClickListener.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CommonValueBean;

import java.util.List;

public class StrokeFrameCateAdapter extends RecyclerView.Adapter<StrokeFrameCateAdapter.PosterHolder> {

    public Context context;
    public List<CommonValueBean> items;
    public OnItemClickListener itemClickListener;
    /**
     * Starts at -1, so no row is marked unless some item's value is -1.
     */
    public int selectedValue = -1;
    public String selectedKey = "";

    public StrokeFrameCateAdapter(Context context, List<CommonValueBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_strokecate_view, parent, false);
        return new PosterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        holder.tv_fontlanguage_name.setText(items.get(position).getName());
        // A match shows the indicator at full opacity; other rows hide it and drop to half
        // opacity. For example, with selectedValue 3 and item values 1, 3, 5, only the middle row
        // is marked. Both branches run on every bind, so a recycled row never keeps a previous
        // selection.
        if (items.get(position).getValue() == selectedValue){
            holder.view_postion.setVisibility(View.VISIBLE);
            holder.tv_fontlanguage_name.setAlpha(1f);
        }else {
            holder.view_postion.setVisibility(View.GONE);
            holder.tv_fontlanguage_name.setAlpha(0.5f);
        }
    }

    public void setSelectedValue(int value){
        this.selectedValue = value;
        notifyDataSetChanged();
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view);
            }
        }
    };

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items != null ? items.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    public class PosterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_fontlanguage_name)
        public TextView tv_fontlanguage_name;

        @BindView(R.id.view_postion)
        public View view_postion;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The shared listener passes only this item view on, so a receiver has to work out the
            // row from the view itself.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView);
    }
}
