/*
 * Shows NewBlankItemBean entries as rows, each with a name, a ppi-and-size line and a selection
 * icon, marking at most one row by position. The host moves the mark with setSelectPos. A tap on
 * any row hands the row view to the listener set through setOnNewBlankItemClickListener, and the
 * adapter never changes the selection itself, so the host has to call setSelectPos after handling
 * the tap.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.NewBlankItemBean;

import java.util.List;

/**
 * 适配器
 */
public class CancvsSizeAdapter extends RecyclerView.Adapter<CancvsSizeAdapter.AlbumHolder> {

    //数据
    List<NewBlankItemBean> albumsList;
    //上下文
    private Context context;
    /**
     * -1 means nothing is selected; positions start at 0, so no row matches it in
     * onBindViewHolder.
     */
    private int selectPos=-1;

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Rebinds every row only when the index really changes. The full rebind clears the icon on the
     * previously selected row and sets it on the new one, so repeating the same index costs
     * nothing.
     */
    public void setSelectPos(int selectPos) {
        if(this.selectPos!=selectPos){
            this.selectPos = selectPos;
            notifyDataSetChanged();
        }
    }

    public CancvsSizeAdapter(Context context, List<NewBlankItemBean> albumsList) {
        this.context = context;
        this.albumsList = albumsList;
    }

    //自定义监听
    public OnNewBlankItemClickListener onHomeSortClickListener;

    /**
     * One listener is shared by all rows and passes on the tapped item view, so the receiver has
     * to work out the position from that view itself.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onHomeSortClickListener != null) {
                onHomeSortClickListener.onItemClick(v);
            }
        }
    };

    //创建ViewHolder 并加载布局
    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_resizecancvs_size, parent, false));
    }

    //数据与ViewHolder绑定
    @Override
    public void onBindViewHolder(final AlbumHolder holder, final int position) {

        holder.tv_name.setText(albumsList.get(position).getName());
        // ppi and size are joined by a single space into one line of text.
        holder.tv_size.setText(albumsList.get(position).getPpi()+" "+albumsList.get(position).getSize());

        if(selectPos==position){
            holder.iv_select.setImageResource(R.drawable.ic_resize_cancvs_sel);
        }else{
            holder.iv_select.setImageResource(R.drawable.ic_resize_cancvs_normal);
        }

    }

    /**
     * Positions 0 and 1 get types 1 and 2 and the rest the default type. onCreateViewHolder
     * ignores the type, so all rows use the same layout, but RecyclerView keeps holders of each
     * type in separate recycling pools.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 1;
        else if (position == 1)
            return 2;
        else
            return super.getItemViewType(position);
    }

    //返回需要展示的数据数量
    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (albumsList == null)
            return 0;
        return albumsList.size();
    }


    //自定义ViewHolder  便于数据展示
    public class AlbumHolder extends RecyclerView.ViewHolder {

        ImageView iv_select;
        TextView tv_name;
        TextView tv_size;

        public AlbumHolder(View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size = itemView.findViewById(R.id.tv_size);

            itemView.setOnClickListener(onClickListener);
        }
    }


    public void setOnNewBlankItemClickListener(OnNewBlankItemClickListener listener) {
        this.onHomeSortClickListener = listener;
    }

    public interface OnNewBlankItemClickListener {
        void onItemClick(View v);
    }

}
