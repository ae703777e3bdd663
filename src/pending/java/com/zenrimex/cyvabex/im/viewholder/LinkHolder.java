/*
 * Shows a link message as a card. The base holder first fills the shared row parts, then the
 * message content is parsed into a parameters bean whose cover, title and summary fill the card.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;

import java.util.Objects;

import org.json.JSONException;

class LinkHolder extends MessageHolder {
    @BindView
    public ImageView ivCover;
    @BindView
    public TextView tvTitle;
    @BindView
    public TextView tvSummary;

    public LinkHolder(View itemView, int viewType, ChatSupportFragment chatSupportFragment, RecyclerView recyclerView) {
        super(itemView, viewType, chatSupportFragment, recyclerView);
    }

    @Override
    public void setMessage(CallLog callLog, boolean isLeft) throws JSONException {
        super.setMessage(callLog, isLeft);
        ImSystemInfo.MtcImParametersKeyBean bean = JSONHelper.fromJson(callLog.getContent(), ImSystemInfo.MtcImParametersKeyBean.class);
        // If the content yields no bean, rendering stops here with a NullPointerException rather
        // than failing later on a field read.
        Objects.requireNonNull(bean);
        // The cover is center-cropped into a target that wraps ivCover, using whatever URL
        // guessUrl derives from the bean's cover value.
        GlideApp.with(getContext()).load(OSSUtilsKt.guessUrl(bean.getCover())).centerCrop().into(new DrawableImageViewTarget(ivCover));
        tvTitle.setText(bean.getTitle());
        // Both branches set visibility because holders are recycled; an empty or null summary
        // hides the view, so a previous row's text cannot show through.
        if (TextUtils.isEmpty(bean.getSummary())) {
            tvSummary.setVisibility(View.GONE);
        } else {
            tvSummary.setText(bean.getSummary());
            tvSummary.setVisibility(View.VISIBLE);
        }
    }
}
