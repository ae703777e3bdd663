/*
 * Binds a voice chat message: it shows the duration in seconds, plays from a chosen position and
 * lets the user seek. While a seek drag lasts, a waveform preview popup is shown. It also shows or
 * hides an unread dot.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.IMUtils;
import com.zenrimex.cyvabex.im.IMVoicePreviewPopup;
import com.zenrimex.cyvabex.im.audio.AudioWaveFormKt;
import com.zenrimex.cyvabex.im.audio.AudioWaveInfo;
import com.zenrimex.cyvabex.im.view.IMProgressView;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMessageHolder extends MessageHolder implements IMProgressView.OnVisibleChangeListener {

    /**
     * A US locale keeps the digits ASCII. The pattern pads seconds to two digits and appends its
     * two suffix characters, so 7 formats as "07" followed by them.
     */
    public final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);

    {
        decimalFormat.applyPattern("00\u2019\u2019");
    }

    public final IMVoiceView imVoiceView;

    /**
     * These two views may be absent from the layout. They stay null then, which is why each use
     * checks for null.
     */
    @Nullable
    @BindView
    public ImageView mUnreadView;

    @Nullable
    @BindView
    public IMProgressView mProgressView;

    /**
     * Set from the message's "duration" field in setMessage. The preview popup also needs it, so
     * it is kept on the holder.
     */
    public long durationInSecs;

    public Disposable waveFormDisposable;
    public IMVoicePreviewPopup imVoicePreviewPopup;

    public VoiceMessageHolder(View itemView, int style, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, style, fragment, recyclerView);

        this.imVoiceView = (IMVoiceView) contentView;

        imVoiceView.setOnPlayPauseClickListener(v -> {
            fragment.playAudioMessage((CallLog) itemView.getTag(), false, IMUtils.Companion.progress2Millis(imVoiceView.getProgress()));
        });
        imVoiceView.setOnPlayPauseLongClickListener(v -> {
            onLongClickContent();
        });

        // The listener's progress field holds the last value shown, so the label is only rewritten
        // when the displayed position changes. The value -1 means the total duration is showing.
        imVoiceView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public int progress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean byuser) {
                // A programmatic reset to 0 shows the full length taken from the seek bar's
                // maximum. Division by 1000 drops the milliseconds, so 65400 ms becomes 65.
                if (progress == 0 && !byuser) {
                    // reach max
                    if (this.progress != -1) {
                        this.progress = -1;
                        imVoiceView.setText(decimalFormat.format(IMUtils.Companion.progress2Millis(seekBar.getMax()) / 1000));
                    }
                } else {
                    if (this.progress != progress) {
                        this.progress = progress;
                        imVoiceView.setText(decimalFormat.format(IMUtils.Companion.progress2Millis(progress) / 1000));
                    }
                }
                if (imVoicePreviewPopup != null) {
                    imVoicePreviewPopup.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback stops while dragging. The waveform loads asynchronously and opens the
                // popup above or below the view depending on isIncoming. Any load error is
                // swallowed, so no popup appears.
                SoundRecorderManager.getInstance().stopPlay();
                CallLog callLog = (CallLog) itemView.getTag();

                waveFormDisposable = AudioWaveFormKt.getWaveForm(getContext(), callLog)
                        .doOnNext((AudioWaveInfo info) -> {
                            imVoicePreviewPopup = new IMVoicePreviewPopup(getContext(), info, durationInSecs)
                                    .setAnimationStyle(R.style.BottomPopAnim)
                                    .showAtAnchorView(imVoiceView, callLog.isIncoming());
                        }).onErrorResumeNext(Observable.empty()).subscribe();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback restarts from the released position, converted to milliseconds.
                // Disposing the waveform load stops a popup from opening after the drag ends.
                fragment.playAudioMessage((CallLog) itemView.getTag(), false, IMUtils.Companion.progress2Millis(seekBar.getProgress()));
                waveFormDisposable.dispose();

                if (imVoicePreviewPopup != null) {
                    imVoicePreviewPopup.dismiss();
                    imVoicePreviewPopup = null;
                }
            }
        });
        if (mProgressView != null) {
            mProgressView.setOnVisibleChangeListener(this);
        }
    }

    @Override
    public void setMessage(CallLog callLog, boolean choiceMode) throws JSONException {
        super.setMessage(callLog, choiceMode);

        // durationInSecs comes from "duration"; the voice view gets the same value in
        // milliseconds. In choice mode the view is disabled, so it cannot be played or seeked.
        JSONObject dataContext = new JSONObject(callLog.getContent());
        durationInSecs = dataContext.optLong("duration");
        imVoiceView.setText(decimalFormat.format(durationInSecs));
        imVoiceView.setDuration(durationInSecs * 1000);
        imVoiceView.bindCallLogLifeCycle(callLog.getLogId());
        imVoiceView.setEnabled(!choiceMode);

        if (mUnreadView != null) {
            // The dot shows only when this message is not the one playing and its state is not
            // 102.
            boolean unread = callLog.getLogId() != SoundRecorderManager.getInstance().getPlayingCallLogId() &&
                    callLog.getState() != 102;
            mUnreadView.setVisibility(unread ? View.VISIBLE : View.GONE);
        }
        if (mProgressView != null) {
            mProgressView.bindCallLogLifeCycle(callLog.getLogId());
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            if (mUnreadView != null) {
                mUnreadView.setVisibility(View.GONE);
            }
        }
    }
}
