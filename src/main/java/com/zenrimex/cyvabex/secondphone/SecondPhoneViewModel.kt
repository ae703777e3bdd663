/*
 * Holds, per country code, a list of phone numbers with a cursor, so callers can read the current
 * number and step to the next one. Countries without a stored list return null. The tab value is
 * supplied through the nested factory.
 */
package com.zenrimex.cyvabex.secondphone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SecondPhoneViewModel(var tab: Int) : ViewModel() {

    private val countryToPhoneMap = HashMap<String, PhoneListModel>()

    class PhoneListModel(private val country: String) {
        private var phoneIndex: Int = 0
        private val phoneList = mutableListOf<String>()

        fun getNextPhone(): String? {
            // The cursor only moves forward and stops at the last entry. For [a, b, c], the
            // current number starts as a, and next returns b, then c, then null, with the cursor
            // left on c.
            if (phoneList.isNotEmpty() && phoneIndex != phoneList.size - 1) {
                return phoneList[++phoneIndex]
            }
            return null
        }

        fun getCurrentPhone(): String? {
            return if (phoneList.isEmpty()) {
                null
            } else {
                return phoneList[phoneIndex]
            }
        }

        fun updatePhoneList(phones: List<String>) {
            phoneList.clear()
            phoneList.addAll(phones)
            // Replacing the list resets the cursor to the first number.
            phoneIndex = 0
        }
    }

    fun getNextPhone(country: String): String? {
        return countryToPhoneMap[country]?.getNextPhone()
    }

    fun getCurrentPhone(country: String): String? {
        return countryToPhoneMap[country]?.getCurrentPhone()
    }

    fun updatePhoneList(country: String, phoneList: List<String>) {
        // An existing model is refilled in place; otherwise a new one is filled and stored.
        countryToPhoneMap[country]?.updatePhoneList(phoneList) ?: PhoneListModel(country).also {
            it.updatePhoneList(phoneList)
            countryToPhoneMap[country] = it
        }
    }

    fun removePhoneList(country: String) {
        countryToPhoneMap.remove(country)
    }

    class SecondPhoneViewModelFactory(private val tab: Int) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This returns a SecondPhoneViewModel for any requested modelClass.
            return SecondPhoneViewModel(tab) as T
        }
    }
}
