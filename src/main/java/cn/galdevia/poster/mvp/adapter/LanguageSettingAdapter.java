/*
 * Lists languages in a RecyclerView, each row showing a name and a mark when its id equals
 * selectedLanguage. setSelectedLanguage stores the new id and rebinds every row, so the mark moves
 * to the matching rows. Row clicks pass the row view to the LanguageItemClickListener, if one is
 * set.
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
import cn.galdevia.poster.bean.LanguageBean;

import java.util.List;

public class LanguageSettingAdapter extends RecyclerView.Adapter<LanguageSettingAdapter.PosterHolder> {
    public List<LanguageBean> languages;
    public Context context;
    public LanguageItemClickListener itemClickListener;
    public String selectedLanguage;
    public int selectedPosition;

    /**
     * One instance is shared by every row and passes only the view, so the listener must map it
     * back to a language itself.
     */
    public View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(itemClickListener!=null){
                itemClickListener.onItemClick(v);
            }
        }
    };

    public interface LanguageItemClickListener{
        void onItemClick(View itemView);
    }

    public LanguageSettingAdapter(Context context,List<LanguageBean> languages){
        this.context = context;
        this.languages = languages;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_language_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageSettingAdapter.PosterHolder holder, int position) {
        LanguageBean language = languages.get(position);
        // The name is bound and iv_select_state shows whether this row is the selected language.
        holder.tv_language_name.setText(language.getVerbose());
        // A null selectedLanguage marks no row. The id comparison is exact, so any difference in
        // case or spacing means no match.
        boolean selected = selectedLanguage != null && selectedLanguage.equals(language.getId());
        // INVISIBLE rather than GONE keeps the icon's space, so unselected rows line up with the
        // selected one.
        holder.iv_select_state.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSelectedLanguage(String lang){
        this.selectedLanguage = lang;
        // Rebinds every row, so the mark leaves the old selection and appears on the new one in a
        // single pass.
        notifyDataSetChanged();
    }

    public String getSelectedLanguage(){
        return selectedLanguage;
    }

    public void setItemClickListener(LanguageItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return languages!=null?languages.size():0;
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_language_name)
        public TextView tv_language_name;
        @BindView(R.id.iv_select_state)
        public ImageView iv_select_state;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(PosterHolder.this, itemView);

            itemView.setOnClickListener(clickListener);
        }
    }
}
