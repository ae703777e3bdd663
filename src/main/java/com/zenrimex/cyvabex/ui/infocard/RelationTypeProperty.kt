/*
 * Keeps an Int delegated value and, after every assignment, even of an unchanged value, notifies
 * the given ObservablePerson of BR.relationType.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.cyvabex.BR
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RelationTypeProperty(initialValue: Int,
        private val person: InfoFragment.ObservablePerson) :
        ObservableProperty<Int>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        person.notifyPropertyChanged(BR.relationType)
    }
}
