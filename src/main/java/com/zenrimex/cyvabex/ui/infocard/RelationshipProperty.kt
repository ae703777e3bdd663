/*
 * Keeps a String delegated value and, after every single assignment, even of an unchanged value,
 * notifies the given ObservablePerson of BR.relationship.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.cyvabex.BR
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RelationshipProperty(initialValue: String,
        private val person: InfoFragment.ObservablePerson) :
        ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        person.notifyPropertyChanged(BR.relationship)
    }
}
