/*
 * Binds a list of NewBlankItemBean rows into a RecyclerView, each showing its name, its ppi and
 * size joined by a space, and a selected or normal icon. Selection is a single row index kept in
 * the adapter. All rows share one click listener that passes the tapped view to whatever
 * OnItemClickListener was set.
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
import cn.galdevia.poster.bean.NewBlankItemBean;

import java.util.List;

public class CanvasSizeAdapter extends RecyclerView.Adapter<CanvasSizeAdapter.SizeViewHolder> {

    public List<NewBlankItemBean> items;
    public OnItemClickListener itemClickListener;
    public Context context;
    /**
     * -1 matches no position, so no row shows the selected icon until a position is set.
     */
    public int selectedPosition = -1;

    /**
     * One instance serves every row and does nothing until a listener is set; it passes only the
     * view, so the receiver must work out which row was tapped.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    public CanvasSizeAdapter(Context context, List<NewBlankItemBean> items) {
        this.context = context;
        this.items = items;
    }

    public static View.OnClickListener getClickListener(CanvasSizeAdapter adapter) {
        return adapter.clickListener;
    }

    @NonNull
    public CanvasSizeAdapter.SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        return new CanvasSizeAdapter.SizeViewHolder(inflater.inflate(R.layout.item_rv_resizecancvs_size, parent, false));
    }

    public void onBindViewHolder(@NonNull CanvasSizeAdapter.SizeViewHolder holder, int position) {
        holder.nameText.setText(this.items.get(position).getName());
        holder.sizeText.setText(this.items.get(position).getPpi() + " " + this.items.get(position).getSize());
        // Both branches set the icon because a recycled holder may still show the icon from the
        // row it bound before.
        if (selectedPosition == position) {
            holder.selectIcon.setImageResource(R.drawable.ic_resize_cancvs_sel);
        } else {
            holder.selectIcon.setImageResource(R.drawable.ic_resize_cancvs_normal);
        }
    }

    public void setItemClickListener(CanvasSizeAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public int getItemViewType(int position) {
        // Positions 0 and 1 get view types 1 and 2 and every later position the default type, so
        // RecyclerView keeps the first two rows in recycling pools apart from the rest.
        return position == 0 ? 1 : (position == 1 ? 2 : super.getItemViewType(position));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // An unchanged index returns without a rebind; any change rebinds every row so both the
        // old and the new row swap their icons.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, sizeText;
        public ImageView selectIcon;

        public SizeViewHolder(@NonNull View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            nameText = itemView.findViewById(R.id.tv_name);
            sizeText = itemView.findViewById(R.id.tv_size);
            itemView.setOnClickListener(CanvasSizeAdapter.getClickListener(CanvasSizeAdapter.this));
        }
    }
}
