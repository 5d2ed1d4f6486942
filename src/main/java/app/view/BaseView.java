/*
 * Callbacks shared by every view interface here: show and dismiss a loading dialog, receive an
 * error code with its message, a created Poster, and a poster-code result.
 */
package app.view;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;

public interface BaseView {
    public void showLoadDialog();
    public void dismissDialog();
    public void onError(int responseCode, String responseMsg);
    public void onCreate(Poster poster);

    public void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBeans, String methodName);
}
