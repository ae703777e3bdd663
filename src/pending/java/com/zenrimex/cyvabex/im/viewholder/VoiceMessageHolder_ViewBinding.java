/*
 * Fills VoiceMessageHolder's optional unread-dot and progress views by resource id, after the base
 * class binding has run.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.im.view.IMProgressView;
import com.cyvabex.R;

public class VoiceMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    public VoiceMessageHolder target;

    @UiThread
    public VoiceMessageHolder_ViewBinding(VoiceMessageHolder target, View source) {
        super(target, source);
        this.target = target;

        // An optional lookup gives null when the id is absent, instead of throwing. This is why
        // the holder checks both fields for null.
        target.mUnreadView = Utils.findOptionalViewAsType(source, R.id.iv_dot_unread, "field 'mUnreadView'", ImageView.class);
        target.mProgressView = Utils.findOptionalViewAsType(source, R.id.progress_view, "field 'mProgressView'", IMProgressView.class);
    }
}
