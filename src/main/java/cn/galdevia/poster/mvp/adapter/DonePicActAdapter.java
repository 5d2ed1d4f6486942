/*
 * Shows a list of image paths in a RecyclerView, one image per item inflated from
 * item_rv_done_pic. Each holder binds its image view through ButterKnife and attaches the
 * adapter's one shared clickListener. That listener forwards the clicked item view to whatever
 * OnItemClickListener is set at click time, so a listener set after holders exist still receives
 * clicks.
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

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class DonePicActAdapter extends RecyclerView.Adapter<DonePicActAdapter.PhotoHolder> {

    /**
     * 上下文
     */
    public Context context;
    public List<String> paths;
    public OnItemClickListener onItemClickListener;

    public DonePicActAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // A list holding exactly one path loads its only item with showImageNoScaleType. Lists of
        // any other size use showImage for every item.
        if (paths.size() == 1) {
            ImageLoader.getInstance().showImageNoScaleType(holder.iv_pic, paths.get(position));
        } else {
            ImageLoader.getInstance().showImage(holder.iv_pic, paths.get(position));
        }
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_done_pic, parent, false));
    }

    /**
     * 设置单击监听器
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field is read at click time, so before any listener is set, while it is still
            // null, clicks are ignored.
            OnItemClickListener listener = onItemClickListener;
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };


    /**
     * 设置单击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        List<String> list = paths;
        // A null path list counts as zero items, so RecyclerView never asks to bind a position
        // from it.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Item点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v);
    }


    public class PhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        public ImageView iv_pic;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Every item view shares this one listener instance, so the callback receives only the
            // clicked view and no position.
            itemView.setOnClickListener(clickListener);

        }
    }
}
