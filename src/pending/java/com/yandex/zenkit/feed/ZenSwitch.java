/*
 * Custom on/off switch drawn as a thumb image sliding over a track image. The constructor inflates
 * the layout, looks up both images, loads the four on/off colors and installs a click listener.
 * setCheckedState is the one path that changes state: it recolors both images, moves the thumb
 * with or without animation, and notifies the listener. onLayout reapplies the thumb position once
 * real sizes are known.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvabex.R;

import zen.AdCardData;
import zen.SwitchClickListener;

public class ZenSwitch extends FrameLayout {
    private ImageView track;
    private ImageView thumb;

    /**
     * Called from setCheckedState on every state set, including when the value does not change.
     */
    private AdCardData listener;
    private int thumbColorOn;
    private int thumbColorOff;
    private int trackColorOn;
    private int trackColorOff;
    public boolean checked;

    private OnClickListener clickListener = new SwitchClickListener(this);

    public ZenSwitch(Context context) {
        this(context, null);
    }

    public ZenSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getLayoutId is called from the constructor, so a subclass override runs before that
        // subclass's own fields are initialized.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        track = (ImageView) findViewById(R.id.zen_switch_track);
        thumb = (ImageView) findViewById(R.id.zen_switch_thumb);

        thumbColorOn = context.getResources().getColor(R.color.zen_switch_thumb_color_on);
        thumbColorOff = context.getResources().getColor(R.color.zen_switch_thumb_color_off);
        trackColorOn = context.getResources().getColor(R.color.zen_switch_track_color_on);
        trackColorOff = context.getResources().getColor(R.color.zen_switch_track_color_off);

        setOnClickListener(clickListener);
    }

    /**
     * Checked puts the thumb at the right edge of the content area: width 100, thumb 40 and
     * padding 5 on each side give 100 - 40 - 5 - 5 = 50. Unchecked gives 0.
     */
    private float getThumbTranslation(boolean checked) {
        return checked ? (getWidth() - thumb.getWidth() - getPaddingLeft() - getPaddingRight()) : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Widths are 0 before the first layout, so a translation set earlier is recomputed here
        // with the final sizes.
        thumb.setTranslationX(getThumbTranslation(checked));
    }

    public static void animateChecked(ZenSwitch view, boolean checked) {
        view.setCheckedState(checked, true);
    }

    public static boolean isChecked(ZenSwitch view) {
        return view.checked;
    }

    public final void setCheckedState(boolean checked, boolean animation) {
        this.checked = checked;

        thumb.setColorFilter(checked ? thumbColorOn : thumbColorOff);
        track.setColorFilter(checked ? trackColorOn : trackColorOff);

        if (animation) {
            // Cancelling first keeps a running animation from finishing at the old position.
            thumb.animate().cancel();
            thumb.animate().translationX(getThumbTranslation(checked)).start();
        } else {
            thumb.setTranslationX(getThumbTranslation(checked));
        }

        if (this.listener != null) {
            this.listener.onCheckedChanged(checked);
        }
    }

    protected int getLayoutId() {
        return R.layout.yandex_zen_switch;
    }

    public void setChecked(boolean checked) {
        setCheckedState(checked, false);
    }

    public void setListener(AdCardData listener) {
        this.listener = listener;
    }
}
