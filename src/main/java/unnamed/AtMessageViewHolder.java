/*
 * Displays a call-log entry as linked text in a RecyclerView row, reusing CallLogViewHolder's
 * content view. bind runs the base binding first, then chooses the text by the entry's type. The
 * three mention types go through CallLogTextFormatter2.buildAtMentionsText with onMentionClick as
 * the tap handler. Every other type shows the entry's plain content. The selectionMode flag blocks
 * both link taps and mention taps.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.view.JTLinkedTextView;

import org.json.JSONException;

public final class AtMessageViewHolder extends CallLogViewHolder {

    public final JTLinkedTextView linkedTextView;

    public AtMessageViewHolder(View view, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(view, viewType, host, recyclerView);
        View contentView = this.contentView;
        // The cast requires the base class's content view to be a JTLinkedTextView; any other view
        // throws ClassCastException while the holder is being created.
        JTLinkedTextView linkedTextView = (JTLinkedTextView) contentView;
        // MultiTypeHolder2#29 (lost; written from its site, as the first commit's
        // TextMessageHolder does): links are not followed in selection mode.
        linkedTextView.setOnLinkInterceptor(link -> selectionMode);
        this.linkedTextView = linkedTextView;
    }

    @Override
    public final void bind(CallLog callLog, boolean z) throws JSONException {
        super.bind(callLog, z);
        String type = callLog.realmGet$type();
        CharSequence sequence;
        if (type != null) {
            // This is a string switch in hash-then-equals form: each case constant is the hash of
            // the string tested below it, e.g. "At" gives 65*31+116 = 2131. The equals call rules
            // out a colliding hash, and a mismatch breaks out to the plain-content path.
            switch (type.hashCode()) {
                case 2131:
                    if (type.equals("At")) {
                        Context context = itemView.getContext();
                        sequence = CallLogTextFormatter2.buildAtMentionsText(context, callLog, this::onMentionClick);
                        linkedTextView.setLinkedText(sequence);
                        return;
                    }
                    break;
                case 63550542:
                    if (type.equals("AtAll")) {
                        Context context2 = itemView.getContext();
                        sequence = CallLogTextFormatter2.buildAtMentionsText(context2, callLog, this::onMentionClick);
                        linkedTextView.setLinkedText(sequence);
                        return;
                    }
                    break;
                case 1970596415:
                    if (type.equals("AtSelf")) {
                        sequence = CallLogTextFormatter2.buildAtMentionsText(itemView.getContext(), callLog, this::onMentionClick);
                        linkedTextView.setLinkedText(sequence);
                        return;
                    }
                    break;
            }
        }
        // Reached for a null type or any type other than the three mention kinds; a null content
        // becomes the empty string, so the view is always given text.
        sequence = callLog.getContent();
        if (sequence == null) {
            sequence = "";
        }
        linkedTextView.setLinkedText(sequence);
    }

    /**
     * DispatchWrapper's default branch (#25), un-merged here: a tapped mention opens the
     * person, except a group and while the list is in selection mode.
     */
    private void onMentionClick(Person person) {
        // selectionMode is read when the tap happens, so a mode change after binding takes effect
        // without rebinding.
        if (!MtcExtUtils.isNineNineDashId(person.uid) && !selectionMode) {
            showRelationDetails(person);
        }
    }
}
