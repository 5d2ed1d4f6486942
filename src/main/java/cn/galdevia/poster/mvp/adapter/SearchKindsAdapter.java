/*
 * Lists HomeShowRetBean.KindsBean entries as text chips and styles the chip whose kind matches
 * selectedKind apart from the rest. The selection is held as a string and compared with each
 * kind's string form during binding. All chips share one click listener that passes the clicked
 * chip view to the current ItemClickListener.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;

import java.util.List;

public class SearchKindsAdapter extends RecyclerView.Adapter<SearchKindsAdapter.PosterHolder> {
    public Context context;
    public List<HomeShowRetBean.KindsBean> kinds;
    public String selectedKind;

    public SearchKindsAdapter(Context context, List<HomeShowRetBean.KindsBean> kinds) {
        this.context = context;
        this.kinds = kinds;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_searchkinds_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        holder.tv_text.setText(kinds.get(position).getName());
        // Concatenating with "" turns the kind into its string form, so a kind of 3 matches
        // selectedKind "3"; a null selectedKind matches nothing.
        if (("" + kinds.get(position).getKind()).equals(selectedKind)) {
            holder.tv_text.setBackgroundResource(R.drawable.shape_5_rect_30a3ff);
            holder.tv_text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // Both background and text colour are reset for unselected chips, since recycled
            // holders may still carry the selected style.
            holder.tv_text.setBackgroundResource(R.drawable.shape_5_rect_grey);
            holder.tv_text.setTextColor(Color.parseColor("#282E31"));
        }

    }

    @Override
    public int getItemCount() {
        return kinds != null ? kinds.size() : 0;
    }


    /**
     * Only the chip view reaches the callback, so the receiver finds the position itself; with no
     * listener set, a click does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    public ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_text)
        public TextView tv_text;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(SearchKindsAdapter.getClickListener(SearchKindsAdapter.this));
        }
    }

    public void setSelectedKind(String selectedKind) {
        // Only stores the value; rows show the new selection when they are next bound, which this
        // method does not trigger.
        this.selectedKind = selectedKind;
    }

    public static View.OnClickListener getClickListener(SearchKindsAdapter adapter) {
        return adapter.clickListener;
    }


}
