/*
 * Gives typed, non-null access to the child views of the dialog_save_poster_view layout. Callers
 * either call inflate, which inflates the layout and hands the result to bind, or call bind on a
 * view inflated elsewhere. bind looks up eight ids beneath the root in a fixed order and builds
 * the object only when every lookup succeeds; otherwise it throws naming the first absent id.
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

public final class DialogSavePosterViewBinding implements ViewBinding {
  /**
   * Layout root, returned as is by getRoot; every public field is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView imgPhone;

  @NonNull
  public final TextView imgPrint;

  @NonNull
  public final TextView imgPrintTip;

  @NonNull
  public final View line0;

  @NonNull
  public final LinearLayout llHd;

  @NonNull
  public final TextView tvNoSave;

  @NonNull
  public final View viewNoSave;

  private DialogSavePosterViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView imgPhone, @NonNull TextView imgPrint, @NonNull TextView imgPrintTip,
      @NonNull View line0, @NonNull LinearLayout llHd, @NonNull TextView tvNoSave,
      @NonNull View viewNoSave) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.imgPhone = imgPhone;
    this.imgPrint = imgPrint;
    this.imgPrintTip = imgPrintTip;
    this.line0 = line0;
    this.llHd = llHd;
    this.tvNoSave = tvNoSave;
    this.viewNoSave = viewNoSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSavePosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavePosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the parent supply layout params yet still returns
    // the layout root itself, which bind requires; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_save_poster_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavePosterViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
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

      id = R.id.line_0;
      View line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.ll_hd;
      LinearLayout llHd = ViewBindings.findChildViewById(rootView, id);
      if (llHd == null) {
        break missingId;
      }

      id = R.id.tv_no_save;
      TextView tvNoSave = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSave == null) {
        break missingId;
      }

      id = R.id.view_no_save;
      View viewNoSave = ViewBindings.findChildViewById(rootView, id);
      if (viewNoSave == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a LinearLayout; any other root type
      // throws ClassCastException even with all eight children present.
      return new DialogSavePosterViewBinding((LinearLayout) rootView, cancel, imgPhone, imgPrint,
          imgPrintTip, line0, llHd, tvNoSave, viewNoSave);
    }
    // Reached only by a break, so id holds the failed lookup: with cancel and img_phone found but
    // img_print absent, id is R.id.img_print and the message ends with its full resource name,
    // such as package:id/img_print.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
