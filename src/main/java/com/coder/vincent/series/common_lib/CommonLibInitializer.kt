package com.coder.vincent.series.common_lib

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import appcontext.ApplicationHolder

class CommonLibInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initCommonLib(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No other initializers have to run before this one.
        return emptyList()
    }

    // Hands the application instance to the shared library holder at startup.
    fun initCommonLib(context: Context) {
        // Throws ClassCastException unless the given context is the Application instance itself.
        ApplicationHolder.initialize(context as Application)
    }
}
