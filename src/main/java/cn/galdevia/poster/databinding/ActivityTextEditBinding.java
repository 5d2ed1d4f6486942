/*
 * Binds the text-edit layout, whose root is a LinearLayout, to typed fields for its seven views.
 * inflate creates the tree and delegates to bind. bind looks up six views by id and reuses the
 * root itself as llParent. It then builds the binding, or throws an exception naming the first id
 * it could not find.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityTextEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final EditText edit;

  @NonNull
  public final FrameLayout flBottom;

  /**
   * Same object as rootView, because bind assigns the root itself here, so getRoot() and llParent
   * always refer to one view.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView ok;

  @NonNull
  public final Switch tgTrans;

  /**
   * Typed as a plain View, so callers get only the base View methods unless they cast.
   */
  @NonNull
  public final View viewSpace;

  private ActivityTextEditBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull EditText edit, @NonNull FrameLayout flBottom, @NonNull LinearLayout llParent,
      @NonNull TextView ok, @NonNull Switch tgTrans, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.back = back;
    this.edit = edit;
    this.flBottom = flBottom;
    this.llParent = llParent;
    this.ok = ok;
    this.tgTrans = tgTrans;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added by hand below, and parent must then be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves id pointing at the view that
    // was not found. Lookups stop at the first miss.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      // No lookup is needed for llParent because it is the root. id still holds R.id.fl_bottom at
      // this point, which does no harm since nothing can fail at this step.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tg_trans;
      Switch tgTrans = ViewBindings.findChildViewById(rootView, id);
      if (tgTrans == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      return new ActivityTextEditBinding((LinearLayout) rootView, back, edit, flBottom, llParent,
          ok, tgTrans, viewSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
