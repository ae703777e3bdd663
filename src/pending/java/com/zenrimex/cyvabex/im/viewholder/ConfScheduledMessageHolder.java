/*
 * Shows a scheduled-conference invite as a chat card. After the base holder binds the message, the
 * call log's user data is parsed into schedule info, which fills a title and a content body.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import java.util.Objects;

import org.json.JSONException;

class ConfScheduledMessageHolder extends MessageHolder {

    /**
     * Set by ConfScheduledMessageHolder_ViewBinding from tv_conf_scheduled_title; it holds the
     * localized invite line.
     */
    @BindView
    public TextView mConfScheduledTitle;

    /**
     * Bound to tv_content, the same id the call holder binding uses for its text.
     */
    @BindView
    public TextView mContent;

    public ConfScheduledMessageHolder(View itemView, int offsetScreen, ChatSupportFragment fragment, RecyclerView chatListView) {
        super(itemView, offsetScreen, fragment, chatListView);
    }

    @Override
    public void setMessage(CallLog logInfo, boolean selectedMode) throws JSONException {
        // The base bind runs first; if it throws JSONException, neither card text is changed.
        super.setMessage(logInfo, selectedMode);
        // User data must parse to schedule info; a null result throws NullPointerException from
        // the check below.
        ImConfScheduleInfo confScheduleInfo = JSONHelper.fromJson(logInfo.getUserData(), ImConfScheduleInfo.class);
        Objects.requireNonNull(confScheduleInfo);
        // Title shows the chairman's name and the app name through the localized invite format.
        mConfScheduledTitle.setText(getContext().getString(R.string.conf_scheduled_invite, confScheduleInfo.getChairmanName(), MtcDelegate.getAppName(getContext())));
        // The body text comes entirely from ConfScheduledUtils; this holder adds no formatting.
        mContent.setText(ConfScheduledUtils.getConfScheduledCardContent(getContext(), confScheduleInfo));
    }

}
