/*
 * AdMob variant of the sponsored card that supplies the provider name "admob" and the three face
 * layouts for the single, small and multi styles. After the parent binds the faces, the single
 * header is shown only for the "single" style and the multi header for every other style. Both
 * headers are looked up once, after inflation.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyvabex.R;

import java.util.List;

public class AdmobCardView extends SponsoredCardView {
    private View singleHeader;
    protected View multiHeader;

    public AdmobCardView(Context context) {
        this(context, null);
    }

    public AdmobCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdmobCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected String getProvider() {
        return "admob";
    }

    @Override
    protected int getSingleFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_admob_single;
    }

    @Override
    protected int getSmallFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_admob_small;
    }

    @Override
    protected int getMultiFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_admob_multi;
    }

    @Override
    protected void bindFaces(List ads) {
        super.bindFaces(ads);
        // Any style other than "single", including small, counts as multi for the headers.
        boolean equals = "single".equals(cardData.style);
        if (singleHeader != null) {
            singleHeader.setVisibility(equals ? View.VISIBLE : View.GONE);
        }
        if (multiHeader != null) {
            multiHeader.setVisibility(equals ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Either header may be missing from a given layout, which is why bindFaces checks each one
        // for null.
        singleHeader = findViewById(R.id.sponsored_header_single);
        multiHeader = findViewById(R.id.sponsored_header_multi);
    }
}
