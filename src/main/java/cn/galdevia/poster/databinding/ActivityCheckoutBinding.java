/*
 * Holds typed references to the three buttons of the activity_checkout layout, whose outermost
 * view is a ConstraintLayout. inflate inflates the layout and passes its root to bind. bind finds
 * the buttons by id in order and either builds the instance or throws, naming the first missing
 * id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addressButton;

  @NonNull
  public final Button payAli;

  @NonNull
  public final Button payButton;

  /**
   * Private; bind calls it only after all three lookups have returned non-null.
   */
  private ActivityCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addressButton, @NonNull Button payAli, @NonNull Button payButton) {
    this.rootView = rootView;
    this.addressButton = addressButton;
    this.payAli = payAli;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind; the parent, if
    // given, only provides layout params. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The code after this block runs only when a lookup breaks out, because success returns inside
    // it. If address_button is missing, pay_ali and pay_button are never checked.
    missingId: {
      id = R.id.address_button;
      Button addressButton = ViewBindings.findChildViewById(rootView, id);
      if (addressButton == null) {
        break missingId;
      }

      id = R.id.pay_ali;
      Button payAli = ViewBindings.findChildViewById(rootView, id);
      if (payAli == null) {
        break missingId;
      }

      id = R.id.pay_button;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException.
      return new ActivityCheckoutBinding((ConstraintLayout) rootView, addressButton, payAli,
          payButton);
    }
    // Reports the failing id by its package:type/entry resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
