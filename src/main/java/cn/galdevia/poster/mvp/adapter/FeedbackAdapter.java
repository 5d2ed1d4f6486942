/*
 * Shows picked photos and videos in a RecyclerView, where the last list entry is drawn as an add
 * tile rather than as media. Binding decides per position whether to show the add icon, or the
 * thumbnail with a delete icon and, for videos, a formatted duration. Item taps and delete taps
 * both go to one static OnPhotoActionListener, with a flag telling them apart. Because that
 * listener is static, setting it on any instance replaces it for every FeedbackAdapter.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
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
import cn.galdevia.poster.im.bean.VideoPhoto;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.PosterHolder> {

    /**
     * 上下文
     */
    public Context context;
    public LayoutInflater inflater;
    public List<VideoPhoto> photos;
    public int chooseNum = 0;
    /**
     * Static, so it is shared by all adapter instances and read by the static clickListener and by
     * the delete handlers.
     */
    public static OnPhotoActionListener listener;

    public FeedbackAdapter(Context context, List<VideoPhoto> photos) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, final int position) {
        VideoPhoto photo = photos.get(position);
        // The last position is always the add tile: its VideoPhoto entry is read but not shown.
        // The image is cleared so a recycled holder shows no old thumbnail.
        if (position == photos.size() - 1) {
            holder.tv_duration.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.imageView.setImageDrawable(null);
        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.GONE);
            if (photo.isVideo()) {
                String path = photo.getVideoThum();
                // A null thumbnail path skips image loading, but the duration below is still
                // computed and shown.
                if (path != null) {
                    if (path.startsWith("content")) {
                        ImageLoader.getInstance().showImage(holder.imageView, path, 360, 360);
                    } else if (path.startsWith("/")) {
                        ImageLoader.getInstance().showImage(holder.imageView, "file://" + path, 360, 360);

                    } else {
                        ImageLoader.getInstance().showImage(holder.imageView, "file:///" + path, 360, 360);

                    }

                }
                // The duration is treated as milliseconds. For 3725000 this gives second 5, minute
                // 2 and hour 1, shown as 1:02:05. Under an hour the hour part is dropped, so 65000
                // shows 01:05. Minutes and seconds are zero-padded but hours are not.
                int second = (int) (photo.getDuration() / 1000 % 60);
                int minute = (int) (photo.getDuration() / 1000 / 60 % 60);
                int hour = (int) (photo.getDuration() / 1000 / 60 / 60);
                String duration = "";
                if (hour > 0){
                    duration += hour + ":";
                }

                if (minute >= 10){
                    duration += minute + ":";
                }else {
                    duration += "0" + minute + ":";
                }

                if (second >= 10){
                    duration += second;
                }else {
                    duration += "0" + second;
                }
                holder.tv_duration.setText(duration);
                holder.tv_duration.setVisibility(View.VISIBLE);
            } else {
                holder.tv_duration.setVisibility(View.GONE);
                // Photos hide the duration label and load their own path, using the same prefix
                // rules and size as video thumbnails.
                String path = photo.getPath();
                if (path.startsWith("content")) {
                    ImageLoader.getInstance().showImage(holder.imageView, path, 360, 360);
                } else if (path.startsWith("/")) {
                    ImageLoader.getInstance().showImage(holder.imageView, "file://" + path, 360, 360);

                } else {
                    ImageLoader.getInstance().showImage(holder.imageView, "file:///" + path, 360, 360);

                }
            }
        }
        // The delete handler is set on every bind, including the add tile where the icon is
        // hidden. It reports the holder's item view with isDel true.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnPhotoActionListener current = listener;
                if (current != null) {
                    current.onPhotoAction(holder.itemView, true);
                }
            }
        });
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_feedback_video_photo_view, parent, false));
    }

    /**
     * 设置单击监听器
     */
    public static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Item taps report isDel false, so one callback serves both taps and deletions.
            OnPhotoActionListener current = listener;
            if (current != null) {
                current.onPhotoAction(v, false);
            }
        }
    };


    /**
     * 设置单击事件
     */
    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        // Assigns the static field, so it replaces the listener for every FeedbackAdapter
        // instance.
        FeedbackAdapter.listener = listener;
    }

    @Override
    public int getItemCount() {
        List<VideoPhoto> list = photos;
        // A null photo list means no items.
        return list == null ? 0 : list.size();
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    /**
     * Item点击接口
     */
    public interface OnPhotoActionListener {
        /**
         * isDel is true when the delete icon was tapped and false when the item itself was tapped.
         */
        void onPhotoAction(View v, boolean isDel);
    }

    public static class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public ImageView imageView;
        @BindView(R.id.iv_delete)
        public ImageView iv_delete;
        @BindView(R.id.iv_add)
        public ImageView iv_add;
        @BindView(R.id.tv_duration)
        public TextView tv_duration;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder class is static, so it can only reach the static clickListener and no
            // per-adapter state.
            itemView.setOnClickListener(clickListener);

        }
    }
}
