/*
 * Lists LanguageBean rows, each with its name and a select icon visible only for the row whose id
 * equals selectedLanguage. Selection is kept as an id string, so it does not depend on row order;
 * setSelectedLanguage stores a new id and rebinds every row. Row taps go through one shared
 * listener to the OnLanguageItemListener, which receives only the view.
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
import cn.galdevia.poster.bean.LanguageBean;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public List<LanguageBean> languages;
    public Context context;
    public int selectedPosition;
    /**
     * Null marks no row; if several beans share the selected id, each of them is marked.
     */
    public String selectedLanguage;
    public OnLanguageItemListener itemClickListener;
    /**
     * Shared by every row and inert until setItemClickListener supplies a listener.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    public LanguageAdapter(Context context, List<LanguageBean> languages) {
        this.context = context;
        this.languages = languages;
    }

    public static View.OnClickListener getClickListener(LanguageAdapter adapter) {
        return adapter.clickListener;
    }

    @NonNull
    public LanguageAdapter.LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        return new LanguageAdapter.LanguageViewHolder(inflater.inflate(R.layout.item_rv_language_setting, parent, false));
    }

    public void onBindViewHolder(@NonNull LanguageAdapter.LanguageViewHolder holder, int position) {
        LanguageBean language = this.languages.get(position);
        // The name text is bound here, taken from getVerbose, and the icon marks the selected id.
        holder.nameText.setText(language.getVerbose());
        boolean selected = this.selectedLanguage != null && this.selectedLanguage.equals(language.getId());
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so row content does not
        // shift when the selection moves.
        holder.selectIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    public void setItemClickListener(LanguageAdapter.OnLanguageItemListener listener) {
        this.itemClickListener = listener;
    }

    public int getItemCount() {
        return this.languages != null ? this.languages.size() : 0;
    }

    public interface OnLanguageItemListener {
        void onItemClick(View view);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public TextView nameText;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.selectIcon = itemView.findViewById(R.id.iv_select_state);
            this.nameText = itemView.findViewById(R.id.tv_language_name);
            itemView.setOnClickListener(LanguageAdapter.getClickListener(LanguageAdapter.this));
        }
    }

    public void setSelectedLanguage(String value) {
        // There is no check for an unchanged value, so every call rebinds all rows.
        this.selectedLanguage = value;
        notifyDataSetChanged();
    }

    public String getSelectedLanguage() {
        return this.selectedLanguage;
    }
}
