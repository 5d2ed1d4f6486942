/*
 * Binds the activity_download_poster layout, a LinearLayout root holding an EditText, an included
 * header, a TextView and a RoundRectBgTextView. The header is bound as a nested TopLayoutBinding.
 * inflate builds the tree and passes its root to bind. bind checks et_email, top_layout, tv_copy
 * and tv_send in that order and throws a NullPointerException naming the first one it cannot find.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundRectBgTextView;

public final class ActivityDownloadPosterBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so any other root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  /**
   * This is a nested binding for the included header, so its inner views are reached as
   * topLayout's fields rather than as views of this class.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvCopy;

  /**
   * Typed as this app's RoundRectBgTextView, so the element under tv_send must be that widget or a
   * subclass of it.
   */
  @NonNull
  public final RoundRectBgTextView tvSend;

  private ActivityDownloadPosterBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull TopLayoutBinding topLayout, @NonNull TextView tvCopy,
      @NonNull RoundRectBgTextView tvSend) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.topLayout = topLayout;
    this.tvCopy = tvCopy;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off so that bind searches the layout root instead of the parent. parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_download_poster, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadPosterBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are absent.
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Binds the included header's children right after it is found, before tv_copy and tv_send
      // are looked up.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_send;
      RoundRectBgTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The cast needs a LinearLayout root.
      return new ActivityDownloadPosterBinding((LinearLayout) rootView, etEmail, binding_topLayout,
          tvCopy, tvSend);
    }
    // Reached only through a break. The failed id is expanded to package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
