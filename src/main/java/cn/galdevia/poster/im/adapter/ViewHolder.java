package cn.galdevia.poster.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R.ResourceIds;

public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(ResourceIds.flag)
    public ImageView imageViewFlag;
    @BindView(ResourceIds.cover)
    public ImageView imageViewCover;
    @BindView(ResourceIds.name)
    public TextView textViewName;
    @BindView(ResourceIds.price)
    public TextView textViewPrice;

    public ViewHolder(View itemView) {
        super(itemView);
        // Fills the four fields from itemView and throws if an id is missing. The Unbinder is
        // dropped, so the fields stay set for the holder's life.
        ButterKnife.bind(this, itemView);
    }

}
