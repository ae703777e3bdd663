package com.zenrimex.cyvabex.daily;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenrimex.cyvabex.daily.googlead.GoogleAdHolder;
import com.cyvabex.R;

public class MultiDailyHolderFactory extends DailyHolderFactory {

    public MultiDailyHolderFactory(Context context) {
        super(context);
    }

    @Override
    public DailyHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case DailyItem.ITEM_TYPE_GOOGLE_AD:
                // Google ads reuse the message item layout. Types without a case here, including
                // Facebook ads, fall through to the base factory's message holder.
                View v = getInflater().inflate(R.layout.item_daily_message, parent, false);
                return new GoogleAdHolder(v);
            default:
                return super.createHolder(parent, viewType);
        }
    }
}
