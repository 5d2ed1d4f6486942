/*
 * Holds typed references to the views of the activity_closeaccount layout, whose outermost view is
 * a ConstraintLayout. The view under top_layout is wrapped in a nested TopLayoutBinding. A
 * FrameLayout under web_view_container is also kept. inflate inflates the layout and hands its
 * root to bind, which resolves the three ids in order and either builds the instance or throws,
 * naming the first id not found.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityCloseaccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View; bind builds it from the view found under top_layout.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvCloseaccount;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * Private, so every instance comes from bind with all three references already checked for null.
   */
  private ActivityCloseaccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopLayoutBinding topLayout, @NonNull TextView tvCloseaccount,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.tvCloseaccount = tvCloseaccount;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseaccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root itself for bind; a
    // non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_closeaccount, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseaccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw below, and a complete match returns from inside. Since
    // top_layout is checked first, its absence hides whether the other two views exist.
    missingId: {
      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Built right after its view is found, before tv_closeaccount and web_view_container are
      // checked.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_closeaccount;
      TextView tvCloseaccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseaccount == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityCloseaccountBinding((ConstraintLayout) rootView, binding_topLayout,
          tvCloseaccount, webViewContainer);
    }
    // Maps the int id to its package:type/entry resource name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
