package com.zenrimex.cyvabex.daily;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrimex.cyvabex.daily.message.MessageHolder;
import com.cyvabex.R;

public class DailyHolderFactory {

    private final LayoutInflater inflater;

    public DailyHolderFactory(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Ignores viewType: every holder is a message holder.
     */
    public DailyHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_daily_message, parent, false);
        return new MessageHolder(v);
    }

    /**
     * Exposed so subclasses inflate with the same context.
     */
    protected LayoutInflater getInflater() {
        return inflater;
    }
}
