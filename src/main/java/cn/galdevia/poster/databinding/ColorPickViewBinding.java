/*
 * Binds the color_pick_view layout, a LinearLayout root holding the project's HueView and
 * SatValView widgets. The inflate methods inflate the layout and hand its root to bind. bind looks
 * up both widgets, hue first, and builds the binding only when both exist; otherwise it throws
 * with the name of the one missing.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.HueView;
import cn.galdevia.poster.widget.SatValView;

public final class ColorPickViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HueView hueView;

  @NonNull
  public final SatValView satView;

  private ColorPickViewBinding(@NonNull LinearLayout rootView, @NonNull HueView hueView,
      @NonNull SatValView satView) {
    this.rootView = rootView;
    this.hueView = hueView;
    this.satView = satView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; addView below attaches only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.color_pick_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw after the block reports the missing one.
    int id;
    missingId: {
      id = R.id.hue_view;
      // The result is assigned to HueView, so a view of another class under hue_view throws
      // ClassCastException here.
      HueView hueView = ViewBindings.findChildViewById(rootView, id);
      if (hueView == null) {
        break missingId;
      }

      // Checked only after hue_view was found; if both are missing, the message names hue_view.
      id = R.id.sat_view;
      SatValView satView = ViewBindings.findChildViewById(rootView, id);
      if (satView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ColorPickViewBinding((LinearLayout) rootView, hueView, satView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message has the form "Missing required view with ID: package:id/entry".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
