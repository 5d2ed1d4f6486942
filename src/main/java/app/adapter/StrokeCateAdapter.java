/*
 * Shows a list of named categories and highlights the one whose value equals chosenPos with a
 * visible mark and full opacity. All other rows are dimmed to half opacity. setChosenPos redraws
 * the list, while chosenName is only stored for callers and plays no part in drawing. Row taps go
 * through one shared listener to CateClickListener, which receives the row view.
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
import cn.galdevia.poster.bean.CommonValueBean;

import java.util.List;

public class StrokeCateAdapter extends RecyclerView.Adapter<StrokeCateAdapter.CateHolder> {
    public Context context;
    public List<CommonValueBean> items;
    public CateClickListener listener;
    public String chosenName = "";
    /**
     * Compared with each item's value, not its list position. The default of -1 leaves every row
     * unmarked unless an item has the value -1.
     */
    public int chosenPos = -1;

    public StrokeCateAdapter(Context context, List<CommonValueBean> items) {
        this.context = context;
        this.items = items;
    }

    public int getChosenPos() {
        return chosenPos;
    }

    public String getChosenName() {
        return chosenName;
    }

    @Override
    public void onBindViewHolder(@NonNull CateHolder holder, int position) {
        holder.label.setText(items.get(position).getName());
        // Both branches set the mark and the alpha, so a recycled row drops any earlier highlight.
        if (items.get(position).getValue() == chosenPos) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.label.setAlpha(1f);
        } else {
            holder.markView.setVisibility(View.GONE);
            holder.label.setAlpha(0.5f);
        }
    }

    @NonNull
    @Override
    public CateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CateHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_strokecate_view, parent, false)
        );
    }

    public class CateHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public View markView;

        public CateHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_fontlanguage_name);
            markView = itemView.findViewById(R.id.view_postion);
            itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Redraws all rows, since the old and new marked rows can be anywhere.
     */
    public void setChosenPos(int chosenPos) {
        this.chosenPos = chosenPos;
        notifyDataSetChanged();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view);
            }
        }
    };

    public void setItemListener(CateClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not redraw, since the name is not used when binding.
     */
    public void setChosenName(String chosenName) {
        this.chosenName = chosenName;
    }

    public interface CateClickListener {
        void onItemClick(View view);
    }
}
