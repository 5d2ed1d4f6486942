/*
 * Binds a list of VideoPhoto items into RecyclerView cells built from item_more_photo_view,
 * loading thumbnails through the shared ImageLoader and showing a duration label and flag for
 * videos. In selection mode (mode other than 0), photos show a choose mark when chosen, and videos
 * are dimmed once chooseNum, which is set from outside, is above zero. Clicks on any cell go
 * through one shared listener to the PhotoClickListener registered with setOnItemClickListener.
 */
package cn.galdevia.poster.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PhotoAdapter;
import cn.galdevia.poster.R;
import cn.galdevia.poster.im.bean.VideoPhoto;

import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class VideoPhotoAdapter extends RecyclerView.Adapter<VideoPhotoAdapter.PhotoHolder> {

    /**
     * Count of chosen items as reported by the caller; it only drives the dimming of video cells
     * in selection mode.
     */
    private int chooseNum = 0;

    private List<VideoPhoto> imageList;
    private LayoutInflater inflater;
    private Context context;
    public PhotoAdapter.PhotoClickListener onItemClickListener;

    private int mode;  //0:预览模式 1：选择模式

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        VideoPhoto vp = imageList.get(position);
        if (vp.isVideo()) {
            String thumPath = vp.getVideoThum();
            if (thumPath != null) {
                if (thumPath.startsWith("content")) {
                    ImageLoader.getInstance().showImage(holder.imageView, thumPath, 360, 360);
                } else if (thumPath.startsWith("/")) {
                    ImageLoader.getInstance().showImage(holder.imageView, "file://" + thumPath, 360, 360);
                } else {
                    ImageLoader.getInstance().showImage(holder.imageView, "file:///" + thumPath, 360, 360);
                }
            } else {
                // Clearing the drawable keeps a recycled holder from showing the previous item's
                // thumbnail when this video has none.
                holder.imageView.setImageDrawable(null);
            }
            // Duration is in milliseconds and is split into hours, minutes and seconds; 3725000 ms
            // gives 1:02:05, while 65000 ms gives 01:05, since hours appear only when nonzero and
            // minutes and seconds always take two digits.
            int second = (int) (vp.getDuration() / 1000 % 60);
            int minute = (int) (vp.getDuration() / 1000 / 60 % 60);
            int hour = (int) (vp.getDuration() / 1000 / 60 / 60);
            String duration = "";
            if (hour > 0) {
                duration += hour + ":";
            }
            if (minute >= 10) {
                duration += minute + ":";
            } else {
                duration += "0" + minute + ":";
            }
            if (second >= 10) {
                duration += second;
            } else {
                duration += "0" + second;
            }
            holder.tv_duration.setText(duration);
            holder.tv_duration.setVisibility(View.VISIBLE);
            holder.imageViewFlag.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewFlag.setVisibility(View.GONE);
            holder.tv_duration.setVisibility(View.GONE);
            String path = vp.getPath();
            if (path.startsWith("content")) {
                ImageLoader.getInstance().showImage(holder.imageView, path, 360, 360);
            } else if (path.startsWith("/")) {
                ImageLoader.getInstance().showImage(holder.imageView, "file://" + path, 360, 360);
            } else {
                ImageLoader.getInstance().showImage(holder.imageView, "file:///" + path, 360, 360);
            }
        }
        // Preview mode hides the choose mark; selection mode lets videos be dimmed but never
        // marked, while photos stay fully opaque and show the mark only when isChoose is true.
        if (mode == 0) {
            holder.imageViewChoose.setVisibility(View.GONE);
        } else {
            if (vp.isVideo()) {
                holder.imageViewChoose.setVisibility(View.GONE);
                if (chooseNum > 0) {
                    holder.view_item.setAlpha(0.5f);
                } else {
                    holder.view_item.setAlpha(1.0f);
                }
            } else {
                holder.view_item.setAlpha(1.0f);
                holder.imageViewChoose.setVisibility(View.VISIBLE);
                if (vp.isChoose()) {
                    holder.imageViewChoose.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewChoose.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new PhotoHolder(inflater.inflate(R.layout.item_more_photo_view, parent, false));
    }

    /**
     * Only stores the count; cells already bound keep their alpha until the caller triggers a
     * rebind such as notifyDataSetChanged.
     */
    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    /**
     * Non-static so each holder can attach the adapter's onClickListener to its whole item view.
     */
    public class PhotoHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView imageViewChoose;
        ImageView imageViewFlag;
        TextView tv_duration;
        View view_item;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            imageViewChoose = itemView.findViewById(R.id.choose);
            imageViewFlag = itemView.findViewById(R.id.flag);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            view_item = itemView.findViewById(R.id.view_item);
            // onClickListener is a field initializer, so it is assigned before the constructor
            // body runs and is already set by the time holders are created.
            itemView.setOnClickListener(onClickListener);
        }
    }

    public VideoPhotoAdapter(Context context, List<VideoPhoto> imageList, int mode){
        this.imageList = imageList;
        this.mode = mode;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if(imageList!=null){
            return imageList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Forwards only the clicked item view, so the listener has to work out the position from that
     * view; clicks are dropped while no listener is set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view);
            }
        }
    };

    public void setOnItemClickListener(PhotoAdapter.PhotoClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
