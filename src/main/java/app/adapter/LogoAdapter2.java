/*
 * Shows logos in two kinds of cells: an upload tile for any entry whose path is null or empty, and
 * an image cell for the rest. An image cell shows a choose state when its path equals choosePath,
 * and a mark when its logo id is in chosenIds; in large mode the mark appears only while
 * selectMode is on. addChosen, removeChosen, clearChosen and setChoosePath each change that state
 * and redraw the list, while setSelectMode does not redraw. Clicks on both kinds of cell, and long
 * presses on image cells, are passed with the tapped view to one LogoClickListener.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.widget.SquareImageView;
import cn.galdevia.poster.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LogoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<LogoBean> logos;
    public LogoClickListener itemListener;
    public String choosePath;
    public boolean large; //是否大图模式
    public boolean selectMode; //是否多选模式
    /**
     * Ids of marked logos, in the order they were added. addChosen does not check for duplicates,
     * so an id can appear more than once.
     */
    public List<Integer> chosenIds = new ArrayList<>();

    public LogoAdapter2(Context context, List<LogoBean> datas) {
        this.context = context;
        this.logos = datas;
    }

    public LogoAdapter2(Context context, List<LogoBean> datas, boolean large, boolean selectMode) {
        this.context = context;
        this.logos = datas;
        this.large = large;
        this.selectMode = selectMode;
    }

    public void addChosen(int tid) {
        chosenIds.add(tid);
        notifyDataSetChanged();
    }

    public void clearChosen() {
        chosenIds.clear();
        notifyDataSetChanged();
    }

    public String getChoosePath() {
        return choosePath;
    }

    @Override
    public int getItemCount() {
        return logos != null ? logos.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats null and "" alike, so both give type 1. All other entries use
        // the default type, which is 0.
        if (logos != null && TextUtils.isEmpty(logos.get(position).getPath())) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    public List<Integer> getChosenIds() {
        return chosenIds;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type decides the holder class, so the casts below match what onCreateViewHolder
        // built for this position.
        if (getItemViewType(position) == 1) {
            CameraHolder cameraHolder = (CameraHolder) holder;
            cameraHolder.img.setImageResource(R.drawable.ic_logo_upload);
            cameraHolder.tv.setText(App.instance.getString(R.string.text_upload));
            // In large mode the upload icon and its text share one tint colour. Otherwise only the
            // text turns white and the icon keeps its own colours.
            if (large) {
                cameraHolder.img.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_30a3ff)));
                cameraHolder.tv.setTextColor(ContextCompat.getColor(context, R.color.color_30a3ff));
            } else {
                cameraHolder.tv.setTextColor(Color.WHITE);
            }
        } else {
            LogoBean logo = logos.get(position);
            String path = logo.getPath();
            ImageHolder imageHolder = (ImageHolder) holder;
            imageHolder.parentLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
            // Type 1 takes every null or empty path, so this branch only sees non-empty paths.
            if (path != null) {
                if (path.equals(choosePath)) {
                    imageHolder.imageView.setChoose(true);
                } else {
                    imageHolder.imageView.setChoose(false);
                }
                // Large cells are 93dp square and normal ones are 90dp. Both sizes are set on each
                // bind because holders are reused.
                if (large) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageHolder.imageView.getLayoutParams();
                    layoutParams.width = DensityUtil.dp2px(93);
                    layoutParams.height = DensityUtil.dp2px(93);
                    imageHolder.imageView.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageHolder.imageView.getLayoutParams();
                    layoutParams.width = DensityUtil.dp2px(90);
                    layoutParams.height = DensityUtil.dp2px(90);
                    imageHolder.imageView.setLayoutParams(layoutParams);
                }
                ImageLoader.getInstance().showImage(imageHolder.imageView, path);
                // In large mode the mark needs selectMode as well as a chosen id. In normal mode a
                // chosen id alone shows it.
                if (large) {
                    if (selectMode) {
                        if (chosenIds.contains(logo.getId())) {
                            imageHolder.logoMark.setVisibility(View.VISIBLE);
                        } else {
                            imageHolder.logoMark.setVisibility(View.GONE);
                        }
                    } else {
                        imageHolder.logoMark.setVisibility(View.GONE);
                    }
                } else {
                    if (chosenIds.contains(logo.getId())) {
                        imageHolder.logoMark.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.logoMark.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new CameraHolder(LayoutInflater.from(context).inflate(R.layout.item_camera_view, parent, 
            false));
        } else {
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image_view,
                    parent, false));
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public View parentLayout;
        public SquareImageView imageView;
        public ImageView deleteView;
        public ImageView logoMark;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.fl_item);
            imageView = itemView.findViewById(R.id.image);
            deleteView = itemView.findViewById(R.id.iv_delete);
            logoMark = itemView.findViewById(R.id.iv_choose);
            itemView.setOnClickListener(itemClickListener);
            itemView.setOnLongClickListener(itemLongClickListener);
        }
    }


    public class CameraHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tv;

        public CameraHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_pic);
            tv = itemView.findViewById(R.id.tv_text);
            // Upload tiles get only the click listener, so long presses on them are not passed on.
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemListener != null) {
                itemListener.onItemClick(view);
            }
        }
    };

    public View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (itemListener != null) {
                itemListener.onItemLongClick(view);
            }
            // Returning true consumes the long press, so the normal click is not also delivered
            // for the same gesture.
            return true;
        }
    };

    public void setItemListener(LogoClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Redraws every cell because the previously chosen path may be anywhere in the list.
     */
    public void setChoosePath(String choosePath) {
        this.choosePath = choosePath;
        this.notifyDataSetChanged();
    }

    /**
     * Scans the whole list and keeps the last matching index, so when an id appears more than once
     * only its last copy is removed. Passing an int calls List.remove(int index), which removes by
     * position rather than by value. Nothing is redrawn when the id is absent.
     */
    public void removeChosen(int itemId) {
        int delIndex = -1;
        for (int i = 0; i < chosenIds.size(); i++) {
            if (chosenIds.get(i) == itemId) {
                delIndex = i;
            }
        }
        if (delIndex > -1) {
            chosenIds.remove(delIndex);
            notifyDataSetChanged();
        }
    }

    /**
     * Only stores the flag; cells show the change on their next bind.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }


    public interface LogoClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }
}
