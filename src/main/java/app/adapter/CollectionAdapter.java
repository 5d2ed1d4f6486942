/*
 * Shows CollectionBean images as square cells, four across the screen, with a check mark on each
 * cell whose id is in selectedIds. The selection holds ids rather than positions, so the marks
 * follow the items if the list changes order. Adding, removing and clearing ids each rebind every
 * cell. Taps and long presses from all cells go through two shared listeners to the
 * OnCollectionItemListener, which receives only the view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder> {

    public OnCollectionItemListener itemListener;
    public List<CollectionBean> collections;
    public Context context;
    public int itemWidth;
    /**
     * The same id can appear more than once, since addSelectedId adds without checking for an
     * existing entry.
     */
    public List<Integer> selectedIds = new ArrayList<>();
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onPosterItem(v);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemListener != null) {
                itemListener.onPosterItemLongClick(v);
            }
            // Returning true consumes the long press, so the view's click listener does not also
            // fire for it.
            return true;
        }
    };

    public CollectionAdapter(Context context, List<CollectionBean> collections) {
        this.context = context;
        this.collections = collections;
        // Screen width less 40 dp, split into four with the remainder dropped; if dp2px(40) gives
        // 120 px on a 1080 px screen, each cell is (1080 - 120) / 4 = 240 px.
        this.itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(40.0F)) / 4;
    }

    public void addSelectedId(int id) {
        selectedIds.add(id);
        notifyDataSetChanged();
    }

    public void removeSelectedId(int id) {
        int index = -1;
        // The loop runs to the end and keeps the last match, so with duplicates one call removes
        // only the last copy and the id still counts as selected; get(i) == id unboxes the Integer
        // and compares values.
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i) == id) {
                index = i;
            }
        }
        if (index > -1) {
            // index is an int, so this is List.remove(int), which removes by position rather than
            // by looking up the value.
            selectedIds.remove(index);
            // Nothing is rebound when the id was not found.
            notifyDataSetChanged();
        }
    }

    public void clearSelectedIds() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedIds() {
        // The adapter's own list is returned, not a copy, so changes made through it show in the
        // check marks at the next rebind.
        return selectedIds;
    }

    @Override
    public int getItemCount() {
        return null == collections ? 0 : collections.size();
    }

    @NonNull
    @Override
    public CollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        return new CollectionViewHolder(inflater.inflate(R.layout.item_rv_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionAdapter.CollectionViewHolder holder, int position) {
        CollectionBean collectionBean = this.collections.get(position);
        // The layout params are edited and set back on every bind, so a recycled cell always ends
        // up square at itemWidth.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        // CENTER_INSIDE shrinks the image to fit the square without cropping it.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.getInstance().showImage(holder.image, collectionBean.getPath());

        if(selectedIds.contains(collectionBean.getId())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    public void setItemListener(OnCollectionItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnCollectionItemListener {
        void onPosterItem(View view);

        void onPosterItemLongClick(View view);
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView checkIcon;

        public CollectionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_img);
            this.checkIcon = itemView.findViewById(R.id.iv_choose);
            itemView.setOnClickListener(CollectionAdapter.getClickListener(CollectionAdapter.this));
            itemView.setOnLongClickListener(CollectionAdapter.getLongClickListener(CollectionAdapter.this));
        }

    }

    public static View.OnClickListener getClickListener(CollectionAdapter adapter) {
        return adapter.clickListener;
    }

    public static View.OnLongClickListener getLongClickListener(CollectionAdapter adapter) {
        return adapter.longClickListener;
    }

    /**
     * Reuses the view's layout params when they already support margins and otherwise wraps them
     * in new MarginLayoutParams; with inDp each value goes through dp2px first. The arguments come
     * as left, right, top, bottom, while setMargins takes left, top, right, bottom. A null view
     * returns null and nothing changes.
     */
    public static ViewGroup.LayoutParams setViewMargins(View view, boolean inDp, int left, int right, int top, int bottom) {
        if (view == null) {
            return null;
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }

            if (inDp) {
                left = DensityUtil.dp2px(left);
                right = DensityUtil.dp2px(right);
                top = DensityUtil.dp2px(top);
                bottom = DensityUtil.dp2px(bottom);
            }

            marginParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(marginParams);
            return marginParams;
        }
    }
}
