/*
 * Static helpers that show short toasts through the Toaster library, at the bottom or centre of
 * the screen, and log debug text; the string-resource overloads resolve their text from the
 * application context first.
 */
package cn.galdevia.poster.toast;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import cn.galdevia.poster.App;

import com.hjq.toast.Toaster;

public class ToastUtil {

    private static Toast mToast;

    public static void showToast(String message) {
        // A null message is shown as empty text instead of being passed on.
        if (message == null)
            message = "";

        // When Toaster hasn't been initialised, nothing is shown and no error is raised.
        if (Toaster.isInit()) {
            Toaster.setGravity(Gravity.BOTTOM, 0, 200);
            Toaster.showShort(message);
        }
    }

    public static void showCenter(@StringRes int resId){
        showCenter(App.mApp.getString(resId));
    }

    /**
     * Sets centre gravity before showing the toast.
     */
    public static void showCenter(String message) {
        if (Toaster.isInit()) {
            // Toaster's gravity is set through a static call, so each show method sets its own
            // gravity before showing.
            Toaster.setGravity(Gravity.CENTER, 0, 0);
            Toaster.showShort(message);
        }
    }

    public static void showToast(@StringRes int resId){
        showToast(App.mApp.getString(resId));
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void show(@StringRes int resId) {
        showToast(resId);
    }

    /** A debug message: logged, not shown. */
    public static void d(String message) {
        Log.d("ToastUtil", String.valueOf(message));
    }

}
