package cn.galdevia.poster.toast;

import android.util.Log;

import androidx.annotation.StringRes;

/**
 * ToastUtil under the names its callers use. Every kind of message (tip, error, warning, long or
 * short) is shown as ToastUtil's toast.
 */
public class ToastUtils extends ToastUtil {

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showMessage(@StringRes int resId) {
        showToast(resId);
    }

    public static void showTip(String message) {
        showToast(message);
    }

    public static void showTip(@StringRes int resId) {
        showToast(resId);
    }

    public static void showShort(String message) {
        showToast(message);
    }

    public static void showShort(@StringRes int resId) {
        showToast(resId);
    }

    public static void showText(String message) {
        showToast(message);
    }

    public static void showText(@StringRes int resId) {
        showToast(resId);
    }

    public static void showError(String message) {
        showToast(message);
    }

    public static void showError(@StringRes int resId) {
        showToast(resId);
    }

    public static void showWarning(String message) {
        showToast(message);
    }

    public static void showWarning(@StringRes int resId) {
        showToast(resId);
    }

    public static void showLong(String message) {
        showToast(message);
    }

    public static void showLong(@StringRes int resId) {
        showToast(resId);
    }

    public static void showToastLong(String message) {
        showToast(message);
    }

    public static void showToastLong(@StringRes int resId) {
        showToast(resId);
    }

    public static void showSuccess(String message) {
        showToast(message);
    }

    public static void showSuccess(@StringRes int resId) {
        showToast(resId);
    }

    public static void showNotice(String message) {
        showToast(message);
    }

    public static void showNotice(@StringRes int resId) {
        showToast(resId);
    }

    public static void showLongToast(String message) {
        showToast(message);
    }

    public static void showLongToast(@StringRes int resId) {
        showToast(resId);
    }

    public static void showErrorToast(String message) {
        showToast(message);
    }

    public static void showErrorToast(@StringRes int resId) {
        showToast(resId);
    }

    public static void showRes(String message) {
        showToast(message);
    }

    public static void showRes(@StringRes int resId) {
        showToast(resId);
    }

    public static void showMessageRes(String message) {
        showToast(message);
    }

    public static void showMessageRes(@StringRes int resId) {
        showToast(resId);
    }

    public static void showResToast(String message) {
        showToast(message);
    }

    public static void showResToast(@StringRes int resId) {
        showToast(resId);
    }

    /** A debug message: logged, not shown. */
    public static void d(String message) {
        Log.d("ToastUtils", String.valueOf(message));
    }
}
