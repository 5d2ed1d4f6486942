package cn.galdevia.poster.toast;

/**
 * ToastUtil under the name its callers use.
 */
public class ToastHelper extends ToastUtil {
}
