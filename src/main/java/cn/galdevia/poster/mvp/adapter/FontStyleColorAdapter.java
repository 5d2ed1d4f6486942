/*
 * Shows ValueBean colors as 30dp swatches, each a ColorBorderView filled with the bean's value. A
 * selected id is held and setSelectedId rebinds every row, though binding does not use it to mark
 * a swatch. All rows share one holder type and one click listener that is handed the clicked view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.widget.ColorBorderView;

import java.util.List;

import app.util.DensityUtil;

public class FontStyleColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ValueBean> colors;
    public FontStyleColorItemClickListener itemClickListener;

    /**
     * Null until set; only stored and read back, not consulted while binding.
     */
    public String selectedId;

    public FontStyleColorAdapter(Context context, List<ValueBean> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public String getSelectedId() {
        return selectedId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new FontStyleColorAdapter.MaskHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_onlycolorview, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FontStyleColorAdapter.MaskHolder holder = (FontStyleColorAdapter.MaskHolder) viewHolder;
        // The swatch is forced to 30dp square on each bind, replacing the layout's own size.
        ViewGroup.LayoutParams layoutParams = holder.iv_img.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(30.0f);
        layoutParams.height = DensityUtil.dp2px(30.0f);
        holder.iv_img.setLayoutParams(layoutParams);
        // The bean's value is passed straight through as the fill color.
        holder.iv_img.setFillColor(colors.get(i).getValue());
    }

    @Override
    public int getItemCount() {
        return colors != null ? colors.size() : 0;
    }

    public void setOnItemClickListener(FontStyleColorItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public class MaskHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        public ColorBorderView iv_img;

        public MaskHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * The listener receives the item view, so the caller has to map it back to a position or
     * color.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 1, others the default; onCreateViewHolder ignores the type, so
        // only recycle pooling differs.
        if (position == 0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    public interface FontStyleColorItemClickListener {
        void onItemClick(View view);

    }
}
