/*
 * Runs the app's startup steps in a fixed order through the androidx startup Initializer. It first
 * checks guide state, then loads config and initializes Realm. If the config fails to parse, or
 * Realm throws IllegalStateException, it reports a distinct code (-2 or -3) and returns before any
 * later step runs. The remaining setups then run one after another, and control passes to the
 * launch manager last.
 */
package com.zenrimex.cyvabex.initializer

import android.app.Application
import android.content.Context

import androidx.startup.Initializer

import background.TaskScheduler

import bootstrap.EarlySetup

import com.zenrimex.cyvabex.emoji.EmojiManager

import config.AppConfig

import core.ApplicationSetup
import core.ContextSetup
import core.GuideStateChecker

import io.realm.Realm

import launch.LaunchManager

import module.ModuleSetup

import parser.ConfigParseException

import permission.PermissionHelper

import service.ServiceSetup

import startup.StartupReporter

class AppInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        GuideStateChecker.check(context)

        try {
            AppConfig.load(context)
        } catch (e: ConfigParseException) {
            StartupReporter.reportFailure(-2, 0)
            return
        }

        ContextSetup.init(context)
        try {
            Realm.init(context)
        } catch (t: IllegalStateException) {
            StartupReporter.reportFailure(-3, 0)
            return
        }

        ServiceSetup.init()
        EarlySetup.init(context)
        ModuleSetup.init(context)
        PermissionHelper.init(context)
        EmojiManager.init(context)

        // The as cast throws ClassCastException if the context is not an Application.
        ApplicationSetup.init(context as Application)

        // The launch manager is prepared before the task scheduler starts, and it is only started
        // after that.
        LaunchManager.apply {
            prepare(context)
            TaskScheduler.start()
            start(context)
        }
    }

    /**
     * Declares no dependencies, so this initializer does not wait for other initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
