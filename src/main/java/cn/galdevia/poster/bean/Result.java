/*
 * Generic reply wrapper whose message starts as the app's network-error string, so App.instance
 * must exist first.
 */
package cn.galdevia.poster.bean;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

public class Result<T> {
    public int code;
    public String message = App.instance.getString(R.string.text_internet_wrong);
    public T data;
    public boolean success;
}
