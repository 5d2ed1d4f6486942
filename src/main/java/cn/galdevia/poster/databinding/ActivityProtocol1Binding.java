/*
 * Gives typed access to the single web_view_container child of the activity_protocol1 layout,
 * whose root is a FrameLayout. With only one lookup, bind checks it and throws directly, without
 * the labeled block the bindings with several views use.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityProtocol1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webViewContainer;

  private ActivityProtocol1Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtocol1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtocol1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; the root is added afterward, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_protocol1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtocol1Binding bind(@NonNull View rootView) {
    // A missing web_view_container becomes a NullPointerException that names its resource;
    // rootView must also be a FrameLayout for the cast below.
    int id = R.id.web_view_container;
    FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
    if (webViewContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityProtocol1Binding((FrameLayout) rootView, webViewContainer);
  }
}
