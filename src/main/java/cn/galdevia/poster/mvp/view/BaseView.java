/*
 * Declares the callbacks that every interface extending it inherits: a poster-code result with a
 * tab string, error reporting with a number and message, a created poster, and showing or
 * dismissing a loading dialog, on top of app.view.BaseView.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;

public interface BaseView extends app.view.BaseView {
    void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean, String tab);

    void onError(int errorCode, String errorMsg);

    void onCreate(Poster poster);

    void showLoadDialog();

    void dismissDialog();
}
