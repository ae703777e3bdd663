package com.zenrimex.cyvabex.daily;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class DailyHolder<T extends DailyItem> extends RecyclerView.ViewHolder {

    T dailyItem;

    public DailyHolder(View itemView) {
        super(itemView);
        // The click passes whatever item was last bound, which is null before the first bindData.
        itemView.setOnClickListener(v -> onItemViewClick(dailyItem));
    }

    /**
     * Subclasses overriding this must call super so clicks see the current item.
     */
    public void bindData(T dailyItem, int position) {
        this.dailyItem = dailyItem;
    }

    public abstract void onItemViewClick(T dailyItem);


}
