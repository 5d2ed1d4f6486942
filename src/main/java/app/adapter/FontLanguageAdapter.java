/*
 * Shows FontLanguageBean entries by their verbose name and marks the one whose id equals
 * selectedId. The selected row has a visible indicator and full opacity, while the other rows are
 * dimmed. setSelectedId rebinds every row so the highlight moves, and row clicks reach the caller
 * only as the clicked view through one shared listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FontLanguageBean;

import java.util.List;

public class FontLanguageAdapter extends RecyclerView.Adapter<FontLanguageAdapter.FontLanguageViewHolder> {

    public Context context;
    public FontLanguageItemListener itemListener;
    public List<FontLanguageBean> languages;
    public String currentLanguage = "";
    public String selectedId;

    public interface FontLanguageItemListener{
        void onItemClick(View view);
    }
    public FontLanguageAdapter(Context context  , List<FontLanguageBean> languages ){
        this.context = context;
        this.languages = languages;
    }

    public void setItemListener(FontLanguageItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public FontLanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontLanguageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_rv_fontlanguage_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontLanguageViewHolder holder, int position) {
        holder.nameText.setText(languages.get(position).getVerbose());
        // The bean id must be non-null here. A null selectedId matches no row, because
        // equals(null) is false.
        if(languages.get(position).getId().equals(selectedId)){
            holder.positionIndicator.setVisibility(View.VISIBLE);
            // The selected row's name is drawn at full opacity and the others at 0.5, and both
            // branches set the value so recycled holders never keep a stale alpha.
            holder.nameText.setAlpha(1.0f);
        }else {
            holder.positionIndicator.setVisibility(View.GONE);
            holder.nameText.setAlpha(0.5f);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if(languages != null){
            return languages.size();
        }
        return 0;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public class FontLanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public View positionIndicator;

        public FontLanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_fontlanguage_name);
            positionIndicator = itemView.findViewById(R.id.view_postion);
            // Every holder shares the single clickListener field, which forwards only the row
            // view, so the caller must map it back to a language itself.
            itemView.setOnClickListener(clickListener);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(itemListener != null){
                itemListener.onItemClick(v);
            }
        }
    };

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // The whole list is rebound because both the old and the new selected row change
        // appearance.
        notifyDataSetChanged();
    }

    public String getSelectedId() {
        return selectedId;
    }
}
