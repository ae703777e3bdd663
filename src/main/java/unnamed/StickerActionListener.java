package unnamed;

import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;

/**
 * What the chat's emoji and sticker pages report to the input panel that hosts them
 * (im.BottomActionPanel): an emoji picked, a sticker sent, deleted or downloaded, a pack item sent,
 * or the "add custom sticker" tile tapped.
 */
public interface StickerActionListener {
    /**
     * emojiName travels with the picked characters, so a listener does not need to look the name
     * up itself.
     */
    void onEmojiSelected(CharSequence emoji, String emojiName);

    void onAddCustomSticker();

    void onStickerSend(ROSticker item);

    void onStickerDelete(ROSticker item);

    void onStickerDownload(ROSticker item);

    /**
     * Pack items are ROStickerPackItem, not ROSticker, so sending one has its own callback.
     */
    void onStickerItemSend(ROStickerPackItem item);
}
