/*
 * Attaches a HomeSortAdapter.AlbumHolder to the views of an album row: the name, all and desc
 * labels, the nested poster list and the pull-left refresh layout. The constructor resolves each
 * by id into the holder's public fields, and unbind nulls them together with the target.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

import com.android.yzl.lib.PullLeftToRefreshLayout;

public class HomeSortAdapter$AlbumHolder_ViewBinding implements Unbinder {
  public HomeSortAdapter.AlbumHolder target;

  @UiThread
  public HomeSortAdapter$AlbumHolder_ViewBinding(HomeSortAdapter.AlbumHolder target, View view) {
    this.target = target;
    target.textViewName = Utils.findRequiredViewAsType(view, R.id.name, "field 'textViewName'", TextView.class);
    target.textViewAll = Utils.findRequiredViewAsType(view, R.id.all, "field 'textViewAll'", TextView.class);
    target.textViewDesc = Utils.findRequiredViewAsType(view, R.id.desc, "field 'textViewDesc'", TextView.class);
    // AlbumHolder sets a layout manager and a decoration on recyclerView right after binding, so
    // this lookup must have succeeded by then.
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.poster_recycler, "field 'recyclerView'", RecyclerView.class);
    target.plrl = Utils.findRequiredViewAsType(view, R.id.plrl, "field 'plrl'", PullLeftToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSortAdapter.AlbumHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.textViewName = null;
      target.textViewAll = null;
      target.textViewDesc = null;
      target.recyclerView = null;
      target.plrl = null;
    }
  }
}
