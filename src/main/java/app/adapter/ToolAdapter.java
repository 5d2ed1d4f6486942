/*
 * Binds a list of tool beans to cells that show an icon and a name, reporting clicks through one
 * listener. All rows use one view type and one layout. Each item view shares one click handler
 * that forwards the clicked view, so the listener resolves which tool was clicked, for example
 * with getChildAdapterPosition.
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
import cn.galdevia.poster.bean.HomeToolBean;

import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {
    public List<HomeToolBean> tools;
    public Context context;
    public OnToolClickListener listener;

    public ToolAdapter(Context context, List<HomeToolBean> tools) {
        this.context = context;
        this.tools = tools;
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
        // The icon comes from the bean's resource id and is loaded through the shared ImageLoader.
        ImageLoader.getInstance().showImage(holder.iconView, tools.get(position).getResId());
        holder.nameView.setText(tools.get(position).getName());
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so every row has the same view type.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ToolViewHolder viewHolder = new ToolViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_rv_home_tool, parent, false));
        return viewHolder;
    }

    public void setListener(OnToolClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tools == null ? 0 : tools.size();
    }

    /**
     * Reads listener at click time, so setListener can be called before or after the holders
     * exist.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };

    public class ToolViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;

        public ImageView markView;

        public TextView nameView;

        public View parentView;

        /**
         * The mark and parent views are looked up here but onBindViewHolder does not change them.
         */
        public ToolViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_tool);
            markView = itemView.findViewById(R.id.iv_mark);
            nameView = itemView.findViewById(R.id.tv_toolname);

            parentView = itemView.findViewById(R.id.fl_parent);

            // The same listener instance is attached to every cell.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnToolClickListener{
        public void onItemClick(View view);
    }

}
