/*
 * Finds a group item's image view, name text and size text by id and assigns them to the holder's
 * fields; unbind sets the fields back to null. The holder reference is cleared first, so a second
 * unbind call throws IllegalStateException instead of running again.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class NewBlankItemAdapter$AlbumHolder_ViewBinding implements Unbinder {
  public NewBlankItemAdapter.AlbumHolder holder;

  @UiThread
  public NewBlankItemAdapter$AlbumHolder_ViewBinding(NewBlankItemAdapter.AlbumHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if the id is missing from the item layout or has another view type.
    holder.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    holder.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBlankItemAdapter.AlbumHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.iv_type = null;
    holder.tv_name = null;
    holder.tv_size = null;
  }
}
