/*
 * Holds the four views of one package row. ButterKnife fills them from the item view in the
 * constructor, so the fields can be used as soon as the holder exists.
 */
package cn.galdevia.poster.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;

public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.flag)
    public ImageView imageViewFlag;
    @BindView(R.id.cover)
    public ImageView imageViewCover;
    @BindView(R.id.name)
    public TextView textViewName;
    @BindView(R.id.price)
    public TextView textViewPrice;

    public ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
