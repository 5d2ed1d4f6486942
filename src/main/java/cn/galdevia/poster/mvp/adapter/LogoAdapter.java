/*
 * Shows LogoBean items in a RecyclerView behind a fixed upload entry at position 0, so list index
 * i sits at adapter position i + 1. Two separate selections are kept. selectedPath marks one logo
 * by its path on the image itself, and selectedIds holds the ids of logos shown with the choose
 * icon. Every setter that changes either selection rebinds all rows. Taps on any row, and long
 * presses on logo rows, pass the row view to the LogoItemListener, if one is set.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.widget.SquareImageView;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

public class LogoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<LogoBean> logos;
    public Context context;
    public String selectedPath;
    /**
     * Duplicates can occur, because addSelectedId does not check whether an id is already present.
     */
    public List<Integer> selectedIds = new ArrayList<>();

    public interface LogoItemListener {
        void onItemClick(View itemView);

        void onItemLongClick(View itemView);
    }

    public LogoItemListener itemListener;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemListener != null) {
                itemListener.onItemLongClick(v);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };

    public LogoAdapter(Context context, List<LogoBean> logos) {
        this.context = context;
        this.logos = logos;
    }

    /**
     * Returns the live list, not a copy, so callers who change it skip the rebind that the setters
     * trigger.
     */
    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Empties only the id selection; selectedPath is left as it is.
     */
    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void addSelectedId(int id) {
        selectedIds.add(id);
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list and keeps the last match, so with a duplicated id only one entry goes
     * per call; no match means no change and no rebind. The Integer is unboxed against id, so
     * values are compared. Because index is an int, remove drops the entry by position rather than
     * by value.
     */
    public void removeSelectedId(int id) {
        int index = -1;
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i) == id)
                index = i;
        }

        if (index > -1) {
            selectedIds.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setSelectedPath(String path) {
        this.selectedPath = path;
        notifyDataSetChanged();
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    public static final int ITEM_VIEW_TYPE_CAMERA = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Position 0 is the only item of type 1. Every other position gets the default type, 0,
        // and a PhotoHolder.
        if (viewType == ITEM_VIEW_TYPE_CAMERA) {
            return new CameraHolder(LayoutInflater.from(context).inflate(R.layout.item_camera_view, parent, false));
        }

        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_image_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 第0项为上传入口，其余项对应logos中的position - 1
        if (position == 0) {
            CameraHolder cameraHolder = (CameraHolder) holder;
            cameraHolder.iv_pic.setImageResource(R.drawable.ic_logo_upload);
            cameraHolder.tv_text.setText(App.context.getString(R.string.text_upload));
            cameraHolder.tv_text.setTextColor(Color.WHITE);
        } else {
            // Logo at list index position - 1; for example, position 3 binds logos[2].
            LogoBean logo = logos.get(position - 1);
            String path = logo.getPath();
            // A logo with a null path shows no image and is not chosen.
            if (path != null) {
                if (path.equals(selectedPath)) {
                    ((PhotoHolder) holder).imageView.setChoose(true);
                } else {
                    ((PhotoHolder) holder).imageView.setChoose(false);
                }

                // Expects the image's parent to be a FrameLayout, or the cast fails. Each logo is
                // pinned to a 90dp square.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((PhotoHolder) holder).imageView.getLayoutParams();
                params.width = DensityUtil.dp2px(90);
                params.height = DensityUtil.dp2px(90);

                ((PhotoHolder) holder).imageView.setLayoutParams(params);

                ImageLoader.getInstance().showLocalImage(((PhotoHolder) holder).imageView, path);

                // The choose icon depends only on the id list, not on selectedPath.
                if (selectedIds.contains(logo.getId())) {
                    ((PhotoHolder) holder).iv_choose.setVisibility(View.VISIBLE);
                } else {
                    ((PhotoHolder) holder).iv_choose.setVisibility(View.GONE);
                }
            } else {
                ((PhotoHolder) holder).imageView.setImageDrawable(null);
                ((PhotoHolder) holder).imageView.setChoose(false);
                ((PhotoHolder) holder).iv_choose.setVisibility(selectedIds.contains(logo.getId()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The upload entry is always counted, so a null or empty list still shows one item.
        return logos != null ? logos.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_VIEW_TYPE_CAMERA;
        }
        return super.getItemViewType(position);
    }

    public void setItemListener(LogoItemListener listener) {
        this.itemListener = listener;
    }

    public class CameraHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        public ImageView iv_pic;
        @BindView(R.id.tv_text)
        public TextView tv_text;

        public CameraHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(CameraHolder.this, itemView);
            // The upload entry gets only the click listener, so it ignores long presses.
            itemView.setOnClickListener(clickListener);
        }
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_delete)
        public ImageView iv_delete;
        @BindView(R.id.image)
        public SquareImageView imageView;
        @BindView(R.id.iv_choose)
        public ImageView iv_choose;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(PhotoHolder.this, itemView);
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }
    }
}
