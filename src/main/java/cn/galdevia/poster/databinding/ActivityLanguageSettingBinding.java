/*
 * Binds the activity_language_setting layout: bind finds a RecyclerView and an included top layout
 * under the root ConstraintLayout. The included view is wrapped in its own TopLayoutBinding, so
 * callers reach its children through the topLayout field. A missing child ends binding with a
 * NullPointerException carrying that child's resource name.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityLanguageSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvView;

  /**
   * Holds the nested binding of the included layout rather than its view.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  private ActivityLanguageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvView, @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the optional parent only contributes layout parameters;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View because only its id is known here; its own children are resolved
      // by TopLayoutBinding.bind on the next step.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs only after top_layout was found, so TopLayoutBinding.bind never receives null from
      // this method.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLanguageSettingBinding((ConstraintLayout) rootView, rvView,
          binding_topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
