/*
 * Binds the color_select_view layout, whose ConstraintLayout root holds three TextViews and a
 * RecyclerView. The inflate methods inflate the layout and pass the root to bind. bind looks up
 * center_tv, left, ok and recyclerColor in that order and throws at the first one absent, naming
 * its resource. Only a complete set of views reaches the private constructor, so each field of an
 * instance is non-null.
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

public final class ColorSelectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerTv;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RecyclerView recyclerColor;

  private ColorSelectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerTv, @NonNull TextView left, @NonNull TextView ok,
      @NonNull RecyclerView recyclerColor) {
    this.rootView = rootView;
    this.centerTv = centerTv;
    this.left = left;
    this.ok = ok;
    this.recyclerColor = recyclerColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added below instead, which
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.color_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSelectViewBinding bind(@NonNull View rootView) {
    int id;
    // The only path out of this labeled block other than the return is a break, which leads
    // straight to the throw.
    missingId: {
      id = R.id.center_tv;
      // A TextView under center_tv is required; a view of another class there throws
      // ClassCastException at this assignment.
      TextView centerTv = ViewBindings.findChildViewById(rootView, id);
      if (centerTv == null) {
        break missingId;
      }

      // With both left and ok missing, the break here leaves id at left, so the message names left
      // only.
      id = R.id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // This id is spelled recyclerColor in the layout, in camel case unlike the ids above.
      id = R.id.recyclerColor;
      RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerColor == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; the root cast throws ClassCastException unless the
      // layout's root is a ConstraintLayout.
      return new ColorSelectViewBinding((ConstraintLayout) rootView, centerTv, left, ok,
          recyclerColor);
    }
    // Converts the last id tried into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
