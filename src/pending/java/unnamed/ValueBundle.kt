/*
 * Holds a string-keyed map of values. Both constructors copy the source into a new HashMap, so
 * later changes to the source map or bundle do not show here, though arrays inside are shared. The
 * typed getters return the default or null when a key is missing or holds another type. equals and
 * hashCode compare arrays by content, so bundles with equal arrays under the same keys are equal
 * and hash alike. EMPTY is an empty bundle that is passed once to Defaults5.validate.
 */
package unnamed

import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects

class ValueBundle {

    companion object {
        val EMPTY: ValueBundle = ValueBundle(LinkedHashMap<String, Any?>()).also { Defaults5.validate(it) }
    }

    val values: HashMap<String, Any?>

    constructor(other: ValueBundle) {
        this.values = HashMap(other.values)
    }

    constructor(map: LinkedHashMap<String, Any?>) {
        this.values = HashMap(map)
    }

    fun getInt(key: String, default: Int): Int {
        val value = values[key]
        // The value must be an Int; a Long 5 under the key gives the default.
        return if (value is Int) value else default
    }

    fun getString(key: String): String? {
        val value = values[key]
        return if (value is String) value else null
    }

    fun getStringArray(key: String): Array<String>? {
        val value = values[key]
        if (value is Array<*>) {
            // Every element is cast to String, so an array holding any other element makes the
            // cast throw.
            return Array(value.size) { i ->
                value[i] as String
            }
        }
        return null
    }

    fun isString(key: String): Boolean {
        val value = values[key]
        // True for any String value, and false for a missing key or a null value.
        return value != null && String::class.java.isAssignableFrom(value::class.java)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val data = other as ValueBundle
        // Key sets are compared first, so a key present on only one side fails equality even when
        // its value is null.
        if (values.keys != data.values.keys) return false
        val values = data.values
        val values1 = this.values
        for (key in values1.keys) {
            val v = values1[key]
            val v2 = values[key]
            val result = if (v == null || v2 == null) {
                // A null value matches only a null value.
                v === v2
            } else if (v is Array<*> && v2 is Array<*>) {
                // Arrays go to ByteUtil.arraysEqual, because == on two arrays compares references.
                ByteUtil.arraysEqual(v, v2)
            } else {
                v == v2
            }
            if (!result) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        for (entry in values.entries) {
            val value = entry.value
            // An array entry hashes as the key's hash XOR the array's deep content hash, matching
            // how equals compares it. Summing the entries makes the result independent of map
            // order, and the total is then multiplied by 31.
            result += if (value is Array<*>) {
                Objects.hashCode(entry.key) xor Arrays.deepHashCode(value)
            } else {
                entry.hashCode()
            }
        }
        return result * 31
    }

    override fun toString(): String = StringUtils3.appendClosing(
        CollectionUtils.joinToText(values.entries, null, null, null, 0, CaseDispatcher2(3), 31),
        "}",
        StringBuilder("Data {")
    )
}
