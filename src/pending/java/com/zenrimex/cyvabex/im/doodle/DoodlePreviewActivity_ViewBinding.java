/*
 * Connects DoodlePreviewActivity to its views. The send image goes into ivSend and its clicks call
 * onSend, doodleLayout is filled, and clicks on the close view call onClose; both click handlers
 * use debouncing listeners. The send and close views are kept here so unbind can remove their
 * listeners. target is nulled before that, so repeated unbind calls return early.
 */
package com.zenrimex.cyvabex.im.doodle;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.cyvabex.R;

public class DoodlePreviewActivity_ViewBinding implements Unbinder {
    private DoodlePreviewActivity target;

    private View sendView;
    private View closeView;

    public DoodlePreviewActivity_ViewBinding(final DoodlePreviewActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding: the view is found once and then
        // cast to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onSend'");
        target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSend();
            }
        });
        target.doodleLayout = Utils.findRequiredViewAsType(source, R.id.doodle_layout,
                "field 'doodleLayout'", DoodleLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.ivSend = null;
        target.doodleLayout = null;
        target = null;

        sendView.setOnClickListener(null);
        sendView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
