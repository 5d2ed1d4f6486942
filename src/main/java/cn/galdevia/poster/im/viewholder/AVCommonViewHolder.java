/*
 * Base RecyclerView holder: inflates the given layout without attaching it to the parent, binds
 * annotated view fields with ButterKnife, and routes setData to the subclass's bindData.
 */
package cn.galdevia.poster.im.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class AVCommonViewHolder<T> extends RecyclerView.ViewHolder {

    public AVCommonViewHolder(Context context, ViewGroup parent, int resId) {
        super(LayoutInflater.from(context).inflate(resId, parent, false));
        // Runs before any subclass field initializers, so a subclass view field given an
        // initializer would overwrite the bound view once this returns.
        ButterKnife.bind(this, this.itemView);
    }

    public abstract void bindData(T t);

    public Context getContext() {
        return itemView.getContext();
    }

    public void setData(T data) {
        bindData(data);
    }


}
