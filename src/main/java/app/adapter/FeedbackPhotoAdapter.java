/*
 * Renders picked photos and videos as thumbnail tiles, with the final list entry drawn as an "add"
 * tile instead of media. Media tiles show a delete badge, and videos also show their duration.
 * Taps on a tile and taps on its delete badge both go to one FeedbackPhotoActionListener:
 * del=false for the tile and del=true for the badge. The listener and the tile click handler are
 * static, so setListener on any instance replaces the listener used by all instances.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import cn.galdevia.poster.R;
import cn.galdevia.poster.im.bean.VideoPhoto;

import java.util.List;

public class FeedbackPhotoAdapter extends RecyclerView.Adapter<FeedbackPhotoAdapter.FeedbackPhotoViewHolder> {
    public LayoutInflater inflater;
    public int chooseNum = 0;
    public Context context;
    public List<VideoPhoto> photos;
    /**
     * Static, so every FeedbackPhotoAdapter shares it and the most recent setListener call wins.
     */
    public static FeedbackPhotoActionListener listener;
    /**
     * Tile-tap handler, reporting del=false. Holders reach it through getClickListener.
     */
    public static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onPhotoAction(v, false);
        }
    };

    public FeedbackPhotoAdapter(Context context, List<VideoPhoto> photos) {
        this.photos = photos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public FeedbackPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedbackPhotoViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_feedback_video_photo_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackPhotoViewHolder holder, int position) {
        // The last element of photos is drawn as the add tile whatever it holds, so real media sit
        // at positions 0 to size-2.
        final VideoPhoto photo = photos.get(position);

        // The last item is the "add" placeholder
        if (position == photos.size() - 1) {
            holder.durationView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
            // Clears any thumbnail a recycled holder kept from showing media earlier.
            holder.thumbView.setImageDrawable(null);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);

            if (photo.isVideo()) {
                final String path = photo.getVideoThum();
                if (path != null) {
                    if (path.startsWith("content")) {
                        ImageLoader.getInstance().showImage(holder.thumbView, path, 360, 360);
                    } else if (path.startsWith("/")) {
                        ImageLoader.getInstance().showImage(holder.thumbView, "file://" + path, 360, 360);
                    } else {
                        ImageLoader.getInstance().showImage(holder.thumbView, "file:///" + path, 360, 360);
                    }
                } else {
                    // With no thumbnail path the image is cleared, so a recycled tile shows no
                    // stale picture.
                    holder.thumbView.setImageDrawable(null);
                }

                // The duration is in milliseconds. For 3725000 ms: 3725 s gives second 5, minute
                // 2, hour 1, so the text is "1:02:05". For 65000 ms the hour is 0 and is omitted,
                // giving "01:05".
                int second = (int) (photo.getDuration() / 1000 % 60);
                int minute = (int) (photo.getDuration() / 1000 / 60 % 60);
                int hour = (int) (photo.getDuration() / 1000 / 60 / 60);
                String time = "";
                if (hour > 0) {
                    time += hour + ":";
                }
                if (minute >= 10) {
                    time += minute + ":";
                } else {
                    time += "0" + minute + ":";
                }
                if (second >= 10) {
                    time += second;
                } else {
                    time += "0" + second;
                }
                holder.durationView.setText(time);
                holder.durationView.setVisibility(View.VISIBLE);
            } else {
                holder.durationView.setVisibility(View.GONE);

                // Unlike the video branch, this path is dereferenced without a null check, so
                // photo entries need a non-null path.
                final String path = photo.getPath();
                if (path.startsWith("content")) {
                    ImageLoader.getInstance().showImage(holder.thumbView, path, 360, 360);
                } else if (path.startsWith("/")) {
                    ImageLoader.getInstance().showImage(holder.thumbView, "file://" + path, 360, 360);
                } else {
                    ImageLoader.getInstance().showImage(holder.thumbView, "file:///" + path, 360, 360);
                }
            }
        }

        // A fresh listener is set on each bind. It reports holder.itemView with del=true, letting
        // the host find the position from the view.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onPhotoAction(holder.itemView, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no tiles, including no add tile.
        if (photos == null)
            return 0;
        return photos.size();
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    public void setListener(FeedbackPhotoActionListener listener) {
        FeedbackPhotoAdapter.listener = listener;
    }

    public static class FeedbackPhotoViewHolder extends RecyclerView.ViewHolder {
        public TextView durationView;
        public ImageView thumbView;
        public ImageView deleteView;
        public ImageView addView;

        public FeedbackPhotoViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.image);
            deleteView = itemView.findViewById(R.id.iv_delete);
            addView = itemView.findViewById(R.id.iv_add);
            durationView = itemView.findViewById(R.id.tv_duration);
            // The static tile handler is installed once, when the holder is created.
            itemView.setOnClickListener(getClickListener());
        }
    }

    public static View.OnClickListener getClickListener() {
        return clickListener;
    }

    public interface FeedbackPhotoActionListener {
        void onPhotoAction(View view, boolean del);
    }
}
