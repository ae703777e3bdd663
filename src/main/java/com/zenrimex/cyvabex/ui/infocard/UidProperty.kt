/*
 * Keeps a String delegated value and, after every assignment, even of an unchanged value, notifies
 * the given ObservablePerson of BR.uid.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.cyvabex.BR
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UidProperty(initialValue: String,
        private val person: InfoFragment.ObservablePerson) :
        ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        person.notifyPropertyChanged(BR.uid)
    }
}
