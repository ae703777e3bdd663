/*
 * Wraps a headless AddFriendFragment so friend requests can be sent from either a fragment or an
 * activity. The chosen FragmentManager is used to find or attach that fragment, but only on the
 * first addFriend call. Later calls reuse the cached instance. Each request stamps the person with
 * the tracker's source path and returns the fragment's Observable of Int.
 */
package com.zenrimex.cyvabex.ui.friends

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.zenrimex.cyvabex.events.PagePathTracker
import com.zenrimex.cyvabex.model.Person

import io.reactivex.Observable

class RxAddFriend {

    @JvmField
    val fm: FragmentManager
    @JvmField
    val rxFragment: Lazy<AddFriendFragment>

    init {
        // Init blocks run before the secondary constructor bodies, so fm is still unassigned here;
        // this works only because the Lazy object reads fm later, inside get().
        rxFragment = getLazySingleton()
    }

    constructor(fragment: Fragment) {
        fm = fragment.childFragmentManager
    }

    constructor(activity: FragmentActivity) {
        fm = activity.supportFragmentManager
    }

    fun getLazySingleton(): Lazy<AddFriendFragment> = object : Lazy<AddFriendFragment> {

        private var fragment: AddFriendFragment? = null

        @Synchronized
        override fun get(): AddFriendFragment {
            var frg = fragment
            // The first call finds or creates the fragment and caches it, and later calls return
            // that cached instance. @Synchronized keeps concurrent first calls from creating two
            // fragments.
            return frg ?: getAddFriendFragment().also { fragment = it }
        }
    }

    fun getAddFriendFragment(): AddFriendFragment {
        var addFriendFragment = fm.findFragmentByTag(TAG) as AddFriendFragment?
        if (addFriendFragment == null) {
            addFriendFragment = AddFriendFragment()
            // Committing now attaches the fragment at once, so a later findFragmentByTag with the
            // same TAG finds it instead of adding a duplicate; allowing state loss lets the commit
            // proceed even after state was saved.
            fm.beginTransaction().add(addFriendFragment, TAG).commitNowAllowingStateLoss()
        }
        return addFriendFragment
    }

    fun addFriend(person: Person, pathTracker: PagePathTracker, asyncStart: () -> Unit, asyncEnd: () -> Unit): Observable<Int> {
        return rxFragment.get().rxAddFriend(person.putUserInfoFromPath(pathTracker.trackFromPath), asyncStart, asyncEnd)
    }

    interface Lazy<V> {
        fun get(): V
    }

    companion object {
        private const val TAG = "AddFriendFragment"
    }
}
