/*
 * Holds typed references to the views of the love_chat_left_text_view layout, whose top view is a
 * LinearLayout. A caller either inflates the layout through one of the two inflate methods or
 * hands an already inflated view to bind. Both paths end in bind, which looks up each child by id
 * and runs the private constructor only once every lookup has succeeded. The fields are final, so
 * a binding always points at the views found when bind ran.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

/**
 * A view binding for the love_chat_left_text_view layout which may be bound to a specific
 * view or inflated on its own.
 */
public final class LoveChatLeftTextViewBinding implements ViewBinding {
    /**
     * The same object getRoot returns; it is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view field is non-null, because bind builds no instance until all six lookups
     * have returned a view.
     */
    @NonNull
    public final TextView chatLeftTextTvTime;

    @NonNull
    public final TextView copyTxt;

    @NonNull
    public final ImageView img;

    @NonNull
    public final FrameLayout imgLl;

    @NonNull
    public final TextView text;

    @NonNull
    public final LinearLayout txtLl;

    private LoveChatLeftTextViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView chatLeftTextTvTime, @NonNull TextView copyTxt,
            @NonNull ImageView img, @NonNull FrameLayout imgLl, @NonNull TextView text,
            @NonNull LinearLayout txtLl) {
        this.rootView = rootView;
        this.chatLeftTextTvTime = chatLeftTextTvTime;
        this.copyTxt = copyTxt;
        this.img = img;
        this.imgLl = imgLl;
        this.text = text;
        this.txtLl = txtLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
     * from a container.
     */
    @NonNull
    public static LoveChatLeftTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoveChatLeftTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for that container, while false
        // keeps root as the inflated view itself instead of the parent that LayoutInflater returns
        // when it attaches.
        View root = inflater.inflate(R.layout.love_chat_left_text_view, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoveChatLeftTextViewBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was not found.
        int id;
        // A null lookup jumps past the return to the throw below; lookups run in the order listed,
        // so only the first missing view is reported even if several are absent.
        missingId: {
            id = R.id.chat_left_text_tv_time;
            TextView chatLeftTextTvTime = ViewBindings.findChildViewById(rootView, id);
            if (chatLeftTextTvTime == null) {
                break missingId;
            }

            id = R.id.copy_txt;
            TextView copyTxt = ViewBindings.findChildViewById(rootView, id);
            if (copyTxt == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.img_ll;
            FrameLayout imgLl = ViewBindings.findChildViewById(rootView, id);
            if (imgLl == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.txt_ll;
            LinearLayout txtLl = ViewBindings.findChildViewById(rootView, id);
            if (txtLl == null) {
                break missingId;
            }

            // The cast runs only after all six lookups succeed; a root that is not a LinearLayout
            // fails here with ClassCastException instead of the missing-view error.
            return new LoveChatLeftTextViewBinding((LinearLayout) rootView, chatLeftTextTvTime,
                    copyTxt, img, imgLl, text, txtLl);
        }
        // Turns the int id into a readable name: for example, if copy_txt is absent the message
        // ends with a name of the form package:id/copy_txt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
