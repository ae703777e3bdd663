/*
 * Drives a voice-recording overlay from the touches on a record button. onTouch stores the Y of
 * ACTION_DOWN, and startRecord then adds a full-screen IMRecordVoiceView that starts from that Y.
 * The view's callbacks start the recorder and volume polling, then finish or cancel. A finish
 * shorter than one second is treated as a cancel.
 */
package com.zenrimex.cyvabex.im

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class IMRecordVoiceViewHelper(private val activity: Activity, val listener: RecorderListener) : View.OnTouchListener {

    companion object

    private var voiceRecordView: IMRecordVoiceView? = null
    /**
     * Set on ACTION_DOWN, so onTouch must see the press before startRecord runs.
     */
    private var startRawY = 0f
    private val voiceRecordViewListener = object : RecordVoiceViewListener {
        override fun onRecorderStarted() {
            SoundRecorderManager.getInstance().startRecord()
            startGetVolume()
            listener.onRecorderStarted()
        }

        override fun onRecorderFinished() {
            stopRecord(false)
        }

        override fun onRecorderCanceled() {
            stopRecord(true)
        }
    }

    /**
     * The overlay is added to the activity's content view at match-parent size in both directions.
     */
    fun startRecord(recordBtn: View, recordViewGravity: Int) {
        val decorView = activity.findViewById<ViewGroup>(android.R.id.content)
        voiceRecordView = IMRecordVoiceView(activity).apply {
            setListener(voiceRecordViewListener)
            decorView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        voiceRecordView!!.startRecord(recordBtn, startRawY, recordViewGravity)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            startRawY = event.rawY
        }
        voiceRecordView?.handleTouchEvent(event)
        // Returning false leaves the event unconsumed; the overlay only observes it.
        return false
    }

    /**
     * Must follow startRecord, since it dereferences the overlay. It removes the overlay and
     * detaches its listener first.
     */
    fun stopRecord(cancel: Boolean) {
        val decorView = activity.findViewById<ViewGroup>(android.R.id.content)
        voiceRecordView!!.apply {
            setListener(null)
            decorView.removeView(this)
        }
        if (!cancel) {
            val millis = SoundRecorderManager.getInstance().sampleLength
            // A sample of 999 ms falls through to the cancel branch below; 1000 ms or more is kept
            // and reported with its file.
            if (millis >= 1000L) {
                SoundRecorderManager.getInstance().stopRecord(false)
                listener.onRecorderFinished(SoundRecorderManager.getInstance().sampleFile, millis)
                return
            }
        }
        SoundRecorderManager.getInstance().stopRecord(true)
        listener.onRecorderCanceled()
    }

    fun startGetVolume() {
        // Polls every 40 ms, starting at once. With an amplitude of 16384 the volume is 50. At
        // tick 50 the time shown is 50 × 40 / 1000 = 2 seconds, truncated by Long division.
        // Binding to the overlay ends polling when it is removed.
        Observable.interval(0, 40, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThread())
                .doOnNext { interval ->
                    val volume = (SoundRecorderManager.getInstance().maxAmplitude / 32768.0f * 100).toInt()
                    voiceRecordView!!.updateVolume(volume)
                    voiceRecordView!!.updateTime(interval * 40 / 1000)
                }
                .compose(RxLifecycleAndroid.bindView(voiceRecordView!!))
                .subscribe()
    }
}
