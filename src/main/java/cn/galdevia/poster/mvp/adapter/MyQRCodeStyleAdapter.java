/*
 * Feeds a RecyclerView of QR-code style picks from a list of MyQRCodeBean. Position 0 is shown as
 * an add entry, and later positions show the bean's image with an optional delete badge. The path
 * given to setSelectedPath is compared with each bean's path on bind, and a match gets a 4 dp
 * border on its BorderImageView; changing the path rebinds every row. Each holder routes clicks
 * and long clicks through the adapter's shared listener objects to the single
 * OnPhotoClickListener. That listener receives only the View, so callers must work out the
 * position themselves.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.widget.BorderImageView;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class MyQRCodeStyleAdapter extends RecyclerView.Adapter<MyQRCodeStyleAdapter.PhotoHolder> {

    public Context context;

    public List<MyQRCodeBean> items;

    public OnPhotoClickListener listener;

    /**
     * Compared with equals on every bind; null matches no item, because a non-empty path never
     * equals null.
     */
    public String selectedPath;

    public MyQRCodeStyleAdapter(Context context, List<MyQRCodeBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // Any exception while binding is logged instead of thrown, so a row may keep part of the
        // state from its previous binding.
        try {
            // the first item is the "add" entry
            if (position == 0) {
                // Item 0 is still read below for its border, so the list must hold an entry at
                // index 0 even though its picture is hidden.
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_pic.setVisibility(View.GONE);
                holder.tv_add.setVisibility(View.VISIBLE);
            } else {
                holder.iv_pic.setVisibility(View.VISIBLE);
                holder.tv_add.setVisibility(View.GONE);
                ImageLoader.getInstance().showImage(holder.iv_pic, items.get(position).getPath());
                // Both branches set the badge visibility, so a recycled holder never keeps a badge
                // from another item.
                if (items.get(position).isDeleteChoose()){
                    holder.iv_delete.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_delete.setVisibility(View.GONE);
                }
            }

            // For example, selectedPath "a.png" and item path "a.png" give a 4 dp border, while
            // any other path, or an empty one, resets the border to 0 so recycled rows lose an old
            // highlight.
            if (!TextUtils.isEmpty(items.get(position).getPath())) {
                if (items.get(position).getPath().equals(selectedPath)) {
                    holder.iv_pic.setBorderWidth(DensityUtil.dp2px(4));
                } else {
                    holder.iv_pic.setBorderWidth(DensityUtil.dp2px(0));
                }
            }else{
                holder.iv_pic.setBorderWidth(DensityUtil.dp2px(0));
            }
        } catch (Exception e) {
            Log.e("MyQRCodeStyleAdapter", "Failed to bind item at position " + position, e);
        }
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_myqrcode_view, parent, false));
    }

    /**
     * 设置选中图片的路径
     *
     * @param selectedPath 图片路径
     */
    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        // The positions of the old and new selection are not tracked, so every row is rebound to
        // move the border.
        this.notifyDataSetChanged();
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    public interface OnPhotoClickListener {
        public void onItemClick(View view);

        public void onItemLongClick(View view);

    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        public BorderImageView iv_pic;
        @BindView(R.id.iv_delete)
        public ImageView iv_delete;
        @BindView(R.id.tv_add)
        public TextView tv_add;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // All holders share these two listener instances, which read the adapter's listener
            // field at click time.
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * Created when the adapter is constructed, so it already exists when onCreateViewHolder hands
     * it to the first holder.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(v);
            }
            // Returns true even when no listener is set, so a long press is always consumed and no
            // ordinary click follows it.
            return true;
        }
    };

    public void setItemClickListener(OnPhotoClickListener listener) {
        // Takes effect for rows that already exist, because the shared listeners look the field up
        // on each event.
        this.listener = listener;
    }
}
