/*
 * A photo-picker grid with a camera entry at position 0 and the photos after it. getItemCount adds
 * one for the camera, getItemViewType returns 1 at position 0 so onCreateViewHolder builds a
 * CameraHolder there, and onBindViewHolder shifts the photo index down by one. The selected photo
 * is marked by matching its path, and setSelectedPath rebinds everything. Both holder kinds pass
 * the clicked item view to the PhotoClickListener, so the receiver has to check for position 0
 * itself.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.widget.SquareImageView;
import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Photo> photos;
    public String selectedPath;
    /**
     * An optional label for the camera entry. When null or empty, the layout's own text stays.
     */
    public String cameraText;

    public class PhotoHolder extends RecyclerView.ViewHolder {

        public SquareImageView photoView;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(clickListener);
        }
    }

    public class CameraHolder extends RecyclerView.ViewHolder {
        public ImageView cameraIcon;
        public TextView cameraText;

        public CameraHolder(@NonNull View itemView) {
            super(itemView);
            cameraIcon = itemView.findViewById(R.id.iv_pic);
            cameraText = itemView.findViewById(R.id.tv_text);
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * When true, the camera entry uses the blue icon with color_30a3ff text. Otherwise it uses the
     * plain icon with white text.
     */
    public boolean cameraBlue = false;

    public PhotoAdapter(Context context, List<Photo> photos, boolean cameraBlue) {
        this.context = context;
        this.photos = photos;
        this.cameraBlue = cameraBlue;
    }

    /**
     * This constructor leaves cameraBlue at false.
     */
    public PhotoAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    public String getCameraText() {
        return cameraText;
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        notifyDataSetChanged();
    }

    /**
     * No notify call is made, so the new text appears only when the camera item is next bound.
     */
    public void setCameraText(String cameraText) {
        this.cameraText = cameraText;
    }

    // the first item is the camera entry
    @Override
    public int getItemCount() {
        // Even with a null list, one item remains: the camera entry.
        return photos != null ? photos.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 1. Other positions get the default type 0, which onCreateViewHolder
        // treats as a photo.
        if (position == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            if (cameraBlue) {
                ((CameraHolder) holder).cameraIcon.setImageResource(R.drawable.poster_maker_camera_blue);
                ((CameraHolder) holder).cameraText.setTextColor(ContextCompat.getColor(context, R.color.color_30a3ff));
            } else {
                ((CameraHolder) holder).cameraIcon.setImageResource(R.drawable.poster_maker_camera);
                ((CameraHolder) holder).cameraText.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            // Once a label has been set on the camera holder, an empty cameraText does not clear
            // it.
            if (!TextUtils.isEmpty(cameraText)) {
                ((CameraHolder) holder).cameraText.setText(cameraText);
            }
        } else {
            // The photo index is one less than the position because the camera takes position 0.
            // Position 1 shows photos[0].
            Photo photo = photos.get(position - 1);
            String path = photo.getData();
            // A null path clears the selection mark and shows the placeholder, so a recycled
            // holder does not keep its previous image.
            if (path != null) {
                // This is an exact string match with selectedPath. A null selectedPath marks
                // nothing.
                if (path.equals(selectedPath)) {
                    ((PhotoHolder) holder).photoView.setChoose(true);
                } else {
                    ((PhotoHolder) holder).photoView.setChoose(false);
                }
                if (path.startsWith("content")) {
                    ImageLoader.getInstance().showImageWithPlace(((PhotoHolder) holder).photoView, path,270, 270, R.drawable.ic_placeholder);
                } else if (path.startsWith("/")) {
                    ImageLoader.getInstance().showImageWithPlace(((PhotoHolder) holder).photoView, "file://" + path,270, 270, R.drawable.ic_placeholder);
                } else {
                    ImageLoader.getInstance().showImageWithPlace(((PhotoHolder) holder).photoView, "file:///" + path,270, 270, R.drawable.ic_placeholder);
                }
            } else {
                ((PhotoHolder) holder).photoView.setChoose(false);
                ((PhotoHolder) holder).photoView.setImageResource(R.drawable.ic_placeholder);
            }
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 matches the value getItemViewType gives position 0. Every other type gets a photo
        // holder.
        if (viewType == 1) {
            holder = new CameraHolder(LayoutInflater.from(context).inflate(R.layout.item_camera_view, parent, false));
        } else {
            holder = new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_image_view, parent, false));
        }
        return holder;
    }

    public PhotoClickListener itemClickListener;

    /**
     * Replaces any earlier listener, and passing null drops clicks.
     */
    public void setOnItemClickListener(PhotoClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface PhotoClickListener {
        void onItemClick(View v);
    }
}
