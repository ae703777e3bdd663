/*
 * Shows the screen that follows creating a boomerang web call. The WebCall arrives as the
 * parcelable "webCall" extra that start puts in the intent, and onCreate finishes at once if it is
 * missing. The success text places the call's label inside a clickable span, and tapping it opens
 * a preview dialog for the same WebCall. The background artwork is chosen by locale. onShare
 * builds share text from the call's URL and hands it to SnsShare, and onClose simply finishes.
 */
package com.zenrimex.cyvabex.ui.boomerang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrimex.cyvabex.analytics.Analytics3;
import com.zenrimex.cyvabex.db.WebCall;
import com.zenrimex.cyvabex.snsshare.ShareParams;
import com.zenrimex.cyvabex.snsshare.ShareText;
import com.zenrimex.cyvabex.snsshare.SnsShare;
import com.cyvabex.R;
import com.cyvabex.ui.LocaleHelper;
import com.cyvabex.ui.NotificationStyle;

public class BoomerangShareActivity extends BoomerangBaseActivity {

    @BindView
    ImageView ivShareBg;
    @BindView
    ImageView ivClose;
    @BindView
    TextView tvCreatedTitle;
    /**
     * Set in onCreate from the intent extra. The span's click handler and onShare both read it
     * later.
     */
    WebCall webCall;

    @Override
    protected final String getPageName() {
        return "BoomerangShareActivity";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_boomerang_share;
    }

    @Override
    protected final boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected final String getToolbarTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webCall = getIntent().getParcelableExtra("webCall");
        // Without a call there is no label or URL to show, so the screen closes before any view is
        // touched.
        if (webCall == null) {
            finish();
            return;
        }
        final int label = R.string.boomerang_created_successfully;
        // The label is inserted at the placeholder; that range becomes clickable
        int p = getString(label).indexOf("%s");
        // p is found in the unformatted pattern, which works because formatting leaves the text
        // before %s unchanged. For example, a pattern "Created %s" gives p = 8, and a label "Demo"
        // then yields a span from 8 to 12. The pattern must contain %s, with no other format
        // argument ahead of it.
        SpannableString ss = new SpannableString(getString(R.string.boomerang_created_successfully, webCall.getLabel()));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BoomerangPreviewDialog.show(getSupportFragmentManager(), BoomerangPreviewDialog.createArguments(webCall));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(BoomerangShareActivity.this, R.color.boomerang_theme_color));
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, p, p + webCall.getLabel().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCreatedTitle.setText(ss);
        // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
        // highlight hides the tap flash.
        tvCreatedTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvCreatedTitle.setHighlightColor(Color.TRANSPARENT);
        String language = LocaleHelper.getLocale(this).toString();
        // Locale strings such as zh_CN and zh_TW both start with "zh" and get the Chinese artwork.
        // Every other locale gets the English one.
        ivShareBg.setBackgroundResource(language.startsWith("zh") ? R.drawable.boomerang_share_cn : R.drawable.boomerang_share_en);
        Button btnShare = findViewById(R.id.btn_share);
        applyButtonStyle(btnShare);
        ViewCompat.setBackground(ivClose, NotificationStyle.getCloseDrawable());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Analytics3.logEvent(this, "webCallShareViewShow");
    }

    /**
     * The extra key must match the one onCreate reads, or the new screen finishes immediately.
     */
    public static void start(Context context, WebCall webCall) {
        Intent intent = new Intent();
        intent.setClass(context, BoomerangShareActivity.class);
        intent.putExtra("webCall", webCall);
        context.startActivity(intent);
    }

    /**
     * Logs the click, then joins the share string and the call URL through ShareText and
     * ShareParams. The resulting content goes to SnsShare along with the Share string.
     */
    public void onShare(View view) {
        Analytics3.logEvent(this, "webCallShareClickedInShareView");
        ShareText shareText = new ShareText(getString(R.string.boomerang_share), webCall.getUrl());
        ShareParams shareParams = new ShareParams(1, "boomerangShare", shareText.content);
        SnsShare.share(this, getString(R.string.Share), shareParams.content, null);
    }

    public void onClose(View view) {
        finish();
    }
}
