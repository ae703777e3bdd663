/*
 * Clickable text span for a friend's name that serves two hosts, chosen by kind: 0 treats owner as
 * a JTChatsListAdapter, and any other value treats it as a RelationViewHolder. On click,
 * navigateToFragment true runs the parental-control check on the host's activity and subscribes to
 * it. When it is false, the chat adapter path passes the friend, converted to a Person, to its
 * message listener, and the holder path opens its relation details. Drawing in both modes uses a
 * theme colour with no underline.
 */
package unnamed;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.R;

public final class FriendClickableSpan extends ClickableSpan {
    public final boolean navigateToFragment;
    public final Object owner;
    public final ServerFriend friend;
    /**
     * Picks the owner type: 0 for the chat list adapter, anything else for the relation view
     * holder; a mismatched owner fails with ClassCastException at the cast.
     */
    public final int kind;

    public FriendClickableSpan(boolean z, Object obj, ServerFriend serverFriend, int i) {
        this.kind = i;
        this.navigateToFragment = z;
        this.owner = obj;
        this.friend = serverFriend;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Calling getClass on view only forces a NullPointerException when view is null.
                view.getClass();
                JTChatsListAdapter adapter = (JTChatsListAdapter) this.owner;
                if (this.navigateToFragment) {
                    BaseSupportFragmentKt baseSupportFragment = adapter.getBindingHelper();
                    // With no bound fragment, the tap does nothing.
                    if (baseSupportFragment != null) {
                        // The cleaner's FragmentNavigator.navigate(f, true): an obscured friend goes through the
                        // parental check, as the row's other obscured taps.
                        ParentalControlHelper.parentalControl(baseSupportFragment.requireActivity(), true).subscribe();
                    }
                } else {
                    ChatItemClickHandler chatItemClickHandler = adapter.getMessageListener();
                    // A null listener drops the tap silently.
                    if (chatItemClickHandler != null) {
                        chatItemClickHandler.onPersonClick(Person.fromServerFriend(this.friend));
                        return;
                    }
                    return;
                }
                return;
            default:
                view.getClass();
                RelationViewHolder holder = (RelationViewHolder) this.owner;
                if (this.navigateToFragment) {
                    ChatSupportFragment chatSupportFragment = holder.host;
                    // Throws NullPointerException here if the holder has no host fragment.
                    chatSupportFragment.getClass();
                    ParentalControlHelper.parentalControl(chatSupportFragment.requireActivity(), true).subscribe();
                    return;
                }
                holder.showRelationDetails(this.friend);
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.kind) {
            case 0:
                textPaint.getClass();
                // Super runs first so the colour and underline set below override ClickableSpan's
                // default link styling.
                super.updateDrawState(textPaint);
                Context context = JTChatsListAdapter.getAdapterContext((JTChatsListAdapter) this.owner);
                context.getClass();
                // The colour is resolved from a theme attribute against the adapter's context, so
                // it follows the active theme.
                textPaint.setColor(ThemeUtils.resolveThemeInt(context, R.attr.attr_draw_state));
                textPaint.setUnderlineText(false);
                return;
            default:
                textPaint.getClass();
                super.updateDrawState(textPaint);
                // Same styling as kind 0, with the context taken from the holder's item view.
                Context context2 = ((RelationViewHolder) this.owner).itemView.getContext();
                context2.getClass();
                textPaint.setColor(ThemeUtils.resolveThemeInt(context2, R.attr.attr_draw_state));
                textPaint.setUnderlineText(false);
                return;
        }
    }
}
