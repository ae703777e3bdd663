/*
 * Turns JSON strings sent from web pages into analytics events. Each entry point reads an
 * "eventName" and a key/value payload, puts the caller's prefix in front of the name, and hands
 * both to EventTracker or JTAliyunSLSAgent. trackEvent and trackAliyun share the same parsing
 * through getEventName and getKeyAndValues, and they drop the event with a warning log when
 * parsing throws. trackBean instead parses the whole string into a WebTrackBean through JsonUtils.
 * The payload may be a nested object, or an array of alternating keys and values, or either of
 * those encoded as a string.
 */
package com.zenrimex.cyvabex.analytics

import com.google.gson.reflect.TypeToken
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent
import com.zenrimex.cyvabex.bean.WebTrackBean
import ea.EventTracker
import mh.JTLogger
import na.JsonUtils
import org.json.JSONArray
import org.json.JSONObject
import sc.InvalidParamsException

/**
 * For web track
 */
object JTWebTracker {

    private const val TAG = "JTWebTracker"

    @JvmStatic
    fun trackEvent(eventNamePrefix: String, trackJson: String) {
        // The try covers both the JSONObject constructor and the payload parsing, so a malformed
        // body or an InvalidParamsException from an odd-length array ends the call without
        // tracking anything.
        val trackInfo = try {
            val jsonObj = JSONObject(trackJson)
            // optString yields "" when "eventName" is absent, so with prefix "web_" the tracked
            // name becomes just "web_".
            val eventName = getEventName(jsonObj)
            val keyValues = getKeyAndValues(jsonObj, "keyAndValues")
            Pair(eventName, keyValues)
        } catch (e: Throwable) {
            JTLogger.w(TAG, "Can not track for json:$trackJson, error:${e.message}")
            return
        }
        val eventName = trackInfo.first
        val eventKeyValueMap = trackInfo.second
        // The map is null when the JSON has no "keyAndValues" entry, and the event is still
        // tracked.
        EventTracker.track(eventNamePrefix + eventName, eventKeyValueMap)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun trackBean(eventNamePrefix: String, trackJson: String) {
        val trackBean = JsonUtils.parse(trackJson, WebTrackBean::class.java)
        // Both an unparseable string (null bean) and a bean failing its own isValid check are
        // logged and skipped.
        if (trackBean == null || !trackBean.isValid) {
            JTLogger.w(TAG, "Can not track, $trackJson")
            return
        }
        EventTracker.trackKeyValues(eventNamePrefix + trackBean.getEventName(), trackBean.getKeyAndValues())
    }

    @JvmStatic
    fun trackAliyun(eventNamePrefix: String, trackJson: String) {
        val trackInfo = try {
            val jsonObj = JSONObject(trackJson)
            val eventName = getEventName(jsonObj)
            val keyValues = getKeyAndValues(jsonObj, "keyAndValues")
            Pair(eventName, keyValues)
        } catch (e: Throwable) {
            JTLogger.w(TAG, "Can not track for json:$trackJson, error:${e.message}")
            return
        }
        val eventName = trackInfo.first
        val eventKeyValueMap = trackInfo.second
        JTLogger.i(
            TAG, "aliyunTrack eventNamePrefix:$eventNamePrefix, eventName:${eventName}, " +
                    "eventKeyValueMap:${eventKeyValueMap}, trackJson:$trackJson"
        )
        JTAliyunSLSAgent.track(eventNamePrefix + eventName, eventKeyValueMap)
    }

    private fun getEventName(jsonObj: JSONObject): String {
        return jsonObj.optString("eventName")
    }

    /**
     * In case of web tracking event, keyValues could be:
     * 1. json string like `{"1": "value1", ...}`
     * 1. json string like `["1", "value1", ...]`
     * 1. json object like `{"1": "value1", ...}`
     * 1. json array like `["1", "value1", ...]`
     */
    fun getKeyAndValues(jsonObject: JSONObject, key: String): Map<String, Any>? {
        // An absent key gives null rather than an empty map.
        if (!jsonObject.has(key)) {
            return null
        }
        // json object
        val keyValueObj = jsonObject.optJSONObject(key)
        if (keyValueObj != null) {
            return getEventKeyValueMapImpl(keyValueObj)
        }
        // json array
        val keyValueArr = jsonObject.optJSONArray(key)
        if (keyValueArr != null) {
            return parseKeyValueArray(keyValueArr)
        }
        // json string
        val keyValueStr = jsonObject.optString(key).takeIf(String::isNotEmpty)
        if (keyValueStr != null) {
            // A string is parsed as an object first and as an array second; if both fail, the
            // result is null instead of an exception, including for an odd-length array.
            return try {
                // json string for map
                getEventKeyValueMapImpl(JSONObject(keyValueStr))
            } catch (e: Throwable) {
                try {
                    // json string for array
                    parseKeyValueArray(JSONArray(keyValueStr))
                } catch (e: Throwable) {
                    // Unknown type
                    null
                }
            }
        }
        return null
    }

    @Throws(InvalidParamsException::class)
    @Suppress("UNCHECKED_CAST")
    private fun parseKeyValueArray(arr: JSONArray): Map<String, String> {
        // Pairs need an even count: ["a","1","b","2"] becomes {a=1, b=2}, while three elements
        // throw.
        if (arr.length() % 2 != 0) {
            throw InvalidParamsException("invalid params size: ${arr.length()}")
        }
        val keyValues = mutableMapOf<String, String>()
        for (i in 0 until (arr.length() / 2)) {
            // optString turns numbers into text, and a repeated key keeps the value of its later
            // pair.
            keyValues[arr.optString(i * 2)] = arr.optString(i * 2 + 1)
        }
        return keyValues
    }

    @Suppress("UNCHECKED_CAST")
    private fun getEventKeyValueMapImpl(obj: JSONObject): Map<String, Any> {
        // The object is serialized and read back so that nested values come out as plain map and
        // list types.
        return JsonUtils.fromJson(obj.toString(), object : TypeToken<Map<String, Any>>() {}.type)
    }

}
