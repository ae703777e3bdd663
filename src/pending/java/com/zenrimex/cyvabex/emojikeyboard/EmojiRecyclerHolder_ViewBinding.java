/*
 * Binds an EmojiRecyclerHolder's title and content text views from a given view and releases them
 * again; the constructor fills the fields, and unbind must run at most once.
 */
package com.zenrimex.cyvabex.emojikeyboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class EmojiRecyclerHolder_ViewBinding implements Unbinder {
    private EmojiRecyclerHolder target;

    public EmojiRecyclerHolder_ViewBinding(EmojiRecyclerHolder target, View source) {
        this.target = target;

        // Optional lookups leave the field null instead of throwing when the id is absent from the
        // layout.
        target.tvEmojiTitle = Utils.findOptionalViewAsType(source, R.id.tv_emoji_title, "field 'tvEmojiTitle'", TextView.class);
        target.tvEmojiContent = Utils.findOptionalViewAsType(source, R.id.tv_emoji_content, "field 'tvEmojiContent'", TextView.class);
    }

    @Override
    public void unbind() {
        EmojiRecyclerHolder target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmojiTitle = null;
        target.tvEmojiContent = null;
    }
}
