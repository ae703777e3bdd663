/*
 * Keeps a Long delegated value and, after every assignment, even of an unchanged value, notifies
 * the given ObservablePerson of BR.lastOnlineTime.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.cyvabex.BR
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class LastOnlineTimeProperty(initialValue: Long,
        private val person: InfoFragment.ObservablePerson) :
        ObservableProperty<Long>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Long, newValue: Long) {
        person.notifyPropertyChanged(BR.lastOnlineTime)
    }
}
