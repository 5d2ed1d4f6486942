/*
 * Inflates item_rv_language_setting and keeps its ConstraintLayout root with two children, the
 * ImageView ivSelectState and the TextView tvLanguageName. inflate always ends in bind, which
 * resolves iv_select_state and then tv_language_name. The private constructor runs only when both
 * are found, so every field of a returned binding is non-null. A failed lookup raises a
 * NullPointerException naming that id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemRvLanguageSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final TextView tvLanguageName;

  private ItemRvLanguageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelectState, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.ivSelectState = ivSelectState;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only sizes the root for that parent; the addView below
    // performs any attach.
    View root = inflater.inflate(R.layout.item_rv_language_setting, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvLanguageSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw after this block.
    missingId: {
      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.tv_language_name;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout; otherwise this cast throws a
      // ClassCastException.
      return new ItemRvLanguageSettingBinding((ConstraintLayout) rootView, ivSelectState,
          tvLanguageName);
    }
    // If tv_language_name is missing, for example, id was last set to R.id.tv_language_name and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
