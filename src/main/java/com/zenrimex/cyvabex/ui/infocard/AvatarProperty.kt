/*
 * Holds a Person as a delegated value and, after every assignment, even of an equal value,
 * notifies the given ObservablePerson that BR.avatar changed.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.model.Person
import com.cyvabex.BR
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AvatarProperty(initialValue: Person,
        private val person: InfoFragment.ObservablePerson) :
        ObservableProperty<Person>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Person, newValue: Person) {
        person.notifyPropertyChanged(BR.avatar)
    }
}
