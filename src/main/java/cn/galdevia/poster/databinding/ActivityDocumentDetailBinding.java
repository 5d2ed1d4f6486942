/*
 * Binds the activity_document_detail layout, a ConstraintLayout root holding two TextViews and an
 * included header. The header is bound as a nested TopLayoutBinding instead of a plain view.
 * inflate builds the tree and passes its root to bind. bind resolves the header first, then the
 * two text views, and throws a NullPointerException naming the first id that is absent.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityDocumentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holds a binding, not a view, so the header's own views are reached through its fields.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvDoContent;

  @NonNull
  public final TextView tvDoTitle;

  private ActivityDocumentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopLayoutBinding topLayout, @NonNull TextView tvDoContent,
      @NonNull TextView tvDoTitle) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.tvDoContent = tvDoContent;
    this.tvDoTitle = tvDoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off so that bind receives the layout root, not the parent. Layout params
    // still come from parent.
    View root = inflater.inflate(R.layout.activity_document_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.top_layout;
      // Found as a plain View, because this id marks the included header, whose children are bound
      // in the next step.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Delegates to TopLayoutBinding.bind on that view. The header's own children are therefore
      // resolved before tv_do_content and tv_do_title are looked up.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_do_content;
      TextView tvDoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDoContent == null) {
        break missingId;
      }

      id = R.id.tv_do_title;
      TextView tvDoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast needs a ConstraintLayout root.
      return new ActivityDocumentDetailBinding((ConstraintLayout) rootView, binding_topLayout,
          tvDoContent, tvDoTitle);
    }
    // id holds the id of the lookup that broke out, expanded to package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
