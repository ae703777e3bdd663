/*
 * Holds the flags and text that ICallPresenter.setRecordingViewVisible receives. Each setter
 * returns this so calls can be chained, for example new
 * RecordingBean().setSender(true).setText(t). The fields are also public.
 */
package com.zenrimex.cyvabex.call.bean;

public class RecordingBean {

    public boolean isSender;

    public boolean isStartChronometer;

    public String text;

    public boolean isSender() {
        return isSender;
    }

    public RecordingBean setSender(boolean sender) {
        isSender = sender;
        return this;
    }

    public boolean isStartChronometer() {
        return isStartChronometer;
    }

    public RecordingBean setStartChronometer(boolean startChronometer) {
        isStartChronometer = startChronometer;
        return this;
    }

    public String getText() {
        return text;
    }

    public RecordingBean setText(String text) {
        this.text = text;
        return this;
    }
}
