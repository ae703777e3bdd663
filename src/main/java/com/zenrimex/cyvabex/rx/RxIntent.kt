/*
 * Turns startActivityForResult into an Observable that emits one IntentData and completes. A
 * retained, headless IntentFragment is found or added under the "IntentFragment" tag and launches
 * the intent. Its onActivityResult forwards the result to the current ActivityResultListener,
 * which also acts as the subscription's disposable. Only one listener is held per fragment, so a
 * newer subscription replaces an older one.
 */
package com.zenrimex.cyvabex.rx

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class RxIntent {

    companion object {

        fun startActivityForResult(fragment: Fragment, intent: Intent)
                : Observable<IntentData> {
            // Using the child fragment manager scopes the helper fragment to the calling fragment.
            return ActivityResultSubscribe(fragment.childFragmentManager, intent)
        }
    }

    class IntentFragment : Fragment() {

        var listener: OnActivityResultListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Retaining the instance keeps the fragment, and its listener field, across
            // configuration changes while the launched activity is open.
            retainInstance = true
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            listener?.onActivityResult(resultCode, data)
        }
    }

    interface OnActivityResultListener {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    class IntentData (val resultCode: Int, val data: Intent?)

     class ActivityResultSubscribe (private val fm: FragmentManager,
                                   private val intent: Intent
     ) : Observable<IntentData>() {

         override fun subscribeActual(observer: Observer<in IntentData>) {
             var fragment = fm.findFragmentByTag("IntentFragment") as? IntentFragment
             if (fragment == null) {
                 fragment = IntentFragment()
                 // Committing now attaches the fragment synchronously, which
                 // startActivityForResult below requires; allowing state loss lets it run after
                 // state is saved.
                 fm.beginTransaction().add(fragment, "IntentFragment").commitNowAllowingStateLoss()
             }

             val listener = ActivityResultListener(fragment, observer)
             observer.onSubscribe(listener)
             fragment.listener = listener
             // Request code 1 is fixed; onActivityResult does not check it.
             fragment.startActivityForResult(intent, 1)
         }
     }

    class ActivityResultListener (private val fragment: IntentFragment,
                                  private val observer: Observer<in IntentData>
    ) : MainThreadDisposable(), OnActivityResultListener {

        override fun onActivityResult(resultCode: Int, data: Intent?) {
            if (!isDisposed) {
                observer.onNext(IntentData(resultCode, data))
                // Completing after the single result ends the subscription.
                observer.onComplete()
            }
        }

        override fun onDispose() {
            // Dropping the listener means a result arriving after disposal is ignored.
            fragment.listener = null
        }
    }

}
