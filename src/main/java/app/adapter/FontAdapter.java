/*
 * Binds a list of Font entries into a RecyclerView, where rows with font type 2 are faded section
 * labels and every other row is a selectable font. A font row shows its full name, drawn in a
 * locally cached sub-font when that file exists, and a check icon when its id equals
 * selectedFontId. It also shows either a spinner, while DownloadManager is fetching the font's
 * path, or the download size, until a local file of exactly the expected length exists. Each local
 * file is named by the md5 of the URL with the getCdnUrl prefix removed, stored under
 * FileUtil2.getFontDir() with a .ttf suffix. Row clicks go through one shared listener that passes
 * only the row view, and setSelectedFontId redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Font;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.util.AppConfig;
import app.util.HashUtils;
import app.util.FileUtil2;
import download.DownloadManager;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public Context context;
    public List<Font> fonts;

    public int selectedFontId;

    public FontItemListener itemListener;

    public void setItemListener(FontItemListener itemListener){
        this.itemListener = itemListener;
    }

    public interface FontItemListener{
        void onItemClick(View clickView);
    }

    public FontAdapter(Context context, List<Font> fonts){
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_font_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        Font font = fonts.get(position);

        // type 2 is a section header showing only a label
        if(font.getFontType() ==2){
            holder.previewText.setVisibility(View.VISIBLE);
            holder.previewText.setText(font.getTypeText());
            // The header text is dimmed to 30% opacity; the font branch sets it back to 1.0
            // because holders are recycled between header and font rows.
            holder.previewText.setAlpha(0.3f);

            holder.nameText.setVisibility(View.GONE);
            holder.chooseIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.GONE);
        }else {

            holder.previewText.setVisibility(View.GONE);
            holder.previewText.setAlpha(1.0f);

            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(font.getFullname());
            // Reset to the default typeface first so a recycled row never keeps the previous
            // font's typeface when this font has no cached sub-font file.
            holder.nameText.setTypeface(Typeface.DEFAULT);

            if(!TextUtils.isEmpty(font.getSub_font())) {
                String substr = AppConfig.getCdnUrl(font.getSub_font());
                // The cache key is the md5 of the sub-font URL after removing whatever
                // AppConfig.getCdnUrl returns for it, so the file name depends only on the
                // remaining part of the URL.
                String fileName = HashUtils.md5(font.getSub_font().replace(substr, ""));
                String path = FileUtil2.getFontDir() + fileName + ".ttf";
                File subFontFile = new File(path);
                if (subFontFile.exists()) {
                    // createFromFile throws on an unreadable or partial file; the exception is
                    // swallowed and the row keeps the default typeface set above.
                    try {
                        Typeface typeface = Typeface.createFromFile(subFontFile);
                        holder.nameText.setTypeface(typeface);
                    } catch (Exception e) {
                    }
                }
            }

            holder.chooseIcon.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.VISIBLE);

            // Only one id can match, so at most the row of the selected font shows the check icon,
            // and header rows never do.
            if(selectedFontId == font.getId()){
                holder.chooseIcon.setVisibility(View.VISIBLE);
            }else {
                holder.chooseIcon.setVisibility(View.GONE);
            }

            // The spinner starts hidden and is shown below only while DownloadManager reports this
            // URL as running.
            holder.progressBar.setVisibility(View.GONE);

            String substr = AppConfig.getCdnUrl(font.getPath());
            String fileName = HashUtils.md5(font.getPath().replace(substr,""));
            String path = FileUtil2.getFontDir()+fileName+".ttf";
            File file = new File(path);
            if(file.exists()){
                // A file whose length differs from getSize() is treated as incomplete. It shows
                // the spinner if still downloading, otherwise the size to download again.
                if(file.length() != font.getSize()){
                    if(DownloadManager.getInstance().isUrlRunning(font.getPath())){
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.sizeText.setVisibility(View.GONE);
                    }else {
                        holder.sizeText.setVisibility(View.VISIBLE);
                        // Sizes below 1 MiB are shown in KB, otherwise in MB, with one decimal:
                        // 512000 bytes gives "500.0KB", and 3145728 gives "3.0MB".
                        if(font.getSize() < 1024*1024){
                            holder.sizeText.setText(String.format(Locale.CHINA,"%.1fKB",font.getSize()*1.0f/1024));
                        }else {
                            holder.sizeText.setText(String.format(Locale.CHINA,"%.1fMB",font.getSize()*1.0f/1024/1024));
                        }
                    }
                }else {
                    // A complete file hides the size label, and the spinner is already hidden, so
                    // only the check icon can remain.
                    holder.sizeText.setVisibility(View.GONE);
                }
            }else {
                if(DownloadManager.getInstance().isUrlRunning(font.getPath())){
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.sizeText.setVisibility(View.GONE);
                }else {
                    holder.sizeText.setVisibility(View.VISIBLE);
                    if(font.getSize() < 1024*1024){
                        holder.sizeText.setText(String.format(Locale.CHINA,"%.1fKB",font.getSize()*1.0f/1024));
                    }else {
                        holder.sizeText.setText(String.format(Locale.CHINA,"%.1fMB",font.getSize()*1.0f/1024/1024));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        if(fonts != null){
            return fonts.size();
        }
        return 0;
    }

    public void setSelectedFontId(int selectedFontId) {
        this.selectedFontId = selectedFontId;
        // Every row is rebound so that both the previously selected and the newly selected row
        // update their check icon.
        notifyDataSetChanged();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView previewText;
        public TextView sizeText;
        public ImageView chooseIcon;
        public ProgressBar progressBar;


        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            sizeText = itemView.findViewById(R.id.font_size);
            chooseIcon = itemView.findViewById(R.id.choose);
            progressBar = itemView.findViewById(R.id.progress);
            previewText = itemView.findViewById(R.id.tv_font_text);
            nameText = itemView.findViewById(R.id.tv_font);

            // Every holder shares the adapter's single clickListener field, which is already set
            // because field initializers run when the adapter is constructed.
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Passes the clicked row view rather than a position or Font. itemListener is read at click
     * time, so a listener set after binding still receives clicks.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(itemListener != null){
                itemListener.onItemClick(v);
            }
        }
    };
}
