/*
 * Binds the dialog_export_view layout: a LinearLayout root, four TextViews and a nested
 * LinearLayout named llHd. The static inflate builds the view tree from the layout resource and
 * passes it to bind. bind resolves the five children by id and builds the instance only when none
 * is missing; otherwise it throws with the missing id's name.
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

public final class DialogExportViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Held as a TextView, matching the type that the lookup in bind assigns.
   */
  @NonNull
  public final TextView imgPhone;

  @NonNull
  public final TextView imgPrint;

  @NonNull
  public final TextView imgPrintTip;

  /**
   * A nested ViewGroup inside the root, so hiding it also hides every view it contains.
   */
  @NonNull
  public final LinearLayout llHd;

  private DialogExportViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView imgPhone, @NonNull TextView imgPrint, @NonNull TextView imgPrintTip,
      @NonNull LinearLayout llHd) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.imgPhone = imgPhone;
    this.imgPrint = imgPrint;
    this.imgPrintTip = imgPrintTip;
    this.llHd = llHd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_export_view, parent, false);
    // parent.addView appends the root as the last child; a null parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.img_phone;
      TextView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.img_print;
      TextView imgPrint = ViewBindings.findChildViewById(rootView, id);
      if (imgPrint == null) {
        break missingId;
      }

      id = R.id.img_print_tip;
      TextView imgPrintTip = ViewBindings.findChildViewById(rootView, id);
      if (imgPrintTip == null) {
        break missingId;
      }

      id = R.id.ll_hd;
      // The assignment to a LinearLayout local casts the generic lookup result, so the ll_hd
      // element must be a LinearLayout or this line throws ClassCastException.
      LinearLayout llHd = ViewBindings.findChildViewById(rootView, id);
      if (llHd == null) {
        break missingId;
      }

      return new DialogExportViewBinding((LinearLayout) rootView, cancel, imgPhone, imgPrint,
          imgPrintTip, llHd);
    }
    // The full resource name, such as the package-qualified ll_hd entry, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
