/*
 * Runs the app's startup work as an AndroidX App Startup initializer: create() calls initAll,
 * which loads the config into ConfigHolder first and then initializes each SDK and helper, one
 * after another, on the same context. dependencies() is empty, so this initializer waits on no
 * other initializer.
 */
package com.zenrimex.cyvabex

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.zenrimex.cyvabex.emoji.EmojiSetup
import fc.Logger
import he.ChatSdk
import io.realm.n0_2
import lh.ConfigLoader
import nh.PushSdk
import oe.Theme
import pe.Crash
import vc.Preferences
import vg.AppUtils
import vg.Analytics
import vg.Network
import bd.Ads
import ic.Location

class JTSyncInitializer : Initializer<Unit> {

    companion object

    fun initAll(context: Context) {
        initConfig(context)
        ChatSdk.init(context)
        n0_2.r0(context)
        PushSdk.init(context)
        Analytics.init(context)
        Network.init(context)
        Crash.init()
        Ads.init(context)
        Location.init(context)
        Theme.init(context)
        EmojiSetup.init(context)
        // The cast throws ClassCastException if initAll is given a context that is not an
        // Application.
        AppUtils.init(context as Application)
        Preferences.init(context)
        Logger.init()
        Preferences.start(context)
    }

    fun initConfig(context: Context) {
        ConfigHolder.set(ConfigLoader.load(context))
    }

    override fun create(context: Context) {
        initAll(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
