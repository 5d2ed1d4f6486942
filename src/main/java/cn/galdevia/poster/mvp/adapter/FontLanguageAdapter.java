/*
 * Shows FontLanguageBean entries as text rows, marking the one whose id equals the selected id
 * with a visible marker at full opacity and dimming the rest to half. The selected id is a string
 * held in the adapter; setSelectedId replaces it and rebinds every row. A placeholder string is
 * stored alongside it with a getter and setter but is not read while binding. Clicks on any row go
 * to one listener with the clicked view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FontLanguageBean;

import java.util.List;

public class FontLanguageAdapter extends RecyclerView.Adapter<FontLanguageAdapter.PosterHolder> {
    public List<FontLanguageBean> languages;
    public Context context;

    public FontLanguageItemClickListener itemClickListener;

    /**
     * Null until set; a null value matches no row, so every row is dimmed.
     */
    public String selectedId;
    /**
     * Starts as an empty string and is only read back through getPlaceholder.
     */
    public String placeholder = "";

    public FontLanguageAdapter(Context context, List<FontLanguageBean> languages) {
        this.context = context;
        this.languages = languages;
    }


    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_fontlanguage_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontLanguageAdapter.PosterHolder holder, int position) {
        holder.tv_fontlanguage_name.setText(languages.get(position).getVerbose());
        // equals is called on the bean's id, so the bean id must not be null, while selectedId may
        // be.
        if(languages.get(position).getId().equals(selectedId)) {
            holder.view_postion.setVisibility(View.VISIBLE);
            holder.tv_fontlanguage_name.setAlpha(1.0f);
        }else {
            holder.view_postion.setVisibility(View.GONE);
            holder.tv_fontlanguage_name.setAlpha(0.5f);
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public String getSelectedId() {
        return selectedId;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return languages != null ? languages.size() : 0;
    }

    /**
     * Shared by every holder; the listener gets the clicked item view, not its position.
     */
    public View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    public void setOnItemClickListener(FontLanguageItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public interface FontLanguageItemClickListener{
        void onItemClick(View view);
    }

    public class PosterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_fontlanguage_name)
        public TextView tv_fontlanguage_name;
        @BindView(R.id.view_postion)
        public View view_postion;
        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
        }
    }
}
