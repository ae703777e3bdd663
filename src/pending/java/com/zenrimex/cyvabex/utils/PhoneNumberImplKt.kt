/*
 * Resolves the user's country and checks phone numbers against a country code. readPhoneNumberInfo
 * picks an ISO country code through a chain of fallbacks, then looks up its name and dialing code.
 * getPropPhone drops one leading zero, formats the number, and checks it. It reports every
 * rejection as MtcException(1).
 */
package com.zenrimex.cyvabex.utils

import android.content.Context
import android.text.TextUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.model.CountryManager
import com.cyvabex.ui.MtcUtils
import java.util.Locale

/**
 * 获取当前用户的国家信息，包含 iso2cc、countryName 和 countryCode
 */
fun readPhoneNumberInfo(context: Context, useCnDefault: Boolean = false, blankFallback: Boolean = false): UserPhoneNumberInfo {
    // useCnDefault forces CN. Otherwise the SIM country ISO is read, and null becomes empty.
    var iso2cc = if (useCnDefault) "CN" else ""
    if (TextUtils.isEmpty(iso2cc)) iso2cc = MtcUtils.getSimCountryIso(context).orEmpty()

    // blankFallback 时取不到国家则默认 CN
    if (blankFallback && iso2cc.isBlank()) {
        iso2cc = "CN"
    }
    // The last fallback is the locale's country in upper case, and a blank locale country gives
    // US. When blankFallback is set, this branch is skipped because CN was already assigned.
    if (iso2cc.isBlank()) {
        iso2cc = Locale.getDefault().country.let { if (it.isBlank()) "US" else it.uppercase(Locale.US) }
    }

    val countryName = CountryManager.getCountry(iso2cc)
    val countryCode = if ("".isBlank()) CountryManager.getCountryCode(context, iso2cc) else ""
    return UserPhoneNumberInfo(iso2cc = iso2cc, countryName = countryName, countryCode = countryCode)
}

fun getPropPhone(countryCode: String, nationalNumber: String): String {
    val stripped = nationalNumber.startsWith("0")
    val trimmedNumber = if (stripped) nationalNumber.substring(1) else nationalNumber
    var number = Utils.formatNumberWithCountryCode(countryCode, trimmedNumber)
    val length = number.length
    if (countryCode == "+86") {
        // Formatted +86 numbers must be 12 to 14 characters long. At 14 they need the prefix +861
        // (for example +8613812345678), at 13 they need +86574, and at 12 they need +8610.
        if (length !in 12..14) {
            throw MtcException(1)
        }
        if (length == 14) {
            if (!number.startsWith("+861")) {
                throw MtcException(1)
            }
        }
        if (length == 13) {
            if (!number.startsWith("+86574")) {
                throw MtcException(1)
            }
        }
        if (length == 12) {
            if (!number.startsWith("+8610")) {
                throw MtcException(1)
            }
        }
    } else {
        try {
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            // The number is parsed with CN as the default region and must be both possible and
            // valid.
            val phonenumber = phoneNumberUtil.parse(number, "CN")
            val isPossible = phoneNumberUtil.isPossibleNumber(phonenumber)
            val isValid = phoneNumberUtil.isValidNumber(phonenumber)
            if (!isPossible || !isValid) {
                // 去掉开头的 0 后无效时，用原始号码再检查一次
                if (!stripped) {
                    throw MtcException(1)
                }
                // This retry happens only when a zero was stripped. The original national number,
                // zero included, gets the country code prefixed and is checked again.
                number = Utils.formatNumberWithCountryCode(countryCode, countryCode + nationalNumber)
                val phonenumber1 = phoneNumberUtil.parse(number, "CN")
                val isPossible1 = phoneNumberUtil.isPossibleNumber(phonenumber1)
                val isValid1 = phoneNumberUtil.isValidNumber(phonenumber1)
                if (!isPossible1 || !isValid1) {
                    throw MtcException(1)
                }
            }
        } catch (e: Exception) {
            // Any failure, including parse errors and the MtcException thrown above, comes out as
            // MtcException(1).
            throw MtcException(1)
        }
    }
    return number
}
