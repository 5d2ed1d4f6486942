/*
 * Lists photos in a RecyclerView with one cell per photo and no leading entry, so position i shows
 * photos.get(i). onCreateViewHolder always builds a PhotoHolder from item_image_view.
 * onBindViewHolder marks the photo whose data path equals selectedPath and loads it at 270 by 270
 * without a placeholder. setSelectedPath rebinds every cell. Clicks go through a shared listener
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.widget.SquareImageView;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class PhotoNoCameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Photo> photos;
    public Context context;
    public boolean showCamera = false;
    public String selectedPath;


    public OnItemClickListener onItemClickListener;

    public PhotoNoCameraAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    public PhotoNoCameraAdapter(Context context, List<Photo> photos, boolean showCamera) {
        this.context = context;
        this.photos = photos;
        this.showCamera = showCamera;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored, so every holder this adapter creates is a PhotoHolder, and the
        // casts in onBindViewHolder match.
        return  new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_image_view, viewGroup, false));
    }


    public String getSelectedPath() {
        return selectedPath;
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        // A full rebind moves the choose marker from the old path to the new one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        String pathData = photos.get(i).getData();
        // Photos with null data skip the image load and show a cleared cell.
        if (pathData != null){
            if (pathData.equals(selectedPath)) {
                ((PhotoHolder) holder).imageView.setChoose(true);
            } else {
                ((PhotoHolder) holder).imageView.setChoose(false);
            }

            if (pathData.startsWith("content")) {
                ImageLoader.getInstance().showImage(((PhotoHolder) holder).imageView, pathData, 270, 270);
            } else if (pathData.startsWith("/")) {
                ImageLoader.getInstance().showImage(((PhotoHolder) holder).imageView, "file://" + pathData, 270, 270);
            } else {
                ImageLoader.getInstance().showImage(((PhotoHolder) holder).imageView, "file:///" + pathData, 270, 270);
            }
        } else {
            ((PhotoHolder) holder).imageView.setChoose(false);
            ((PhotoHolder) holder).imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items. Unlike PhotoAdapter, no extra entry is added.
        return (photos != null ? photos.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // This defers to RecyclerView, which returns the same default type for every position.
        return super.getItemViewType(position);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        public SquareImageView imageView;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This is an inner class, so it can attach the adapter's onClickListener. The listener
            // is read at click time, so registering it late still works.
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
            itemView.setOnClickListener(onClickListener);
        }
    }


    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, the click is ignored.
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
