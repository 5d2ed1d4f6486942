/*
 * Lays out sections, each with a name and its own nested horizontal RecyclerView of
 * NewBlankItemAdapter entries. Each bind builds a new child adapter, replaces the nested list's
 * decorations and layout manager, and sizes the nested list by its item count. A child tap travels
 * from the child adapter's listener into onChildClick, which turns the view into a child position
 * and reports the section and child positions together to OnChildClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.widget.GridDividerDecoration;
import cn.galdevia.poster.widget.HorizontalSpacingDecoration;

import java.util.List;

public class NewBlankAdapter extends RecyclerView.Adapter<NewBlankAdapter.NewBlankHolder> {
    public Context context;
    public List<NewBlankBean> items;
    public OnChildClickListener listener;
    public boolean horizontal = false;
    public String selectedTag;

    public NewBlankAdapter(Context context, List<NewBlankBean> items) {
        this.context = context;
        this.items = items;
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    public final void onChildClick(NewBlankHolder holder, int position, View view) {
        // Returns NO_POSITION (-1) when the view has no adapter position in the nested list, such
        // as during a pending layout, and such taps are dropped.
        int pos = holder.recyclerView.getChildAdapterPosition(view);
        if (pos < 0) {
            return;
        }
        if (listener != null) {
            // position is the section position captured when the row was bound, not looked up
            // again at tap time.
            listener.onChildClick(position, pos);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewBlankHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());

        NewBlankItemAdapter itemAdapter = new NewBlankItemAdapter(context, items.get(position).getData());
        // The lambda keeps this holder and bind position, so child taps report the section this
        // row was bound to.
        itemAdapter.setItemListener(view -> onChildClick(holder, position, view));

        // a recycled holder still carries the decoration of its earlier bind
        while (holder.recyclerView.getItemDecorationCount() > 0) {
            holder.recyclerView.removeItemDecorationAt(0);
        }
        // Only the first section, and only in horizontal mode, becomes a single scrolling row with
        // 18/9/18 dp spacing. Every other section is a two-row horizontal grid with an 18 dp
        // divider.
        if (horizontal && position == 0) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.recyclerView.addItemDecoration(new HorizontalSpacingDecoration(DensityUtil.dp2px(18f), DensityUtil.dp2px(9f), DensityUtil.dp2px(18f)));
        } else {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
            holder.recyclerView.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(18f)));
        }
        holder.recyclerView.setAdapter(itemAdapter);
        // A section with exactly one item wraps its width at a fixed 143 dp height. Any other
        // count, including an empty or null list, fills the width and wraps its height.
        if (items.get(position).getData() != null && items.get(position).getData().size() == 1) {
            ViewGroup.LayoutParams lp = holder.recyclerView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = DensityUtil.dp2px(143f);
            holder.recyclerView.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = holder.recyclerView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.recyclerView.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All sections share the default view type.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public NewBlankHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NewBlankHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_newblank_pic, viewGroup, false));

    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public class NewBlankHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public RecyclerView recyclerView;

        public NewBlankHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.recyclerView = itemView.findViewById(R.id.rv_item);
        }
    }

    public void setHorizontal(boolean horizontal) {
        // The flag has no effect until the next bind, because nothing triggers a refresh here.
        this.horizontal = horizontal;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
        // Rebinds every section so the new tag is applied.
        notifyDataSetChanged();
    }

    public interface OnChildClickListener {
        void onChildClick(int position, int childPosition);
    }
}
