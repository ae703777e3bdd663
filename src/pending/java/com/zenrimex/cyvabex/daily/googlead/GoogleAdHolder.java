/*
 * Shows a wrapped native ad in a daily row and opens it when the row is clicked. bindData accepts
 * only the classes c_2 and d, and takes text from b() and a drawable from the first element of
 * c(). Any other ad class is rejected. On click, the ad is wrapped again as an entry marked Loaded
 * and put into the ad cache. The app's ad manager is then asked to show an ad using the same
 * request options GoogleAdsManager uses.
 */
package com.zenrimex.cyvabex.daily.googlead;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.c_2;
import com.google.android.gms.ads.formats.d;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.adevent.AdLogger;
import com.zenrimex.cyvabex.ads.AdRequest;
import com.zenrimex.cyvabex.ads.NativeAd;
import com.zenrimex.cyvabex.ads.NativeAdLayout;
import com.zenrimex.cyvabex.daily.DailyHolder;
import com.zenrimex.cyvabex.device.DeviceInfo;
import com.cyvabex.R;
import com.cyvabex.ui.Theme;

public class GoogleAdHolder extends DailyHolder<GoogleAd> {

    TextView dailyTitle;
    TextView dailyAdMark;
    ImageView dailyMedia;

    public GoogleAdHolder(View itemView) {
        super(itemView);
        dailyTitle = (TextView) itemView.findViewById(R.id.tv_title);
        dailyMedia = (ImageView) itemView.findViewById(R.id.iv_media);
        dailyAdMark = (TextView) itemView.findViewById(R.id.tv_ad_mark);
    }

    @Override
    public void bindData(GoogleAd ad, int placeHolder) {
        super.bindData(ad, placeHolder);
        // These defaults leave the title empty when b() is null and clear the image when c() is
        // empty.
        String title = "";
        Drawable mediaDrawable = null;
        if (ad.nativeAd instanceof c_2) {
            c_2 nativeAd = (c_2) ad.nativeAd;
            if (nativeAd.b() != null) {
                title = nativeAd.b().toString();
            }
            mediaDrawable = nativeAd.c().isEmpty() ? null : nativeAd.c().get(0).getDrawable();
        } else if (ad.nativeAd instanceof d) {
            d nativeAd = (d) ad.nativeAd;
            if (nativeAd.b() != null) {
                title = nativeAd.b().toString();
            }
            mediaDrawable = nativeAd.c().isEmpty() ? null : nativeAd.c().get(0).getDrawable();
        } else {
            // Any other NativeAd subclass makes binding fail with an unchecked exception.
            throw new IllegalArgumentException("Illegal google ad type");
        }
        dailyTitle.setText(title);
        // The ad mark is always visible on these rows, unlike message rows.
        dailyAdMark.setVisibility(View.VISIBLE);
        dailyAdMark.setBackgroundColor(Theme.getThemeColor());
        dailyMedia.setImageDrawable(mediaDrawable);
    }

    @Override
    public void onItemViewClick(GoogleAd ad) {
        com.zenrimex.cyvabex.ads.NativeAd nativeAd = ad.nativeAd;
        // The entry is marked Loaded before it is cached, and the request below turns auto-load
        // off.
        NativeAd nativeAdEntry = new NativeAd(nativeAd);
        nativeAdEntry.setLoadState(AdLogger.AdLoadState.Loaded);
        NativeAdLayout.AdCache.cacheAd(nativeAdEntry);
        JApplication.instance.getAdManager().showAd(itemView.getContext(), new AdRequest.AdRequestBuilder().setAdType(2).withMedia().withTitle().setAutoLoad(false).withIcon().setPosition("daily").setDeviceId(DeviceInfo.getDeviceId()).build().request);
    }
}
