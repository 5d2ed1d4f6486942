/*
 * Shows a list of colour strings as swatches and marks each one matching the selected colour with
 * a visible image. setSelectedColor stores the selection and rebinds all rows. Binding fills the
 * swatch and toggles the marker. Clicks on any row go through one shared listener to the current
 * ItemClickListener, carrying the row view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

import java.util.List;

/**
 * 最近使用的颜色
 */

public class RecentColorAdapter extends RecyclerView.Adapter<RecentColorAdapter.PosterHolder> {
    public Context context;
    public List<String> colors;
    public String selectedColor;

    public RecentColorAdapter(Context context, List<String> colors) {
        this.context = context;
        this.colors = colors;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_recentcolor_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        holder.borderView.setFillColor(colors.get(position));
        // Matching is a case-insensitive substring test. Selection "#FFAABBCC" contains entry
        // "#aabbcc" once both are upper-cased, so that row is marked. An empty or null selection
        // marks none, and an empty entry matches any non-empty selection.
        if (!TextUtils.isEmpty(selectedColor) && selectedColor.toUpperCase().contains(colors.get(position).toUpperCase())) {
            holder.img.setVisibility(View.VISIBLE);
        } else {
            // GONE is set explicitly because a recycled holder may still show the marker from an
            // earlier match.
            holder.img.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return colors != null ? colors.size() : 0;
    }


    /**
     * The row view is all the callback receives, so the receiver works out the position; clicks
     * are ignored while no listener is set.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };
    public ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_text)
        public ColorBorderView borderView;
        @BindView(R.id.img)
        public ImageView img;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(RecentColorAdapter.getClickListener(RecentColorAdapter.this));
        }
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        notifyDataSetChanged();
    }

    public static View.OnClickListener getClickListener(RecentColorAdapter adapter) {
        return adapter.clickListener;
    }


}
