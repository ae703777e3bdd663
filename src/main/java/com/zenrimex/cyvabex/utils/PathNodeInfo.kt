/*
 * Pairs a tracked value with the list of previous-page nodes that lead to it.
 */
package com.zenrimex.cyvabex.utils

class PathNodeInfo<T>(val trackValue: T, val pathNodeList: List<PathNode>)
