/*
 * Builds the view holder for one chat row from its view type. Each type picks a holder class and a
 * layout, inflates that layout through data binding without attaching it, and passes the root view
 * to the holder along with the view type, the owning fragment and the list. Type 1 gives the guide
 * row and type 2 the info row. From 3 to 30, types come in pairs: the odd value uses an incoming
 * layout and the next even value uses the outgoing layout of the same holder class. Any other
 * value falls back to the unsupported-message holder.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.cyvabex.R;

public class MessageHolderFactory {

    /**
     * The holder receives the same viewType it was built for, so holders that style themselves by
     * type depend on these numbers staying fixed; the sticker holder, for example, tests for 19.
     * The inflater comes from the given context, not from the parent's context.
     */
    public static MessageHolder create(Context context, ViewGroup parent, int viewType, ChatSupportFragment chatSupportFragment, RecyclerView recyclerView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Worked case: viewType 17 inflates the incoming location layout and returns a
        // LocationMessageHolder, while 18 returns the same class over the outgoing layout, so the
        // class alone does not tell the direction.
        switch (viewType) {
            case 1:
                // RecyclerView adds row views itself, so they must be inflated unattached; the
                // parent only supplies layout parameters for the root.
                return new GuideFixedHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_guide, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 2:
                return new InfoMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_info, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 3:
                return new CallMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_call_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 4:
                return new CallMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_call_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 5:
                // 5 and 6 share TextMessageHolder, and only the inflated layout differs between
                // them.
                return new TextMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_text_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 6:
                return new TextMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_text_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 7:
                return new NameCardMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_name_card_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 8:
                return new NameCardMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_name_card_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 9:
                return new ImageMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_image_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 10:
                return new ImageMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_image_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 11:
                return new VideoMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_video_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 12:
                return new VideoMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_video_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 13:
                return new LinkHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_link_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 14:
                return new LinkHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_link_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 15:
                return new VoiceMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_voice_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 16:
                return new VoiceMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_voice_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 17:
                return new LocationMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_location_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 18:
                return new LocationMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_location_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            // Stickers use 19 and 20; StickerMessageHolder picks its incoming bubble only when
            // handed 19, so renumbering this pair would change its bubble drawable.
            case 19:
                return new StickerMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_sticker_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 20:
                return new StickerMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_sticker_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 21:
                return new GifMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_gif_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 22:
                return new GifMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_gif_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            // Group invites 23 and 24, scheduled conferences 25 and 26, doodles 27 and 28 and chat
            // history 29 and 30 close the paired range; a new type needs a number the caller also
            // produces.
            case 23:
                return new GroupInviteMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_group_invite_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 24:
                return new GroupInviteMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_group_invite_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 25:
                return new ConfScheduledMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_conf_scheduled_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 26:
                return new ConfScheduledMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_conf_scheduled_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 27:
                return new DoodleMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_doodle_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 28:
                return new DoodleMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_doodle_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 29:
                return new ChatHistoryMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_chat_history_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            case 30:
                return new ChatHistoryMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_chat_history_out, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
            // Unknown types, including 0, negatives and anything above 30, still get a row: the
            // unsupported holder reuses the incoming text layout, so no int value makes this
            // method return null.
            default:
                return new UnSupportMessageHolder(DataBindingUtil.inflate(inflater, R.layout.row_item_message_text_in, parent, false).getRoot(), viewType, chatSupportFragment, recyclerView);
        }
    }
}
