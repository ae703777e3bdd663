package com.zenrimex.cyvabex.doodle.sticker

/**
 * Event that pairs a doodle object id with a MotionEvent action code.
 */
class DoodleObjectTouchEvent(val doodleObjectId: Int, val motionEventAction: Int)
