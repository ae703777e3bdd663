package com.zenrimex.cyvabex.event

import android.media.projection.MediaProjection

/** The screen-capture permission's answer: whether it was granted, and the projection it gave. */
class MediaProjectionEvent(val isGranted: Boolean, val mediaProjection: MediaProjection?)
