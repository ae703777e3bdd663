/*
 * Bundles a preview data buffer with its orientation, width and height.
 */
package com.zenrimex.cyvabex.jtcamera

import java.nio.ByteBuffer

data class JtCameraPreview(val dataBuffer: ByteBuffer, val orientation: Int, val width: Int, val height: Int)
