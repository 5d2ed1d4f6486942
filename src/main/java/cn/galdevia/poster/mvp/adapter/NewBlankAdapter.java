/*
 * Shows a list of named groups, each with its own nested RecyclerView built fresh on every bind
 * from the group's item list. The outer adapter decides the nested layout. When
 * setFirstRowHorizontal(true) was called, group 0 scrolls as a single horizontal row, and other
 * groups scroll as a two-row horizontal grid. Clicks inside a nested list come back through
 * NewBlankItemAdapter's listener and are turned into a (group, child) position pair for the one
 * OnChildItemClickListener. selectedKey is stored and triggers a full rebind, but binding here
 * does not read it.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.NewBlankBean;

import java.util.List;

import app.util.DensityUtil;

import cn.galdevia.poster.widget.GridSpacingDecoration;
import cn.galdevia.poster.widget.HorizontalSpacingDecoration;

public class NewBlankAdapter extends RecyclerView.Adapter<NewBlankAdapter.AlbumHolder> {

    public Context context;

    public List<NewBlankBean> items;

    public OnChildItemClickListener childClickListener;

    public String selectedKey;

    /**
     * 第一行是否使用横向列表展示
     */
    public boolean firstRowHorizontal = false;

    public NewBlankAdapter(Context context, List<NewBlankBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {

        holder.tv_name.setText(items.get(position).getName());
        NewBlankItemAdapter adapter = new NewBlankItemAdapter(context, items.get(position).getData());
        // The lambda captures this holder and this bind's position, so the group index reported is
        // the one the row had when it was last bound.
        adapter.setItemClickListener(view -> dispatchChildClick(holder, position, view));
        // a recycled holder still carries the decoration of its previous binding
        while (holder.recyclerView.getItemDecorationCount() > 0) {
            // Without this loop, each rebind would stack one more decoration and the spacing would
            // grow.
            holder.recyclerView.removeItemDecorationAt(0);
        }
        if (firstRowHorizontal && position == 0) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.recyclerView.addItemDecoration(new HorizontalSpacingDecoration(DensityUtil.dp2px(18), DensityUtil.dp2px(9), DensityUtil.dp2px(18)));
        } else {
            // Two spans with HORIZONTAL orientation give two rows that scroll sideways; for
            // example, 5 items fill columns of 2, 2 and 1.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
            holder.recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtil.dp2px(18)));
        }
        holder.recyclerView.setAdapter(adapter);
        // With exactly one child, the list wraps its width at a fixed 143 dp height. Any other
        // count, including null or empty data, gets full width and wrapped height. Both branches
        // set both dimensions, so a recycled holder is always reset.
        if(items.get(position).getData()!=null&&items.get(position).getData().size()==1){
            ViewGroup.LayoutParams layoutParams1 = holder.recyclerView.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = DensityUtil.dp2px(143);
            holder.recyclerView.setLayoutParams(layoutParams1);
        }else{
            ViewGroup.LayoutParams layoutParams1 = holder.recyclerView.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.recyclerView.setLayoutParams(layoutParams1);
        }
    }

    private void dispatchChildClick(AlbumHolder holder, int groupPosition, View view) {
        // Returns -1 (NO_POSITION) when the view is no longer tied to an adapter position, and
        // such clicks are dropped.
        int childPosition = holder.recyclerView.getChildAdapterPosition(view);
        if (childPosition < 0) {
            return;
        }
        if (childClickListener != null) {
            childClickListener.onChildItemClick(groupPosition, childPosition);
        }
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_newblank_pic, parent, false));
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
        // Rebinds every group, which also recreates every nested adapter.
        this.notifyDataSetChanged();
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setFirstRowHorizontal(boolean firstRowHorizontal) {
        // Does not refresh rows that are already bound.
        this.firstRowHorizontal = firstRowHorizontal;
    }

    public interface OnChildItemClickListener {
        void onChildItemClick(int groupPosition, int childPosition);
    }

    public class AlbumHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_item)
        public RecyclerView recyclerView;
        @BindView(R.id.tv_name)
        public TextView tv_name;

        public AlbumHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setChildClickListener(OnChildItemClickListener listener) {
        this.childClickListener = listener;
    }
}
