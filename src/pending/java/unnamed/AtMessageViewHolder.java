package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.view.JTLinkedTextView;

import org.json.JSONException;

/**
 * Shows mention messages with tappable links, and any other type as plain content.
 */
public final class AtMessageViewHolder extends CallLogViewHolder {

    public final JTLinkedTextView linkedTextView;

    public AtMessageViewHolder(View view, int viewType, AdapterCallback adapterCallback, RecyclerView recyclerView) {
        super(view, viewType, adapterCallback, recyclerView);
        View contentView = this.contentView;
        // The content view must be a JTLinkedTextView, or the cast throws.
        JTLinkedTextView linkedTextView = (JTLinkedTextView) contentView;
        linkedTextView.setOnLinkInterceptor(new MultiTypeHolder2(this, 29));
        this.linkedTextView = linkedTextView;
    }

    @Override
    public final void bind(CallLog callLog, boolean z) throws JSONException {
        super.bind(callLog, z);
        String type = callLog.realmGet$type();
        CharSequence sequence;
        if (type != null) {
            // Switching on the hash only narrows the choice; equals still confirms the exact name,
            // since different strings can share a hash.
            switch (type.hashCode()) {
                case 2131:
                    // At, AtAll and AtSelf all use the same mention formatter.
                    if (type.equals("At")) {
                        Context context = itemView.getContext();
                        sequence = CallLogTextFormatter2.formatAtText(context, callLog, new DispatchWrapper(this, 25));
                        linkedTextView.setLinkedText(sequence);
                        return;
                    }
                    break;
                case 63550542:
                    if (type.equals("AtAll")) {
                        Context context2 = itemView.getContext();
                        sequence = CallLogTextFormatter2.formatAtText(context2, callLog, new DispatchWrapper(this, 25));
                        linkedTextView.setLinkedText(sequence);
                        return;
                    }
                    break;
                case 1970596415:
                    if (type.equals("AtSelf")) {
                        sequence = CallLogTextFormatter2.formatAtText(itemView.getContext(), callLog, new DispatchWrapper(this, 25));
                        linkedTextView.setLinkedText(sequence);
                        return;
                    }
                    break;
            }
        }
        // Unknown or null types fall back to the raw content, empty when absent.
        sequence = callLog.getContent();
        if (sequence == null) {
            sequence = "";
        }
        linkedTextView.setLinkedText(sequence);
    }
}
