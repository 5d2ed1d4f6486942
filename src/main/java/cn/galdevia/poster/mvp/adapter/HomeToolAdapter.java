/*
 * Shows a list of tools, each as an icon that ImageLoader fills from the bean's resource id plus a
 * name label. Every item gets the same click listener, which forwards the clicked view to the
 * ToolClickListener given to setClickCallback, so the receiver works out the position itself.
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
import cn.galdevia.poster.bean.HomeToolBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class HomeToolAdapter extends RecyclerView.Adapter<HomeToolAdapter.PhotoHolder> {
    public Context context;
    public List<HomeToolBean> tools;

    public HomeToolAdapter(Context context, List<HomeToolBean> tools) {
        this.context = context;
        this.tools =  tools;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_home_tool, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder viewHolder, int i) {
        ImageLoader.getInstance().showImage(viewHolder.iv_tool, tools.get(i).getResId());
        viewHolder.tv_toolname.setText(tools.get(i).getName());
    }

    @Override
    public int getItemCount() {
        // A null tools list shows no rows.
        return tools != null ? tools.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the base default, so all tools share one item type.
        return super.getItemViewType(position);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_tool)
        public ImageView iv_tool;
        @BindView(R.id.iv_mark)
        public ImageView iv_mark;
        @BindView(R.id.tv_toolname)
        public TextView tv_toolname;
        @BindView(R.id.fl_parent)
        public View fl_parent;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // clickHandler is already set here because field initialisers run when the adapter is
            // constructed, before the RecyclerView asks for any holder.
            itemView.setOnClickListener(clickHandler);
        }
    }

    public View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a callback the click does nothing; a callback set later also applies to
            // existing items, since the field is read on each click.
            if (clickCallback != null) {
                clickCallback.onItemClick(v);
            }
        }
    };

    public ToolClickListener clickCallback;

    public void setClickCallback(ToolClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ToolClickListener {
        void onItemClick(View v);
    }

}
