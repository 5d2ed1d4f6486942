/*
 * Holds typed references to the views of the pay_way_view layout: a LinearLayout root whose
 * children are seven TextViews, a title, a cancel entry and five payment options. Both inflate
 * methods create the view tree and hand it to bind, which may also be used on a tree inflated
 * elsewhere. bind finds each child by id in a fixed order and builds the binding only when all
 * seven exist, otherwise it throws naming the first one missing. The fields are final, so the
 * binding keeps pointing at the views found at bind time.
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

/**
 * A view binding for the pay_way_view layout which may be bound to a specific
 * view or inflated on its own.
 */
public final class PayWayViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public TextView field is non-null, since bind throws before construction if any of the
     * seven lookups fails.
     */
    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final TextView payAli;

    @NonNull
    public final TextView payGoogle;

    @NonNull
    public final TextView payPaypal;

    @NonNull
    public final TextView payStripe;

    @NonNull
    public final TextView payWx;

    private PayWayViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull TextView dialogTitle, @NonNull TextView payAli, @NonNull TextView payGoogle,
            @NonNull TextView payPaypal, @NonNull TextView payStripe, @NonNull TextView payWx) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.dialogTitle = dialogTitle;
        this.payAli = payAli;
        this.payGoogle = payGoogle;
        this.payPaypal = payPaypal;
        this.payStripe = payStripe;
        this.payWx = payWx;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays unattached.
     */
    @NonNull
    public static PayWayViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayWayViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps root as the new view; with true,
        // LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.pay_way_view, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayWayViewBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so when the block is left early it is the id that
        // was not found.
        int id;
        // Lookups run cancel, dialog_title, pay_ali, pay_google, pay_paypal, pay_stripe, pay_wx;
        // if only cancel through pay_ali are present, the error names pay_google even when pay_wx
        // is also absent.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.pay_ali;
            TextView payAli = ViewBindings.findChildViewById(rootView, id);
            if (payAli == null) {
                break missingId;
            }

            id = R.id.pay_google;
            TextView payGoogle = ViewBindings.findChildViewById(rootView, id);
            if (payGoogle == null) {
                break missingId;
            }

            id = R.id.pay_paypal;
            TextView payPaypal = ViewBindings.findChildViewById(rootView, id);
            if (payPaypal == null) {
                break missingId;
            }

            id = R.id.pay_stripe;
            TextView payStripe = ViewBindings.findChildViewById(rootView, id);
            if (payStripe == null) {
                break missingId;
            }

            id = R.id.pay_wx;
            TextView payWx = ViewBindings.findChildViewById(rootView, id);
            if (payWx == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new PayWayViewBinding((LinearLayout) rootView, cancel, dialogTitle, payAli,
                    payGoogle, payPaypal, payStripe, payWx);
        }
        // getResourceName gives a name of the form package:id/entry, so the message reads like
        // "Missing required view with ID: package:id/pay_google".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
