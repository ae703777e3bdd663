/*
 * Makes one entry of a group event's member list tappable. On tap it reads the member at the
 * stored index of the event's relation list and passes that member to the chat list's person-click
 * listener. It is drawn in the theme's accent colour without underline, as GroupClickSpan is.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.R;

/**
 * One member's name in a group event's list of members (its body is lost; written from its
 * callers): a tap opens the member at [index] of the event's relation list, drawn as the other
 * name spans are.
 */
public final class RelationIndexClickSpan extends ClickableSpan {
    private final JTChatsListAdapter.OnPersonClickListener listener;
    private final GroupMemberInfo info;
    private final int index;
    private final Context context;

    public RelationIndexClickSpan(JTChatsListAdapter.OnPersonClickListener listener, GroupMemberInfo info, int index, Context context) {
        this.listener = listener;
        this.info = info;
        this.index = index;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The list is read at tap time, not at construction, so the index must still be in range
        // then or get throws.
        GroupMemberInfo.RelationListBean member = info.getRelationList().get(index);
        // A null listener turns the tap into a no-op, although the member lookup above still runs
        // first.
        if (listener != null) {
            listener.onPersonClick(Person.create(null, member.getUserUri(), member.getDisplayName()));
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The colour is resolved from the stored context's theme on every draw.
        textPaint.setColor(ThemeUtils.resolveThemeInt(context, R.attr.attr_draw_state));
        textPaint.setUnderlineText(false);
    }
}
