package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

/**
 * Looks up the title and the nested list by id. A missing or mistyped view throws when the holder
 * is created.
 */
public class NewBlankAdapter$AlbumHolder_ViewBinding implements Unbinder {
  public NewBlankAdapter.AlbumHolder holder;

  @UiThread
  public NewBlankAdapter$AlbumHolder_ViewBinding(NewBlankAdapter.AlbumHolder holder,
      View source) {
    this.holder = holder;

    holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    holder.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBlankAdapter.AlbumHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tv_name = null;
    holder.recyclerView = null;
  }
}
