/*
 * Shows a fixed guide card. The CallLog content names a guide, GuideFixedHelpers resolves it, and
 * the resolved object supplies the title, summary and button text from the current context.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedAbstract;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers;
import com.zenrimex.cyvabex.im.ChatSupportFragment;

import java.util.Objects;

import org.json.JSONException;

class GuideFixedHolder extends MessageHolder {

    @BindView
    public TextView tvTitle;
    @BindView
    public TextView tvSummary;
    @BindView
    public TextView tvClickText;

    public GuideFixedHolder(View itemView, int layoutId, ChatSupportFragment fragment, RecyclerView rvChatLogs) {
        super(itemView, layoutId, fragment, rvChatLogs);
    }

    @Override
    public void setMessage(CallLog callLog, boolean allowGif) throws JSONException {
        super.setMessage(callLog, allowGif);
        // A null result from findByType makes requireNonNull throw a NullPointerException, so the
        // three texts are never set from a missing guide.
        GuideFixedAbstract guideService = GuideFixedHelpers.findByType(callLog.getContent());
        Objects.requireNonNull(guideService);
        tvTitle.setText(guideService.getTitleText(getContext()));
        tvSummary.setText(guideService.getSummaryText(getContext()));
        tvClickText.setText(guideService.getButtonText(getContext()));
    }
}
