/*
 * Keeps the device's primary system locale in a static field. The static initializer reads it from
 * the system resources, and once register has been called, configuration changes update it.
 */
package cn.galdevia.poster.language;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguagesChange implements ComponentCallbacks {

    private static Locale systemLanguage;

    static {
        systemLanguage(Resources.getSystem().getConfiguration());
    }

    static void systemLanguage(Configuration newConfig) {
        // Index 0 of the locale list is the user's first-choice language.
        systemLanguage = newConfig.getLocales().get(0);
    }

    static Locale getSystemLanguage() {
        return systemLanguage;
    }

    static void register(Context context) {
        // The context keeps this callback until it is unregistered.
        context.registerComponentCallbacks(new LanguagesChange());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        systemLanguage(newConfig);
    }

    @Override
    public void onLowMemory() {

    }
}
