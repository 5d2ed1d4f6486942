/*
 * Declares a single callback that receives a Toast when a bad token is caught.
 */
package cn.galdevia.poster.toast;

import android.widget.Toast;

public interface BadTokenListener {
    void onBadTokenCaught(Toast toast);
}
