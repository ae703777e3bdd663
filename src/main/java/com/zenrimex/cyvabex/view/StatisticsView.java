/*
 * A tabbed overlay that shows a monospace statistics text under four tabs and refreshes it once a
 * second while shown. show() makes the container visible, selects the first tab and posts this
 * view as a Runnable on the static updateHandler. Each run() sends a Message whose what is the
 * current statType and whose obj is this view, then posts itself again while running is true.
 * StatHandler maps that what to one of the four text getters and writes the result into statText,
 * so a tab switch changes what the next tick fetches. hide(), or a tap on the text, removes
 * pending runs and ends the loop.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewKt;

public class StatisticsView extends FrameLayout implements View.OnClickListener, Runnable {

    /**
     * Both are greys at half alpha; selectedColor is the lighter one and marks the active tab.
     */
    public static final int defaultColor = Color.argb(128, 0x99, 0x99, 0x99);
    public static final int selectedColor = Color.argb(128, 0xCC, 0xCC, 0xCC);

    // tabs
    public TextView participantsTab;
    public TextView netTab;
    public TextView natTab;
    public TextView confTab;
    public TextView statText;

    public LinearLayout container;

    /**
     * Set by show() and cleared by hide(); run() posts itself again only while this is true.
     */
    public boolean running;

    /**
     * The active tab: 1 participants, 2 network, 3 NAT, 4 configuration. run() sends it as the
     * message's what, matching StatHandler's cases.
     */
    public int statType = 1;

    public StatisticsView(Context context) {
        super(context);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // semi-transparent white background
        container.setBackgroundColor(0x80FFFFFF);

        float density = getResources().getDisplayMetrics().density;

        // update position layout
        FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.BOTTOM);
        // A 23dp top margin converted to pixels with +0.5 rounding; at density 3 this is 69 px.
        // Below the margin the overlay fills its parent.
        flparams.topMargin = (int) (23 * density + 0.5f);

        // participants tab
        participantsTab = new TextView(context);
        participantsTab.setBackgroundColor(defaultColor);
        participantsTab.setGravity(Gravity.CENTER);
        participantsTab.setText("Participants");
        participantsTab.setTextColor(Color.BLACK);
        participantsTab.setTextSize(16);
        // network tab
        netTab = new TextView(context);
        netTab.setBackgroundColor(defaultColor);
        netTab.setGravity(Gravity.CENTER);
        netTab.setText("NET");
        netTab.setTextColor(Color.BLACK);
        netTab.setTextSize(16);
        // NAT tab
        natTab = new TextView(context);
        natTab.setBackgroundColor(defaultColor);
        natTab.setGravity(Gravity.CENTER);
        natTab.setText("NAT");
        natTab.setTextColor(Color.BLACK);
        natTab.setTextSize(16);
        // CONF tab
        confTab = new TextView(context);
        confTab.setBackgroundColor(defaultColor);
        confTab.setGravity(Gravity.CENTER);
        confTab.setText("CONF");
        confTab.setTextColor(Color.BLACK);
        confTab.setTextSize(16);
        // tab layout
        LinearLayout tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabsLayout.setBackgroundColor(defaultColor);
        // append buttons to tab
        LinearLayout.LayoutParams lllparamsPIC = new LinearLayout.LayoutParams(0,
                (int) (30 * density + 0.5));
        lllparamsPIC.weight = 1;
        tabsLayout.addView(participantsTab, lllparamsPIC);
        tabsLayout.addView(netTab, lllparamsPIC);
        tabsLayout.addView(natTab, lllparamsPIC);
        tabsLayout.addView(confTab, lllparamsPIC);

        LinearLayout.LayoutParams lllparams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        container.addView(tabsLayout, lllparams1);

        // statistics view
        statText = new TextView(context);
        statText.setTextColor(Color.BLACK);
        statText.setTextSize(14);
        statText.setTypeface(Typeface.MONOSPACE);

        ScrollView sv = new ScrollView(context);
        // Pads the scroll view by 5dp on every side, rounded the same way as the top margin.
        ViewKt.setPadding(sv, (int) (density * 5.0F + 0.5));
        sv.addView(statText);

        LinearLayout.LayoutParams lllparams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        container.addView(sv, lllparams2);

        addView(container, flparams);

        // Fill viewport stretches statText to the scroll view's height, so a tap anywhere in the
        // content area reaches statText and hides the overlay.
        sv.setFillViewport(true);

        // tab click responder
        statText.setOnClickListener(this);
        participantsTab.setOnClickListener(this);
        netTab.setOnClickListener(this);
        natTab.setOnClickListener(this);
        confTab.setOnClickListener(this);

        // Sound effects are off on every part, so tab switches and hide taps make no click sound.
        tabsLayout.setSoundEffectsEnabled(false);
        sv.setSoundEffectsEnabled(false);
        container.setSoundEffectsEnabled(false);
        statText.setSoundEffectsEnabled(false);
        participantsTab.setSoundEffectsEnabled(false);
        netTab.setSoundEffectsEnabled(false);
        natTab.setSoundEffectsEnabled(false);
        confTab.setSoundEffectsEnabled(false);
    }

    /**
     * Applies the statistics type in the message to the view carried by it.
     */
    private static class StatHandler extends Handler {

        @Override
        public void handleMessage(final Message msg) {
            // msg.obj is the view that sent the tick; a what outside 1 to 4 is ignored.
            StatisticsView view = (StatisticsView) msg.obj;
            switch (msg.what) {
                case 1:
                    applyStatText(view, readActorStat(view));
                    break;
                case 2:
                    applyStatText(view, readNetworkStat(view));
                    break;
                case 3:
                    applyStatText(view, readMPTStat(view));
                    break;
                case 4:
                    applyStatText(view, readConfigStat(view));
                    break;
                default:
                    break;
            }
        }
    }

    /** Update handler */
    public static Handler updateHandler = new StatHandler();

    /**
     * Static accessors that StatHandler calls, one for each message type; each just calls the
     * matching instance getter.
     */
    public static String readActorStat(StatisticsView view) {
        return view.getActorStat();
    }

    public static String readNetworkStat(StatisticsView view) {
        return view.getNetworkStat();
    }

    public static String readMPTStat(StatisticsView view) {
        return view.getMPTStat();
    }

    public static String readConfigStat(StatisticsView view) {
        return view.getConfigStat();
    }

    public static void applyStatText(StatisticsView view, String text) {
        view.setStatisticsText(text);
    }

    /**
     * Update statistics text.
     */
    private void setStatisticsText(String str) {
        statText.setText(str);
    }

    /**
     * hide.
     */
    public void hide() {
        if (container.getVisibility() != View.GONE) {
            container.setVisibility(View.GONE);
        }
        // Removing the pending run stops further ticks at once. The container is hidden, but the
        // view stays in its parent.
        if (updateHandler != null) {
            updateHandler.removeCallbacks(this);
        }
        running = false;
    }

    /**
     * Runnable is running.
     *
     *@return True if is running
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Select participants statistics tab.
     */
    public final void selectActorTab() {
        // Writes the current text at once instead of waiting for the next tick, highlights only
        // this tab and records statType, so later ticks fetch the same statistics. The other three
        // select methods follow the same pattern.
        statText.setText(getActorStat());
        participantsTab.setBackgroundColor(selectedColor);
        netTab.setBackgroundColor(defaultColor);
        natTab.setBackgroundColor(defaultColor);
        confTab.setBackgroundColor(defaultColor);
        statType = 1;
    }

    /**
     * Select network statistics tab.
     */
    public final void selectNetworkTab() {
        statText.setText(getNetworkStat());
        participantsTab.setBackgroundColor(defaultColor);
        netTab.setBackgroundColor(selectedColor);
        natTab.setBackgroundColor(defaultColor);
        confTab.setBackgroundColor(defaultColor);
        statType = 2;
    }

    /**
     * Select NAT (MPT statistics) tab.
     */
    public final void selectMPTTab() {
        statText.setText(getMPTStat());
        participantsTab.setBackgroundColor(defaultColor);
        netTab.setBackgroundColor(defaultColor);
        natTab.setBackgroundColor(selectedColor);
        confTab.setBackgroundColor(defaultColor);
        statType = 3;
    }

    /**
     * Select configuration tab.
     */
    public final void selectConfigTab() {
        statText.setText(getConfigStat());
        participantsTab.setBackgroundColor(defaultColor);
        netTab.setBackgroundColor(defaultColor);
        natTab.setBackgroundColor(defaultColor);
        confTab.setBackgroundColor(selectedColor);
        statType = 4;
    }

    /**
     * show Statistics view. Statistics view start to update.
     */
    public void show() {
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (updateHandler != null) {
            // update every second
            updateHandler.postDelayed(this, 1000);
        }
        // show() always starts on the participants tab, whichever tab was active before hide().
        selectActorTab();
        // Set after posting; the first run() comes a second later, so it sees the flag set.
        running = true;
    }

    /**
     * On click event.
     *
     * @param v Target view
     *
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Tabs switch the view; any other click, in practice one on statText, hides the overlay.
        if (v.equals(participantsTab)) {
            selectActorTab();
        } else if (v.equals(netTab)) {
            selectNetworkTab();
        } else if (v.equals(natTab)) {
            selectMPTTab();
        } else if (v.equals(confTab)) {
            selectConfigTab();
        } else {
            // hide if user clicks content
            hide();
        }
    }

    /**
     * Runnable task.
     *
     *@see Runnable#run()
     */
    @Override
    public void run() {
        // For example, after selectNetworkTab each tick sends what 2, and StatHandler sets the
        // text from getNetworkStat.
        Message msg = new Message();
        msg.what = statType;
        msg.obj = this;
        updateHandler.sendMessage(msg);
        if (isRunning()) {
            updateHandler.postDelayed(this, 1000);
        }
    }

    /**
     * A null result shows as empty text, because TextView treats null as an empty string.
     */
    private String getActorStat() {
        return null;
    }

    private String getConfigStat() {
        return null;
    }

    private String getMPTStat() {
        return null;
    }

    private String getNetworkStat() {
        return null;
    }
}
