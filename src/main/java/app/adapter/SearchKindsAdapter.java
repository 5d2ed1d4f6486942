/*
 * Shows search categories as text chips, highlighting the chip whose kind matches selectedKind,
 * and forwards chip taps to the host as the tapped View. setSelectedKind only stores the value.
 * The host must notify the adapter before the highlight moves.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;

import java.util.List;

public class SearchKindsAdapter extends RecyclerView.Adapter<SearchKindsAdapter.SearchKindsViewHolder> {
    public Context context;
    public List<HomeShowRetBean.KindsBean> kinds;
    /**
     * Held as text and compared with each kind converted to text.
     */
    public String selectedKind;

    public OnPosterItemListener posterItemListener;

    public void setSelectedKind(String kind) {
        selectedKind = kind;
    }

    public void setPosterItemListener(OnPosterItemListener posterItemListener) {
        this.posterItemListener = posterItemListener;
    }

    /**
     * Shared by all chips. It looks up posterItemListener on each tap and ignores taps while it is
     * null.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (posterItemListener != null){
                posterItemListener.onPosterItem(v);
            }
        }
    };

    public SearchKindsAdapter(Context context, List<HomeShowRetBean.KindsBean> kinds) {
        this.context = context;
        this.kinds = kinds;
    }

    @NonNull
    @Override
    public SearchKindsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchKindsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_searchkinds_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchKindsViewHolder holder, int position) {
        holder.textView.setText(kinds.get(position).getName());
        // "" + getKind() converts the kind to text, so kind 5 becomes "5" and matches only a
        // selectedKind of "5". A null selectedKind matches nothing, because equals(null) is false.
        if(("" + kinds.get(position).getKind()).equals(selectedKind)){
            // Both branches set background and text colour, so a recycled chip never keeps its
            // previous highlight state.
            holder.textView.setBackgroundResource(R.drawable.shape_5_rect_30a3ff);
            holder.textView.setTextColor(Color.parseColor("#ffffff"));
        }else{
            holder.textView.setBackgroundResource(R.drawable.shape_5_rect_grey);
            holder.textView.setTextColor(Color.parseColor("#282E31"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero chips.
        if(kinds != null)
            return kinds.size();
        return 0;
    }

    public class SearchKindsViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public SearchKindsViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            // The listener is attached once per holder, so taps identify the chip only by its
            // View.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnPosterItemListener {
        void onPosterItem(View view);
    }
}
