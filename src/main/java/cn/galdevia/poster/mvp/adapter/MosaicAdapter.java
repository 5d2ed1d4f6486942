/*
 * Lists MosaicBean pictures as circular thumbnails and marks the one whose path equals
 * selectedPath with a 2dp border. Callers set the selection with setSelectedPath, which triggers a
 * full rebind so the old border clears and the new one appears. Row taps go to the single
 * MosaicItemListener with the tapped view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.widget.BorderCircleImageView;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.PhotoHolder> {

    public Context context;

    public List<MosaicBean> mosaicList;

    public String selectedPath;

    public MosaicAdapter(Context context, List<MosaicBean> list) {
        this.context = context;
        mosaicList = list;
    }

    public void setSelectedPath(String path){
        selectedPath = path;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_mosaic,parent,false));
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener!=null) listener.onItemClick(v);
        }
    };

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        try {
            String path = mosaicList.get(position).getPath();
            // A null path never matches, and a null selectedPath matches nothing, so with no
            // selection every row gets a zero border.
            if (path != null && path.equals(selectedPath)){
                holder.iv_pic.setBorder_width(DensityUtil.dp2px(2));
            } else {
                // The zero width is set explicitly because a recycled holder may still carry the
                // border of a previously selected row.
                holder.iv_pic.setBorder_width(DensityUtil.dp2px(0));
            }
            // Position 0 always shows a bundled drawable instead of its bean's picture. Its bean
            // still supplies the path that is compared with the selection above.
            if (position==0){
                ImageLoader.getInstance().showImage(holder.iv_pic,R.drawable.ic_waterwave_vague);
            } else {
                MosaicBean bean = mosaicList.get(position);
                ImageLoader.getInstance().showImage(holder.iv_pic,bean.getPath());
            }
        } catch (Exception e){
            // Any failure while binding, such as an index past the list's end, is logged and
            // swallowed. The row stays partly or wholly unbound, and the exception does not leave
            // onBindViewHolder.
            Log.e("MosaicAdapter", "bind failed at position " + position, e);
        }
    }

    public String getSelectedPath(){
        return selectedPath;
    }

    @Override
    public int getItemCount() {
        // Unlike MaskAdapter there is no extra leading item: the count equals the list size, or 0
        // for a null list.
        return mosaicList!=null?mosaicList.size():0;
    }

    public class PhotoHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_pic)
        public BorderCircleImageView iv_pic;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public MosaicItemListener listener;

    public void setOnItemListener(MosaicItemListener listener){
        this.listener = listener;
    }

    public interface MosaicItemListener{
        void onItemClick(View v);
    }
}
