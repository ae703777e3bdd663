/*
 * Shows an unsupported chat message as a single underlined link; tapping it opens the app's market
 * page through ThirdPartAppUtils.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.cyvabex.R;

public class UnSupportMessageHolder extends MessageHolder {

    public UnSupportMessageHolder(View itemView, int style, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, style, fragment, recyclerView);

        SpannableString ss = new SpannableString(getContext().getString(R.string.unsupported_message_please_update));
        // The span covers the whole string, from 0 to its length, so tapping anywhere on the text
        // triggers the jump.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ThirdPartAppUtils.jump2CyvaBexMarket(getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The layout must give a TextView as contentView, or the cast throws. LinkMovementMethod
        // is what passes taps on to the ClickableSpan; without it the link would show but never
        // respond.
        TextView textView = (TextView) contentView;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss);
    }
}
