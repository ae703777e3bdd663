/*
 * Adds the chat-history summary TextView to the base message binding, resolved from
 * tv_chat_history_summary after the base fields are bound. The lookup throws if that id is
 * missing.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class ChatHistoryMessageHolder_ViewBinding extends MessageHolder_ViewBinding {

    public ChatHistoryMessageHolder target;

    @UiThread
    public ChatHistoryMessageHolder_ViewBinding(ChatHistoryMessageHolder target, View view) {
        super(target, view);
        this.target = target;
        target.tvSummary = Utils.findRequiredViewAsType(view, R.id.tv_chat_history_summary, "field 'tvSummary'", TextView.class);
    }
}
