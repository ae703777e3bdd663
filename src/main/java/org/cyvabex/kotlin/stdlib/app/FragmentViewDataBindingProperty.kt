package org.cyvabex.kotlin.stdlib.app

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val binding by FragmentViewDataBindingProperty<XBinding>()`: the data binding of the fragment's
 * view (the layout the fragment was created with), bound on first read and dropped when the view
 * is destroyed, so a recreated view gets its own binding.
 */
class FragmentViewDataBindingProperty<T : ViewDataBinding> : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val view = thisRef.requireView()
        val bound: T = DataBindingUtil.getBinding(view) ?: DataBindingUtil.bind(view)
            ?: throw IllegalStateException("${property.name}: the view of ${thisRef.javaClass.simpleName} is no data-binding layout")
        val owner = thisRef.viewLifecycleOwner
        bound.lifecycleOwner = owner
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = bound
        return bound
    }
}
