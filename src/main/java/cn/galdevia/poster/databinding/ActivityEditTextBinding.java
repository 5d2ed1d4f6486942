/*
 * Binds the activity_edit_text layout, whose root is a FrameLayout, to typed fields. top_layout is
 * stored as a nested TopLayoutBinding rather than as a view. inflate creates the tree and defers
 * to bind, which checks the required children in order and builds the object only if none is
 * missing. getRoot returns the FrameLayout.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.HWEditText;

public final class ActivityEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final HWEditText editContent;

  /**
   * A nested binding for the included top layout; reach its views through this object, not through
   * a plain view field.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvEditnum;

  private ActivityEditTextBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clContent,
      @NonNull HWEditText editContent, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvCommit, @NonNull TextView tvEditnum) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.editContent = editContent;
    this.topLayout = topLayout;
    this.tvCommit = tvCommit;
    this.tvEditnum = tvEditnum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, lends layout params only; adding the view to it happens below and only
    // on request.
    View root = inflater.inflate(R.layout.activity_edit_text, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order is cl_content, edit_content, top_layout, tv_commit, tv_editnum, and id
      // always holds the view being tried. If only tv_editnum is absent, the first four lookups
      // succeed and the error names tv_editnum.
      id = R.id.cl_content;
      LinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.edit_content;
      HWEditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Fetched as a plain View, because only its presence is checked here; its own contents are
      // bound in the next step.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // TopLayoutBinding.bind runs before tv_commit is looked up, so anything it does or throws
      // happens before the last two views are checked.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_editnum;
      TextView tvEditnum = ViewBindings.findChildViewById(rootView, id);
      if (tvEditnum == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with another root type throws ClassCastException
      // here.
      return new ActivityEditTextBinding((FrameLayout) rootView, clContent, editContent,
          binding_topLayout, tvCommit, tvEditnum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
