/*
 * Binds the activity_protocol layout, a FrameLayout root that holds the included top_layout and a
 * web_view_container, to typed fields. Unlike ActivityProtocol1Binding, it also wraps the included
 * layout in a TopLayoutBinding. bind resolves both ids before it constructs anything and throws if
 * either is absent.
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

public final class ActivityProtocolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final FrameLayout webViewContainer;

  private ActivityProtocolBinding(@NonNull FrameLayout rootView, @NonNull TopLayoutBinding topLayout,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, then the root is added by hand, so attachToParent
    // true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtocolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // top_layout is looked up first, so if both views are missing, id still holds R.id.top_layout
    // at the break and the error names it.
    missingId: {
      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; rootView must be a FrameLayout, or the cast
      // throws.
      return new ActivityProtocolBinding((FrameLayout) rootView, binding_topLayout,
          webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
