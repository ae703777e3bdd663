/*
 * A property delegate for a fragment's view binding. The first read binds the current view and
 * caches the result, and an observer on the view lifecycle clears the cache when that view is
 * destroyed. One entry point takes a bind function, and the reified one finds the binding class's
 * static bind(View) by reflection. A read is only valid while the fragment has a view.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val binding by viewBinding(XBinding::bind)`: the binding of the fragment's view, bound on first
 * read and dropped when the view is destroyed, so a recreated view gets its own binding.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingProperty(bind)

/** `val binding by viewBinding<XBinding>()`: as above, through the binding class's static bind(View). */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    viewBinding { view -> T::class.java.getMethod("bind", View::class.java).invoke(null, view) as T }

class FragmentViewBindingProperty<T : ViewBinding>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {

    /**
     * Holds the binding for the current view only. It is null before the first read and again
     * after that view's onDestroy.
     */
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A cached binding is returned without binding again.
        binding?.let { return it }
        // requireView throws IllegalStateException when the fragment has no view, for example
        // before onCreateView or after onDestroyView.
        val bound = bind(thisRef.requireView())
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        // A lifecycle that is already DESTROYED would never deliver onDestroy, so the binding is
        // returned but not cached. Otherwise it would stay cached, stale, after the view is gone.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return bound
        // Each new view lifecycle gets its own observer. When it clears the cache, the next read
        // binds the recreated view.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = bound
        return bound
    }
}
