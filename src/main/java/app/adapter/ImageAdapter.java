/*
 * Shows a grid of photos in square image views and marks the one whose path equals selectedPath.
 * Every position is bound as an ImageHolder, and its path is loaded at 270 by 270. setSelectedPath
 * stores the new path and rebinds all items, so the old mark clears and the new one appears. A
 * click on any item passes the item view to the ImageClickListener.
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

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.widget.SquareImageView;
import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Photo> photos;
    /**
     * Compared with each photo's data string using equals. A null value matches no photo.
     */
    public String selectedPath;
    public boolean selectable = false;

    public class ImageHolder extends RecyclerView.ViewHolder {

        public SquareImageView photoView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(clickListener);
        }
    }

    public class TextHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView textView;

        public TextHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_pic);
            textView = itemView.findViewById(R.id.tv_text);
            itemView.setOnClickListener(clickListener);
        }
    }

    public ImageAdapter(Context context, List<Photo> photos, boolean selectable) {
        this.context = context;
        this.photos = photos;
        this.selectable = selectable;
    }

    /**
     * This constructor leaves selectable at false.
     */
    public ImageAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    public void setItemClickListener(ImageClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every item, because neither the old nor the new selected
     * position is known here.
     */
    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return photos != null ? photos.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to ImageHolder holds because onCreateViewHolder builds only ImageHolder.
        Photo photo = photos.get(position);
        String path = photo.getData();
        // A null path clears the holder's image and selection mark, so a recycled holder shows
        // nothing stale.
        if (path != null) {
            // This is an exact string match with no normalizing, so two different strings for a
            // photo never match.
            if (path.equals(selectedPath)) {
                ((ImageHolder) holder).photoView.setChoose(true);
            } else {
                ((ImageHolder) holder).photoView.setChoose(false);
            }
            // All three branches pass the path unchanged at 270 by 270, so content URIs, absolute
            // paths and anything else load the same way here. PhotoAdapter, by contrast, adds a
            // file prefix.
            if (path.startsWith("content")) {
                ImageLoader.getInstance().showImage(((ImageHolder) holder).photoView, path,270, 270);
            } else if (path.startsWith("/")) {
                ImageLoader.getInstance().showImage(((ImageHolder) holder).photoView, path,270, 270);
            } else {
                ImageLoader.getInstance().showImage(((ImageHolder) holder).photoView, path,270, 270);
            }
        } else {
            ((ImageHolder) holder).photoView.setChoose(false);
            ((ImageHolder) holder).photoView.setImageDrawable(null);
        }
    }

    /**
     * itemClickListener is read at click time. With none set, the click is dropped.
     */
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
        // The parent is passed so the layout params resolve, and attachToRoot is false for
        // RecyclerView.
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image_view, parent, false));
    }

    public ImageClickListener itemClickListener;

    public interface ImageClickListener {
        void onItemClick(View v);
    }
}
