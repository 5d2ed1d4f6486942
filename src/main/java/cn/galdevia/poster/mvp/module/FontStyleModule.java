/*
 * Font-related requests: the list of font languages, fonts filtered by type and language, and the
 * style effects for a single font id. Each returns the caller's subscriber as a Disposable, with
 * results delivered on the main thread.
 */
package cn.galdevia.poster.mvp.module;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FontStyleModule extends BaseModule {
    public Disposable getFontLanguage(ResultSubscribe<List<FontLanguageBean>> subscribe) {
        return getService().getFontLanguage()
                .compose(RxTransformer.<List<FontLanguageBean>> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable getFonts(int type, String language, ResultSubscribe<List<Font>> subscribe) {
        // The third query argument is always "1"; callers choose only the type and the language.
        return getService().getFontList(type, language, "1")
                .compose(RxTransformer.<List<Font>> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable getFontEffects(int id, ResultSubscribe<List<FontStyleBean>> subscribe) {
        // Looks up the effects for one font id and returns them as a list of FontStyleBean.
        return getService().fontEffects(id)
                .compose(RxTransformer.<List<FontStyleBean>> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }
}
