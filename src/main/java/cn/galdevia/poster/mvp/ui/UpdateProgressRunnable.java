/*
 * cropNinePieces posts this through runOnUiThread after each of the nine pieces. It rewrites the
 * progress dialog's message on the UI thread while that dialog is showing.
 */
package cn.galdevia.poster.mvp.ui;

import android.widget.TextView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

public class UpdateProgressRunnable implements Runnable {
    public final NineCropPicActivity activity;
    public final int index;

    public UpdateProgressRunnable(final NineCropPicActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }


    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            TextView messageView = activity.messageView;
            if (messageView != null) {
                // index is zero-based, so piece 4 shows 5/9.
                messageView.setText(App.instance.getString(R.string.text_donot_close_app) + "\n" + App.instance.getString(R.string.text_has_done) + (index + 1) + "/9");

            }
        }
    }
}
