/*
 * Copies the single TextView reference of a SearchKindsAdapter.PosterHolder out of the row under
 * R.id.tv_text once in the constructor, and unbind nulls it.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class SearchKindsAdapter$PosterHolder_ViewBinding implements Unbinder {
  public SearchKindsAdapter.PosterHolder holder;

  @UiThread
  public SearchKindsAdapter$PosterHolder_ViewBinding(SearchKindsAdapter.PosterHolder holder,
      View source) {
    this.holder = holder;

    holder.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchKindsAdapter.PosterHolder holder = this.holder;
    // A second unbind throws, because the first one already dropped the holder reference.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tv_text = null;
  }
}
