/*
 * Finds the poster list and the empty-data text view in a PosterListFragment's layout, stores them
 * in the fragment's fields, and clears those fields again in unbind().
 */
package cn.galdevia.poster.mvp.frament;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class PosterListFragment_ViewBinding implements Unbinder {
  public PosterListFragment target;

  @UiThread
  public PosterListFragment_ViewBinding(PosterListFragment target, View source) {
    this.target = target;

    // This call throws if the id is missing from source, so both fields are non-null once
    // construction returns.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textViewData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'textViewData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterListFragment target = this.target;
    // A second unbind() fails here, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewData = null;
  }
}
