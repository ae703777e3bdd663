/*
 * Event that carries only the id of the doodle object to delete.
 */
package com.zenrimex.cyvabex.doodle.sticker

class DoodleObjectDeleteEvent(val id: Int)
