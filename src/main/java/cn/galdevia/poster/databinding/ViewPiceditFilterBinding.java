/*
 * Gives typed access to the children of the view_picedit_filter layout: a RecyclerView, a finish
 * TextView and the root ConstraintLayout. Both inflate overloads create the view and pass it to
 * bind, and bind can also take a view inflated elsewhere. bind looks up each required child by id
 * and throws NullPointerException naming the first one it cannot find, so a returned binding has
 * no null fields.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ViewPiceditFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvFinish;

  /**
   * This is not a looked-up child. bind assigns the root itself here, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout viewParent;

  private ViewPiceditFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFilter, @NonNull TextView tvFinish,
      @NonNull ConstraintLayout viewParent) {
    this.rootView = rootView;
    this.rvFilter = rvFilter;
    this.tvFinish = tvFinish;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPiceditFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPiceditFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attaching is left to addView. With
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.view_picedit_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPiceditFilterBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      ConstraintLayout viewParent = (ConstraintLayout) rootView;

      return new ViewPiceditFilterBinding((ConstraintLayout) rootView, rvFilter, tvFinish,
          viewParent);
    }
    // id still holds the lookup that failed, and getResourceName gives its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
