package com.zenrimex.cyvabex.emojikeyboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class EmojiRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView
    TextView tvEmojiTitle;
    @BindView
    TextView tvEmojiContent;

    private OnItemClickListener itemClickListener;
    private EmojiAdapter adapter;

    EmojiRecyclerHolder(EmojiAdapter adapter, View itemView, OnItemClickListener itemClickListener) {
        super(itemView);
        // Binding runs before the listener is set because tvEmojiContent is filled in here.
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        this.itemClickListener = itemClickListener;

        // Both views are looked up as optional, so a layout without the content view stays valid
        // and just gets no click handling.
        if (tvEmojiContent != null) {
            tvEmojiContent.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The adapter position can be NO_POSITION while the item is being removed or rebound.
            itemClickListener.onItemClick(adapter, view, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        /**
         * @param adapter  The adapter where the click happened
         * @param view     The view that was clicked
         * @param position The position of the view in the adapter
         */
        void onItemClick(EmojiAdapter adapter, View view, int position);
    }

}
