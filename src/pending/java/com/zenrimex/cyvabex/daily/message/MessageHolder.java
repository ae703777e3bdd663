/*
 * Binds a Message into a daily row and opens its page on click. Title and subtitle are set
 * directly. The image is first requested from Picasso's offline cache and, if that fails, again
 * from the network. The ad mark stays invisible until an image load succeeds, and then it shows
 * only for TYPE_THIRD_AD messages.
 */
package com.zenrimex.cyvabex.daily.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.stats.AppStats;
import com.zenrimex.cyvabex.daily.DailyHolder;
import com.cyvabex.R;
import com.cyvabex.ui.Theme;

public class MessageHolder extends DailyHolder<Message> {
    TextView dailyTitle;
    TextView dailySubTitle;
    ImageView dailyMedia;
    TextView dailyAdMark;

    public MessageHolder(View itemView) {
        super(itemView);
        dailyTitle = (TextView) itemView.findViewById(R.id.tv_title);
        dailySubTitle = (TextView) itemView.findViewById(R.id.tv_summary);
        dailyMedia = (ImageView) itemView.findViewById(R.id.iv_media);
        dailyAdMark = (TextView) itemView.findViewById(R.id.tv_ad_mark);
    }

    @Override
    public void bindData(Message message, int placeHolderId) {
        super.bindData(message, placeHolderId);
        dailyTitle.setText(message.getTitle());
        dailySubTitle.setText(message.getSubTitle());
        // It is reset to invisible here so a mark appears only after this message's image loads.
        dailyAdMark.setVisibility(View.INVISIBLE);
        dailyAdMark.setBackgroundColor(Theme.getThemeColor());
        // try the offline cache first, fall back to the network on failure
        Picasso.with(itemView.getContext()).load(message.getMedia()).placeholder(placeHolderId).networkPolicy(NetworkPolicy.OFFLINE).into(dailyMedia, new Callback() {
            @Override
            public void onSuccess() {
                // The type is checked only on image success, so a failed image never shows the
                // mark.
                dailyAdMark.setVisibility(message.getType() == Message.TYPE_THIRD_AD ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError() {
                // The network retry keeps the same placeholder, and a second failure leaves the
                // mark hidden.
                Picasso.with(itemView.getContext()).load(message.getMedia()).placeholder(placeHolderId).into(dailyMedia, new Callback() {
                    @Override
                    public void onSuccess() {
                        dailyAdMark.setVisibility(message.getType() == Message.TYPE_THIRD_AD ? View.VISIBLE : View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
    }

    @Override
    public void onItemViewClick(Message message) {
        // The click is recorded with the message id before the page opens with its URL, title and
        // media.
        AppStats.trackMessageClick(itemView.getContext(), message.getId());
        WebViewActivity.start(itemView.getContext(), message.getPageurl(),
                message.getTitle(), message.getMedia());
    }
}
