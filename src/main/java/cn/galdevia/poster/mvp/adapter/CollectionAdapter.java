/*
 * Lays out saved images as a grid of square tiles and tracks which ones are marked. Tiles load
 * from local paths. A mark icon shows when the item's id is in selectedPositions, which
 * addSelection, removeSelection and clearSelection change before redrawing every row. Clicks and
 * long clicks from any tile go through two shared listeners to the CollectionItemListener set by
 * setListener. setViewMargins is a static helper that gives any view margins in px or dp.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

/**
 * 收藏适配器
 */

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.PosterHolder> {

    public Context context;
    public List<CollectionBean> items;
    public int itemSize;

    public CollectionAdapter(Context context, List<CollectionBean> items) {
        this.context = context;
        this.items = items;
        // Four square tiles per row after 40 dp of spacing; for example, 1080 px wide at density 3
        // gives (1080 - 120) / 4 = 240 px per side.
        itemSize = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(40)) / 4;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_img, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder viewHolder, final int pos) {
        final CollectionBean item = items.get(pos);
        // Sizing the row view itself, not just the image, makes each cell square whatever the
        // layout file says.
        ViewGroup.LayoutParams viewGroupParams = viewHolder.itemView.getLayoutParams();
        viewGroupParams.width = itemSize;
        viewGroupParams.height = itemSize;
        viewHolder.itemView.setLayoutParams(viewGroupParams);
        viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.getInstance().showLocalImage(viewHolder.imageView, item.getPath());
        // The mark is decided by the item's id, so the values added to selectedPositions must be
        // ids for this check to match.
        if (selectedPositions.contains(item.getId())) {
            viewHolder.iv_choose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_choose.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the values passed to addSelection in insertion order; duplicates are kept.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public void addSelection(int position) {
        selectedPositions.add(position);
        // Every row is redrawn because the adapter does not track which row holds this value.
        notifyDataSetChanged();
    }

    public void removeSelection(int position) {
        int pos = -1;
        // The search turns the value into an index, because remove(int) on a List<Integer> removes
        // by index and passing the value would drop the wrong entry. With duplicates the loop
        // keeps the last match, and only that entry goes.
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.get(i) == position) pos = i;
        }
        // An unknown value leaves the list alone and skips the redraw.
        if (pos > -1) {
            selectedPositions.remove(pos);
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedPositions() {
        // The live list is returned, so a caller's edits change the marks shown on the next bind.
        return selectedPositions;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) listener.onItemClick(v);
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) listener.onItemLongClick(v);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    };

    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        public ImageView imageView;
        @BindView(R.id.iv_choose)
        public ImageView iv_choose;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * Arguments run left, right, top, bottom but are passed on in Android's left, top, right,
     * bottom order. A null view returns null. Params without margins are wrapped in new
     * MarginLayoutParams that keep their width and height.
     */
    public static ViewGroup.LayoutParams setViewMargins(View v, boolean dp, int left, int right, int top, int bottom) {
        if (v == null) return null;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : new ViewGroup.MarginLayoutParams(params);
        // With dp true each margin is converted to pixels first; for example, 8 becomes 24 px at
        // density 3.
        if (dp) {
            left = DensityUtil.dp2px(left);
            top = DensityUtil.dp2px(top);
            right = DensityUtil.dp2px(right);
            bottom = DensityUtil.dp2px(bottom);
        }
        marginLayoutParams.setMargins(left, top, right, bottom);
        v.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }

    public CollectionItemListener listener;

    public interface CollectionItemListener {
        void onItemClick(View view);

        void onItemLongClick(View view);

    }

    public void setListener(CollectionItemListener listener) {
        this.listener = listener;
    }
}
