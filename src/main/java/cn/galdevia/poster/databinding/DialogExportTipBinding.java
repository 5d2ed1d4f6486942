/*
 * Binds the dialog_export_tip layout, a LinearLayout root with two TextViews, ok and tip. inflate
 * creates the tree, and bind checks that both children exist before returning a binding.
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

public final class DialogExportTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView tip;

  private DialogExportTipBinding(@NonNull LinearLayout rootView, @NonNull TextView ok,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.ok = ok;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind receives the inflated root
    // and not the parent.
    View root = inflater.inflate(R.layout.dialog_export_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportTipBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // ok is checked before tip, so with both missing the error names ok.
      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout.
      return new DialogExportTipBinding((LinearLayout) rootView, ok, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package-qualified id name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
