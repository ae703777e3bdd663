package com.zenrimex.cyvabex.doodle.sticker

/**
 * 对象改变事件
 */
class DoodleObjectActionEvent(val doodleObject: DoodleObject)
