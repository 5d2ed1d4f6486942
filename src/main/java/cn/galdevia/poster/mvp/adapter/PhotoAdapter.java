/*
 * Lists photos in a RecyclerView after one extra entry at position 0. getItemViewType gives that
 * position type 1, so onCreateViewHolder builds a CameraHolder there and a PhotoHolder everywhere
 * else. onBindViewHolder styles the entry by showCamera and loads each photo by its data path.
 * setSelectedPath marks the photo whose raw path matches. All holders share one click listener
 * that passes only the item view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.widget.SquareImageView;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Photo> photos;
    public Context context;
    /**
     * When true, the position 0 entry uses the blue icon and the color_30a3ff text. Otherwise it
     * uses the plain icon and white text.
     */
    public boolean showCamera = false;
    public String selectedPath;


    public OnItemClickListener onItemClickListener;

    public PhotoAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    public PhotoAdapter(Context context, List<Photo> photos, boolean showCamera) {
        this.context = context;
        this.photos = photos;
        this.showCamera = showCamera;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 1 is only ever returned for position 0, so every other position gets a PhotoHolder.
        return i == 1 ? new CameraHolder(LayoutInflater.from(context).inflate(R.layout.item_camera_view, viewGroup, false))
                : new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_image_view, viewGroup, false));
    }


    public String getSelectedPath() {
        return selectedPath;
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        // Every cell is rebound, so the old selection's marker is cleared and the new one is set.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        // Position 0 is always type 1 and so always holds a CameraHolder, which makes the cast
        // safe.
        if (i == 0) {
            if (showCamera) {
                ((CameraHolder) holder).iv_pic.setImageResource(R.drawable.poster_maker_camera_blue);
                ((CameraHolder) holder).tv_text.setTextColor(ContextCompat.getColor(context, R.color.color_30a3ff));
            } else {
                ((CameraHolder) holder).iv_pic.setImageResource(R.drawable.poster_maker_camera);
                ((CameraHolder) holder).tv_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        } else {
            // Position 0 is the camera entry, photos start at position 1
            String pathData = photos.get(i - 1).getData();
            // Photos with null data show the placeholder without a choose marker and load no image.
            if (pathData != null){
                // The comparison uses the raw data path before any scheme is added, so
                // selectedPath must be stored in that same form.
                if (pathData.equals(selectedPath)) {
                    ((PhotoHolder) holder).imageView.setChoose(true);
                } else {
                    ((PhotoHolder) holder).imageView.setChoose(false);
                }

                // Content URIs are passed on unchanged, each at 270 by 270 with the ic_placeholder
                // image.
                if (pathData.startsWith("content")) {
                    ImageLoader.getInstance().showImageWithPlace(((PhotoHolder) holder).imageView, pathData, 270, 270, R.drawable.ic_placeholder);
                } else if (pathData.startsWith("/")) {
                    ImageLoader.getInstance().showImageWithPlace(((PhotoHolder) holder).imageView, "file://" + pathData, 270, 270, R.drawable.ic_placeholder);
                } else {
                    ImageLoader.getInstance().showImageWithPlace(((PhotoHolder) holder).imageView, "file:///" + pathData, 270, 270, R.drawable.ic_placeholder);
                }
            } else {
                ((PhotoHolder) holder).imageView.setChoose(false);
                ((PhotoHolder) holder).imageView.setImageResource(R.drawable.ic_placeholder);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the entry at position 0, so it is counted even when the list is null or
        // empty. For example, 3 photos give 4 items.
        return (photos != null ? photos.size() : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // Type 1 selects CameraHolder in onCreateViewHolder. Other positions fall back to the
            // default type.
            return 1;
        }
        return super.getItemViewType(position);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        public SquareImageView imageView;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(onClickListener);
        }
    }

    public class CameraHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        public ImageView iv_pic;
        @BindView(R.id.tv_text)
        public TextView tv_text;

        public CameraHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both holder types share the same listener, so a click on the position 0 entry
            // reaches the same callback as a photo click.
            itemView.setOnClickListener(onClickListener);
        }
    }


    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The callback field is read at click time, so a listener set after binding still
            // receives clicks.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
