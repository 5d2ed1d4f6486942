/*
 * Wires a LoveRightHolder to its layout. The constructor finds each required view, stores it in
 * the holder's fields and forwards clicks on the text and image, plus long presses on the text, to
 * the holder's handlers. unbind clears the fields and detaches those listeners. Only the two
 * listener views are kept, for that purpose.
 */
package cn.galdevia.poster.im.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class LoveRightHolder_ViewBinding implements Unbinder {
    private LoveRightHolder target;

    private View textViewTextClick;
    private View imageViewClick;

    @UiThread
    public LoveRightHolder_ViewBinding(final LoveRightHolder target, View view) {
        this.target = target;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // binding in that error.
        target.timeView = Utils.findRequiredViewAsType(view, R.id.chat_left_text_tv_time,"field 'timeView'", TextView.class);

        View textView = Utils.findRequiredView(view, R.id.text, "field 'textViewText', method 'onMessageClick', and method 'onLongClick'");
        target.textViewText = Utils.castView(textView, R.id.text, "field 'textViewText'", TextView.class);
        textViewTextClick = textView;
        // Debouncing drops a click that arrives before the previous click's re-enable runnable
        // runs.
        textView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMessageClick(clicked);
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clicked) {
                // Passing the holder's true result through consumes the long press.
                return target.onLongClick(clicked);
            }
        });

        target.linearLayout = Utils.findRequiredViewAsType(view, R.id.txt_ll, "field 'linearLayout'", LinearLayout.class);
        // The copy button and the play icon get fields but no listener, so onMessageClick needs no
        // id check.
        target.textViewCopy = Utils.findRequiredViewAsType(view, R.id.copy_txt, "field 'textViewCopy'", TextView.class);
        target.frameLayoutImg = Utils.findRequiredViewAsType(view, R.id.img_ll, "field 'frameLayoutImg'", FrameLayout.class);

        View imageView = Utils.findRequiredView(view, R.id.img, "field 'imageViewImg' and method 'onMessageClick'");
        target.imageViewImg = Utils.castView(imageView, R.id.img, "field 'imageViewImg'", ImageView.class);
        imageViewClick = imageView;
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMessageClick(clicked);
            }
        });

        target.iv_videoplay = Utils.findRequiredViewAsType(view, R.id.iv_videoplay, "field 'iv_videoplay'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoveRightHolder target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.timeView = null;
        target.textViewText = null;
        target.linearLayout = null;
        target.textViewCopy = null;
        target.frameLayoutImg = null;
        target.imageViewImg = null;
        target.iv_videoplay = null;

        // Detaching the listeners breaks the views' hold on the anonymous listeners and, through
        // them, on the holder.
        textViewTextClick.setOnClickListener(null);
        textViewTextClick.setOnLongClickListener(null);
        textViewTextClick = null;
        imageViewClick.setOnClickListener(null);
        imageViewClick = null;
    }
}
