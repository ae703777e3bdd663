package org.cyvabex.kotlin.stdlib.app

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import unnamed.ViewBindingDelegate

/**
 * `val binding by FragmentViewDataBindingProperty<XBinding>()`: the data binding of the fragment's
 * view (the layout the fragment was created with), made by the app's [ViewBindingDelegate] and
 * bound to the view's lifecycle.
 */
class FragmentViewDataBindingProperty<T : ViewDataBinding> : ReadOnlyProperty<Fragment, T> {

    private val delegate = ViewBindingDelegate()

    /**
     * Sets the lifecycle owner on every read, so LiveData in the layout follows the view's
     * lifecycle. Reading before the view exists fails, because viewLifecycleOwner is not yet
     * available.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        delegate.getValue<T>(thisRef, property).also { it.lifecycleOwner = thisRef.viewLifecycleOwner }
}
