/*
 * Shows a row of color swatches, each one a ColorBorderView filled with an item's value and forced
 * to a fixed size. Taps on each swatch go through one shared listener to OnItemClickListener,
 * which receives only the view. setSelectedValue stores a value and rebinds all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.widget.ColorBorderView;

import java.util.List;

public class ValueColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ValueBean> items;
    public OnItemClickListener itemListener;
    public String selectedValue;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v);
            }
        }
    };


    public ValueColorAdapter(Context context, List<ValueBean> items) {
        this.context = context;
        this.items = items;
    }

    public String getSelectedValue() {
        return selectedValue;
    }


    public void setItemListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 1 and the rest report the default type. Each row still becomes a
        // ValueColorHolder, because onCreateViewHolder ignores the type.
        if (position == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only ever creates ValueColorHolder.
        ValueColorHolder holder = (ValueColorHolder) viewHolder;

        //重新设置下大小
        ViewGroup.LayoutParams lp = holder.colorView.getLayoutParams();
        // The size is forced to 30 dp on every bind so every swatch has the same size whatever the
        // layout file declares.
        lp.width = DensityUtil.dp2px(30f);
        lp.height = DensityUtil.dp2px(30f);
        holder.colorView.setLayoutParams(lp);

        // The item's value is passed straight to the view as its fill color.
        holder.colorView.setFillColor(items.get(position).getValue());

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every view type falls to the default case and inflates the same color-only layout.
        switch (viewType) {
            default:
                return new ValueColorHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_onlycolorview, viewGroup, false));
        }
    }

    public class ValueColorHolder extends RecyclerView.ViewHolder {
        public ColorBorderView colorView;

        public ValueColorHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.iv_img);
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
