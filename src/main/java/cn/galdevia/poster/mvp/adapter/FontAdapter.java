/*
 * Feeds a RecyclerView a list of Font items, showing each as either a dimmed header-style text row
 * or a font tile with a cover, a selection mark and a download state. For the download state,
 * binding first checks for a file named after the font id in the app's files directory whose
 * length matches the font's size. If there is none, it asks DownloadManager whether the font's
 * path is downloading, and otherwise shows the size. The selected font id is shared adapter state,
 * and setSelectedId rebinds every row. All rows report clicks to one listener that receives only
 * the clicked view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Font;

import cn.galdevia.poster.loader.ImageLoader;

import java.io.File;
import java.util.List;
import java.util.Locale;

import download.DownloadManager;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.PosterHolder> {
    public List<Font> fonts;
    public Context context;
    /**
     * Compared with Font.getId() while binding; as an int it starts at 0, so a font with id 0
     * shows the choose mark until another id is set.
     */
    public int selectedId;
    public FontAdapter.FontItemClickListener itemClickListener;

    public FontAdapter(Context context, List<Font> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_font_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontAdapter.PosterHolder holder, int position) {
        Font font = fonts.get(position);
        // Type 2 rows show only the type text at 30% alpha and hide the tile views. The else
        // branch restores visibility and alpha because recycled holders may come from either kind
        // of row.
        if (font.getFontType() == 2) {
            holder.tv_font_text.setVisibility(View.VISIBLE);
            holder.tv_font_text.setText(font.getTypeText());
            holder.tv_font_text.setAlpha(0.3f);
            holder.imageView.setVisibility(View.GONE);
            holder.imageViewChoose.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.textViewSize.setVisibility(View.GONE);
        } else {
            holder.tv_font_text.setVisibility(View.GONE);
            holder.tv_font_text.setAlpha(1f);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageViewChoose.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.textViewSize.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showImage(holder.imageView, font.getCover());
            // The choose mark stays visible only for the font whose id equals selectedId.
            if (selectedId == font.getId()) {
                holder.imageViewChoose.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewChoose.setVisibility(View.GONE);
            }
            // Progress is hidden first and shown again only when a download of this font's path is
            // running.
            holder.progressBar.setVisibility(View.GONE);
            File file = new File(context.getFilesDir(), font.getId() + ".ttf");
            // A file counts as downloaded only when its byte length equals the declared size. A
            // partial file falls through to the running-download check or to the size label.
            if (file.exists() && file.length() == font.getSize()) {
                holder.textViewSize.setVisibility(View.GONE);
            } else if (DownloadManager.getInstance().isUrlRunning(font.getPath())) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.textViewSize.setVisibility(View.GONE);
            } else {
                holder.textViewSize.setVisibility(View.VISIBLE);
                // Below 1 MiB the size is shown in KB with one decimal, e.g. 524288 bytes gives
                // "512.0KB"; otherwise in MB, e.g. 3145728 gives "3.0MB".
                if (font.getSize() < 1024 * 1024) {
                    String textViewSizeStr = String.format(Locale.CHINA, "%.1fKB", font.getSize() * 1.0f / 1024);
                    holder.textViewSize.setText(textViewSizeStr);
                } else {
                    String textViewSizeStr = String.format(Locale.CHINA, "%.1fMB", font.getSize() * 1.0f / 1024 / 1024);
                    holder.textViewSize.setText(textViewSizeStr);
                }
            }
        }
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // Rebinds all rows, since neither the previously selected row nor the new one is tracked
        // by position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fonts != null ? fonts.size() : 0;
    }

    /**
     * Shared by every holder; the listener gets the item view rather than a position, so the
     * caller must map the view back to its Font.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    public void setOnItemClickListener(FontAdapter.FontItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface FontItemClickListener {
        void onItemClick(View view);
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        public ImageView imageView;
        @BindView(R.id.choose)
        public ImageView imageViewChoose;
        @BindView(R.id.font_size)
        public TextView textViewSize;
        @BindView(R.id.progress)
        public ProgressBar progressBar;
        @BindView(R.id.tv_font_text)
        public TextView tv_font_text;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Uses the adapter's shared listener, so setOnItemClickListener takes effect even for
            // holders created before it was called.
            itemView.setOnClickListener(clickListener);
        }
    }
}
