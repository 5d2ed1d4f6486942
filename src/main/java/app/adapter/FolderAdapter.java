/*
 * Lists photo folders, showing each folder's name, its photo count and a rounded cover made from
 * its first photo. The cover path is turned into a form ImageLoader can load: content URIs pass
 * through unchanged and file paths get a file scheme. The highlight flag, given at construction,
 * switches the text colours and shows a divider on the rows. Taps on any row go through one shared
 * listener to the FolderClickListener, which receives the row view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.Photo;
import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;
import java.util.Locale;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    public Context context;
    public List<Folder> folders;
    public FolderClickListener listener;
    public int coverSize;
    public boolean highlight = false;

    public FolderAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders;
        // Passed to showRoundImage as its rounding value, converted from 6dp.
        coverSize = DensityUtil.dp2px(context,6);
    }

    public FolderAdapter(Context context, List<Folder> folders, boolean highlight) {
        this.context = context;
        this.folders = folders;
        this.highlight = highlight;
        coverSize = DensityUtil.dp2px(context,6);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        Folder folder = folders.get(position);
        holder.name.setText(folder.getName());
        // Applied only when highlight is true; otherwise the row keeps the colours and divider
        // state it was inflated with.
        if (highlight) {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.color_384A56));
            holder.count.setTextColor(ContextCompat.getColor(context, R.color.color_b1b9c6));
            holder.divider.setVisibility(View.VISIBLE);
        }
        // A null or empty photo list shows a count of 0 and clears the cover, so a recycled row
        // drops its old image.
        if (folder.getPhotoList() != null && folder.getPhotoList().size() > 0) {
            holder.count.setText(String.format(Locale.CHINA, "%d", folder.getPhotoList().size()));
            String data = ((Photo) folder.getPhotoList().get(0)).getData();
            if (data.startsWith("content")) {
                ImageLoader.getInstance().showRoundImage(holder.cover, data, coverSize);
            } else {
                if (data.startsWith("/")) {
                    ImageLoader.getInstance().showRoundImage(holder.cover, "file://" + data, coverSize);
                } else {
                    ImageLoader.getInstance().showRoundImage(holder.cover, "file:///" + data, coverSize);
                }
            }
        } else {
            holder.count.setText("0");
            holder.cover.setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderHolder(
                LayoutInflater.from(context).inflate(R.layout.item_folder_view, parent, false)
        );
    }

    public class FolderHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView count;
        public View divider;

        public FolderHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.num);
            divider = itemView.findViewById(R.id.view_line);
            // The same listener instance serves every row, so the click callback only gets the
            // view and must find the position itself.
            itemView.setOnClickListener(clickListener);

        }
    }

    @Override
    public int getItemCount() {
        return folders != null ? folders.size() : 0;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view);
            }
        }
    };

    public void setFolderListener(FolderClickListener listener) {
        this.listener = listener;
    }

    public interface FolderClickListener {
        void onItemClick(View view);
    }
}
