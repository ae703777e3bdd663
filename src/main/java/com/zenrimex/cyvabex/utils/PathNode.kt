/*
 * Identifies a previous page by its index and name. Equal nodes have equal hashes, so nodes work
 * as map keys or set members.
 */
package com.zenrimex.cyvabex.utils

class PathNode(val prePageIndex: Int, val prePageName: String) {
    override fun equals(other: Any?): Boolean {
        return if (other is PathNode) {
            prePageIndex == other.prePageIndex && prePageName == other.prePageName
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return 31 * prePageIndex + prePageName.hashCode()
    }
}
