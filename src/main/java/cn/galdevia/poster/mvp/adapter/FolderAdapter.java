/*
 * Lists media folders, showing for each the folder name, an item count and a rounded cover taken
 * from its first item. The highlighted flag, fixed at construction, switches on darker text colors
 * and a visible divider line for every row. Clicks on any row pass through the shared
 * clickListener to the current OnFolderClickListener, which receives only the row view.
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
import cn.galdevia.poster.bean.Folder;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;
import java.util.Locale;

import app.util.DensityUtil;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.PosterHolder> {

    /**
     * 上下文
     */
    public Context context;
    public List<Folder> folders;
    public OnFolderClickListener listener;
    public int imageSize;
    public boolean highlighted = false;


    public FolderAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders;
        // Passed to showRoundImage with every cover; both constructors compute it the same way.
        imageSize = DensityUtil.dp2px(context, 16.0F);
    }
    public FolderAdapter(Context context, List<Folder> folders, boolean highlighted) {
        this.context = context;
        this.folders = folders;
        this.highlighted = highlighted;
        imageSize = DensityUtil.dp2px(context, 16.0F);
    }
    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        Folder folder = folders.get(position);
        holder.textViewName.setText(folder.getName());
        // The highlighted styling is applied and never reverted. That holds because the flag is
        // adapter-wide and has no setter, so every row gets the same styling.
        if (highlighted) {
            holder.textViewName.setTextColor(ContextCompat.getColor(context, R.color.color_282E31));
            holder.textViewNum.setTextColor(ContextCompat.getColor(context, R.color.color_b1b9c6));
            holder.view_line.setVisibility(View.VISIBLE);

        }
        // A folder with a null or empty photo list shows 0 and no cover. Otherwise the count is
        // the list size and the cover is the first entry's data path.
        if (folder.getPhotoList() != null && folder
                .getPhotoList().size() > 0) {
            holder.textViewNum
                    .setText(String.format(Locale.CHINA, "%d", folder.getPhotoList().size()));

            String path = folder.getPhotoList().get(0).getData();
            if (path.startsWith("content")) {
                ImageLoader.getInstance().showRoundImage(holder.imageView, path, imageSize);
            } else if (path.startsWith("/")) {
                ImageLoader.getInstance().showRoundImage(holder.imageView, "file://" + path, imageSize);

            } else {
                ImageLoader.getInstance().showRoundImage(holder.imageView, "file:///" + path, imageSize);

            }
        } else {
            holder.textViewNum.setText("0");
            // Clearing the image keeps a recycled row from showing another folder's cover.
            holder.imageView.setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(
                LayoutInflater.from(context).inflate(R.layout.item_folder_view, parent, false));
    }

    /**
     * 设置单击监听器
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OnFolderClickListener current = listener;
            if (current != null) {
                current.onItemClick(v);
            }
        }
    };


    /**
     * 设置单击事件
     */
    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        List<Folder> list = folders;
        // A null folder list shows no rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Item点击接口
     */
    public interface OnFolderClickListener {
        void onItemClick(View v);
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        public ImageView imageView;
        @BindView(R.id.name)
        public TextView textViewName;
        @BindView(R.id.num)
        public TextView textViewNum;
        @BindView(R.id.view_line)
        public View view_line;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);

        }
    }
}
