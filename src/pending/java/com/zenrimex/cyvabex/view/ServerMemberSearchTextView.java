/*
 * A token-completion text view whose tokens are ServerMember entries. Each chosen member is shown
 * as a TextView inflated from item_span_view, holding the member's display name on a themed span
 * background.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.support.v4.view.t;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrimex.cyvabex.utils.AccountHelper;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.view.spantextview.NoFocusTokenCompleteTextView;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

public class ServerMemberSearchTextView extends NoFocusTokenCompleteTextView<ServerMember> {
    public ServerMemberSearchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates with the parent only for layout parameters (attach is false), so the returned view
     * is unattached and the token machinery places it.
     */
    @Override
    protected View createMemberView(ServerMember member) {
        LayoutInflater l = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        l = AccountHelper.wrapInflater(l);
        TextView view = (TextView) l.inflate(R.layout.item_span_view, (ViewGroup) this.getParent(), false);
        view.setText(member.getDisplayName());
        t.a(view, ThemeUtils.getSpanBackground(getContext()));
        return view;
    }

    @Override
    protected ServerMember createMember(String s) {
        return null;
    }
}
