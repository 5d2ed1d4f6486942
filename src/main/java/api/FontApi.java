/*
 * Font lookups for the editor: the language list, the fonts for one language filtered by a search
 * string, and the styles available for one font. Each builds the service Flowable, unwraps it with
 * the Android main-thread scheduler and subscribes the caller's ApiSubscriber.
 */
package api;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FontApi extends PosterApi {
    /**
     * The font id is passed straight to getFontEffects; no map is built.
     */
    public Disposable getFontStyles(int fontId, ApiSubscriber<List<FontStyleBean>> subscriber) {
        return service().getFontEffects(fontId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getFontLanguages(ApiSubscriber<List<FontLanguageBean>> subscriber) {
        return service().getFontLanguages()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getFonts(int languageId, String fontSearch, ApiSubscriber<List<Font>> subscriber) {
        // The third argument is always the fixed string "1"; only the language id and search text
        // vary.
        return service().getFonts(languageId, fontSearch, "1")
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
