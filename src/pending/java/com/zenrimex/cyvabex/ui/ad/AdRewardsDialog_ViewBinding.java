/*
 * Connects AdRewardsDialog to its layout. The constructor fills tvTitle, tvSummary and tvOk from
 * tv_title, tv_summary and tv_ok. It sends taps on tv_ok to loadAd and taps on cancel to cancel.
 * unbind clears the fields and removes both listeners.
 */
package com.zenrimex.cyvabex.ui.ad;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

public class AdRewardsDialog_ViewBinding implements Unbinder {
    private AdRewardsDialog target;

    private View tvOkView;
    private View cancelView;

    public AdRewardsDialog_ViewBinding(final AdRewardsDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = butterknife.a.b_2.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSummary = butterknife.a.b_2.b(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
        // The same tv_ok view is used both for the tvOk field and for the loadAd click, so the
        // button that shows loading is the one that was tapped.
        view = butterknife.a.b_2.a(source, R.id.tv_ok, "field 'tvOk' and method 'loadAd'");
        target.tvOk = butterknife.a.b_2.c(view, R.id.tv_ok, "field 'tvOk'", ProgressLoadingButton.class);
        tvOkView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.loadAd();
            }
        });
        view = butterknife.a.b_2.a(source, R.id.cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        AdRewardsDialog target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSummary = null;
        target.tvOk = null;

        // The anonymous listeners capture target, so removing them stops both views from calling
        // into a dialog whose fields are now null.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
