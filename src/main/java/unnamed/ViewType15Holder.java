package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

/**
 * A voice message (view types 15 to 18, row_item_message_voice[_with_text]_in/out). Body lost; written
 * from its site (CallLogAdapter cases 15-18 and onViewRecycled, which hides loadingView): the
 * transcript's loading view (the other version's VoiceMessageViewHolder.kt keeps it as a
 * JTChatSpeechToTextLoadingView set while a transcript loads) starts unset; the row binds as every
 * chat row does. Playback and the transcript bubble need classes that exist nowhere.
 */
public final class ViewType15Holder extends CallLogViewHolder {

    /** The transcript's loading placeholder, when the row shows one. */
    public View loadingView;

    public ViewType15Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);

    }
}
