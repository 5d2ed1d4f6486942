/*
 * Connects a MyDesignStragAdapter.PosterHolder to its row. The constructor looks up the cover,
 * back image, caption text and more button by id and stores each one in the holder. unbind() nulls
 * all four views and the target. The lookup throws if any view is absent or of the wrong type, and
 * a second unbind() throws IllegalStateException.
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

public class MyDesignStragAdapter$PosterHolder_ViewBinding implements Unbinder {
  public MyDesignStragAdapter.PosterHolder target;

  @UiThread
  public MyDesignStragAdapter$PosterHolder_ViewBinding(MyDesignStragAdapter.PosterHolder target,
      View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_param = Utils.findRequiredViewAsType(source, R.id.tv_param, "field 'tv_param'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDesignStragAdapter.PosterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.iv_back = null;
    target.tv_param = null;
    target.iv_more = null;
  }
}
