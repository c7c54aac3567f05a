package lib.common.app

import android.app.Application
import android.content.Context

/**
 * Base application: keeps the process-wide context and instance for the static getters.
 */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var context: Context

        @JvmStatic
        lateinit var instance: App
    }
}
