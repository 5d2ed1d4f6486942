/*
 * Fills a StrokeFrameCateAdapter holder's name text and indicator view from the item layout and
 * clears them again. The constructor resolves both ids once; unbind nulls the target and both
 * fields and refuses a second call.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class StrokeFrameCateAdapter$PosterHolder_ViewBinding implements Unbinder {
  public StrokeFrameCateAdapter.PosterHolder target;

  @UiThread
  public StrokeFrameCateAdapter$PosterHolder_ViewBinding(StrokeFrameCateAdapter.PosterHolder target,
      View source) {
    this.target = target;

    target.tv_fontlanguage_name = Utils.findRequiredViewAsType(source, R.id.tv_fontlanguage_name, "field 'tv_fontlanguage_name'", TextView.class);
    // Looked up as a plain View, so any view type with this id is accepted; only its presence is
    // required.
    target.view_postion = Utils.findRequiredView(source, R.id.view_postion, "field 'view_postion'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StrokeFrameCateAdapter.PosterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fontlanguage_name = null;
    target.view_postion = null;
  }
}
