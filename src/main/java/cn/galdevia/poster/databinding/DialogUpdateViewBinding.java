/*
 * Gives typed, non-null access to the child views of the dialog_update_view layout: four TextView
 * children and one view typed only as View. inflate inflates the layout and passes it to bind,
 * which can also be called on a view inflated elsewhere. bind checks five ids beneath the root in
 * a fixed order and builds the object only if all are found; otherwise it throws naming the first
 * absent id.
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

public final class DialogUpdateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View line;

  @NonNull
  public final TextView ok;

  private DialogUpdateViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView dialogDesc, @NonNull TextView dialogTitle, @NonNull View line,
      @NonNull TextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dialogDesc = dialogDesc;
    this.dialogTitle = dialogTitle;
    this.line = line;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately below keeps the returned view as the layout root that bind needs; a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_desc;
      TextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise ClassCastException is thrown even though
      // every child was found.
      return new DialogUpdateViewBinding((LinearLayout) rootView, cancel, dialogDesc, dialogTitle,
          line, ok);
    }
    // With cancel found but dialog_desc absent, id is R.id.dialog_desc and the message names it by
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
