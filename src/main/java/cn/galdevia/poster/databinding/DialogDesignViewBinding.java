/*
 * Binds the dialog_design_view layout, a LinearLayout root holding five TextViews (cancel, copy,
 * delete, tvRename, tvViewDetail) and a plain View, viewLineDetail. Construction always goes
 * through bind, reached either directly with an existing view or through inflate. An instance
 * exists only once all six lookups succeed. The fields are public and final, so callers read them
 * directly but cannot replace them.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class DialogDesignViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvViewDetail;

  /**
   * Typed as View, so its element in the layout can be any View subclass.
   */
  @NonNull
  public final View viewLineDetail;

  private DialogDesignViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView copy, @NonNull TextView delete, @NonNull TextView tvRename,
      @NonNull TextView tvViewDetail, @NonNull View viewLineDetail) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.copy = copy;
    this.delete = delete;
    this.tvRename = tvRename;
    this.tvViewDetail = tvViewDetail;
    this.viewLineDetail = viewLineDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDesignViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes have no parent to resolve them
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDesignViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Inflating with attachment would return the
    // parent, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.dialog_design_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDesignViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Checks run in field order. The first null leaves the block, so later ids are never looked
      // up.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tv_view_detail;
      TextView tvViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDetail == null) {
        break missingId;
      }

      id = R.id.view_line_detail;
      View viewLineDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewLineDetail == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching the rootView field type, or the cast throws.
      return new DialogDesignViewBinding((LinearLayout) rootView, cancel, copy, delete, tvRename,
          tvViewDetail, viewLineDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
