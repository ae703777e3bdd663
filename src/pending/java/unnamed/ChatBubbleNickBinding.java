package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvabex.R;

/**
 * View binding for the nick-and-message block (slot 4 of ChatItemBinding3); both text views are
 * required. ObjectParsers.bindRequiredViews' lines, R8 had merged them into ObjectParsers.
 */
public final class ChatBubbleNickBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final TextView tvMessage;
    public final TextView tvNick;

    public ChatBubbleNickBinding(LinearLayout rootView, TextView tvMessage, TextView tvNick) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
        this.tvNick = tvNick;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws, naming the first missing id, unless both tv_message and tv_nick exist under view.
     */
    public static ChatBubbleNickBinding bind(View view) {
        // Tracks the id being checked so the error names the one not found.
        int missingId = R.id.tv_message;
        TextView tvMessage = ViewBindings.findChildViewById(view, R.id.tv_message);
        if (tvMessage != null) {
            missingId = R.id.tv_nick;
            TextView tvNick = ViewBindings.findChildViewById(view, R.id.tv_nick);
            if (tvNick != null) {
                return new ChatBubbleNickBinding((LinearLayout) view, tvMessage, tvNick);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
