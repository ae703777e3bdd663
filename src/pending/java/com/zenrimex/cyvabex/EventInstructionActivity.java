/*
 * Screen that shows an instruction image on a default background, with a back button that closes
 * it. After the layout and title are set up, it asks EventManager whether an event is active. If
 * one is, the event's own image and background replace the defaults.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrimex.cyvabex.model.EventBean;
import com.zenrimex.cyvabex.model.UMMobclickAgent;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

public class EventInstructionActivity extends Activity implements View.OnClickListener {

    private ImageView mEventInstruction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the screen opening with the analytics helper before any layout work.
        UMMobclickAgent.onEvent(this, "random_call_open_instruction", null);
        setContentView(R.layout.activity_event_instruction);
        initViews();
        MtcUtils.setStatusBarColor(this, Color.TRANSPARENT);
        // The default background is set first so that setInstruction can override it; with no
        // active event the default stays.
        getWindow().setBackgroundDrawableResource(R.drawable.background_random_call_default);
        findViewById(R.id.back).setOnClickListener(this);
        setInstruction();
    }

    private void initViews() {
        mEventInstruction = (ImageView) findViewById(R.id.imageView_instruction);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.Random_call_instruction);
        findViewById(R.id.help).setVisibility(View.INVISIBLE);
        // Together with the maximum width, this scales the image down to the screen width while
        // keeping its aspect ratio.
        mEventInstruction.setAdjustViewBounds(true);
        mEventInstruction.setMaxWidth(getMaxWidth());
    }

    /**
     * Uses the display's full pixel width as the limit, so a wide instruction image never grows
     * past the screen edge.
     */
    private int getMaxWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void setInstruction() {
        // hasEvent is checked before getEvent because an event record exists even when the current
        // time is outside its window.
        boolean hasEvent = EventManager.getInstance().hasEvent();
        if (hasEvent) {
            EventBean eventBean = EventManager.getInstance().getEvent();
            mEventInstruction.setImageResource(eventBean.getEventInstructionId());
            getWindow().setBackgroundDrawableResource(eventBean.getEventBgId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }
}
