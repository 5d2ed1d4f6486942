package cn.galdevia.poster.language;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import app.util.PrefsUtil;

/**
 * The language the user chose in the language settings: kept in the "album_other" preferences
 * as a language tag, and applied to the resources that every screen reads. No stored tag means
 * the app follows the system language.
 */
public class LocaleUtils {

    static final String KEY_LOCALE = "app_locale";

    public static void changeLocale(Context context, Locale locale) {
        PrefsUtil.putValueTo(context, "album_other", KEY_LOCALE, locale.toLanguageTag());
        apply(context.getApplicationContext().getResources(), locale);
    }

    public static void followSystemLocale(Context context) {
        PrefsUtil.putValueTo(context, "album_other", KEY_LOCALE, "");
        apply(context.getApplicationContext().getResources(), LanguagesChange.getSystemLanguage());
    }

    /** The screen's own resources, switched to the chosen language when one is stored. */
    public static Resources getLocalizedResources(ContextWrapper context) {
        Resources resources = context.getBaseContext().getResources();
        String tag = PrefsUtil.getStringFrom(context.getBaseContext(), "album_other", KEY_LOCALE, "");
        if (!TextUtils.isEmpty(tag)) {
            apply(resources, Locale.forLanguageTag(tag));
        }
        return resources;
    }

    static void apply(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        if (locale.equals(configuration.getLocales().get(0))) {
            return;
        }
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
