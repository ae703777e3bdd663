/*
 * Shows a moment's photos in a nine-grid with 2dp spacing. setPhotos reuses one adapter, swapping
 * in the new photos and selection listener. When there is a single photo, it sets that image's
 * ratio, clamped to the range 1 to 16:9, before the adapter is set.
 */
package com.zenrimex.cyvabex.moment.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.lzy.ninegrid.NineGridView;

import io.realm.RealmList;
import com.zenrimex.cyvabex.moment.db.MomentFile;
import unnamed.MomentPhotosAdapter;
import unnamed.OnIndexSelectedListener;

public final class MomentPhotosView extends NineGridView {
    public MomentPhotosAdapter adapter;

    public MomentPhotosView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        context.getClass();
        attributeSet.getClass();
        // Integer.MAX_VALUE is passed as the single image size.
        setSingleImageSize(Integer.MAX_VALUE);
        setGridSpacing((int) (Resources.getSystem().getDisplayMetrics().density * 2 + 0.5f));
    }

    public final void setPhotos(RealmList<MomentFile> moments, OnIndexSelectedListener ordering) {
        MomentPhotosAdapter momentPhotosAdapter = this.adapter;
        if (momentPhotosAdapter != null) {
            momentPhotosAdapter.photos = moments;
        } else {
            momentPhotosAdapter = new MomentPhotosAdapter(this, moments);
            this.adapter = momentPhotosAdapter;
        }
        momentPhotosAdapter.pageListener = ordering;
        // The ratio applies only to a lone photo; grids of two or more keep the view's own layout.
        if (moments.size() == 1) {
            setSingleImageRatio(clampAspectRatio(moments.get(0).getWidth(), moments.get(0).getHeight()));
        }
        setAdapter(momentPhotosAdapter);
    }

    // R8 moved this helper into the other version's moment store (unnamed.MomentRealmHelper):
    // the single image's width/height ratio, kept between 1 and 16:9
    private static float clampAspectRatio(int width, int height) {
        // A 1080x1920 photo gives 0.5625 and returns 1; a 4000x1000 photo gives 4 and returns
        // 16/9. A zero height with a positive width gives infinity, which also returns 16/9.
        float ratio = width * 1.0f / height;
        if (ratio < 1.0f) {
            return 1.0f;
        } else if (ratio > 16.0f / 9) {
            return 16.0f / 9;
        } else {
            return ratio;
        }
    }
}
