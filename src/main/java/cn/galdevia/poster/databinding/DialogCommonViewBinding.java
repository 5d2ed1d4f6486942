/*
 * Binds the dialog_common_view layout: a LinearLayout root with title, message, cancel and ok
 * TextViews, plus a plain View named line. inflate builds the tree from the layout resource and
 * passes it to bind. bind resolves the five children in a fixed order and fails with the missing
 * id's resource name if any lookup returns null.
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

public final class DialogCommonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView ok;

  private DialogCommonViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView dialogMsg, @NonNull TextView dialogTitle, @NonNull View line,
      @NonNull TextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dialogMsg = dialogMsg;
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
  public static DialogCommonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller adds it to a window or container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_view, parent, false);
    // Requires a non-null parent when attachToParent is true; addView places the root as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_msg;
      TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.line;
      // Any View subclass with this id satisfies the lookup, since the local is typed View.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      return new DialogCommonViewBinding((LinearLayout) rootView, cancel, dialogMsg, dialogTitle,
          line, ok);
    }
    // For example, if the ok view is absent, this yields the name of R.id.ok and the four views
    // already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
