/*
 * Pairs a shape string with an integer width; both stay reassignable after construction.
 */
package com.zenrimex.cyvabex.doodle

class DoodleShapeMenuConfig(var shape: String, var width: Int) {

}
