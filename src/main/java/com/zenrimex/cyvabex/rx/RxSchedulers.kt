/*
 * Names the schedulers used across the app. The video and image schedulers are created once and
 * shared, while the others come from RxJava, Android or the Realm executor.
 */
package com.zenrimex.cyvabex.rx

import com.zenrimex.cyvabex.realm.RealmTask
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

class RxSchedulers {

    companion object {
        /**
         * A single thread runs video work strictly one task at a time, in submission order.
         */
        private val VIDEO_THREAD: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
        /**
         * Image work runs on at most two tasks concurrently.
         */
        private val IMAGE_THREAD: Scheduler = Schedulers.from(Executors.newFixedThreadPool(2))

        fun mainThread(): Scheduler {
            return AndroidSchedulers.mainThread()
        }

        fun ioThread(): Scheduler {
            return Schedulers.io()
        }

        fun audioThread(): Scheduler {
            return Schedulers.single()
        }

        fun realmThread(): Scheduler {
            // Each call wraps RealmTask's default executor in a new Scheduler.
            return Schedulers.from(RealmTask.getDefaultExecutor())
        }

        fun videoThread(): Scheduler {
            return VIDEO_THREAD
        }

        fun imageThread(): Scheduler {
            return IMAGE_THREAD
        }
    }
}
