package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

/**
 * A photo (view types 9 and 10, row_item_message_photo_in/out). Body lost; written from its site
 * (CallLogAdapter cases 9, 10) and the other version's ImageMessageViewHolder.kt: the photo is loaded
 * into the row's image from its preview file, else its local uri, else its server url (the order
 * CallLogViewHolder.loadReplyThumb uses); a tap opens the viewer (CallLogViewHolder.itemClick). The
 * twin's display sizing and parental scan exist nowhere.
 */
public final class ViewType9Holder extends CallLogViewHolder {

    public ViewType9Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);

    }

    @Override
    public final void bind(com.zenrimex.cyvabex.calllog.CallLog callLog, boolean selectionMode) throws org.json.JSONException {
        super.bind(callLog, selectionMode);
        com.zenrimex.cyvabex.db.ROFileUrl url = callLog.realmGet$fileUrl();
        // Nothing beyond the base bind happens when there is no file url or when the row's content
        // view is not an ImageView.
        if (url == null || !(contentView instanceof android.widget.ImageView)) {
            return;
        }
        // A preview file comes first, then the local uri, and the server url only last, so a copy
        // already on the device is shown without a download.
        String source = !android.text.TextUtils.isEmpty(url.getPreviewFilePath()) ? url.getPreviewFilePath()
                : !android.text.TextUtils.isEmpty(url.getLocalUriString()) ? url.getLocalUriString()
                : FileUrlChecker.resolveUrl(url);
        // The load is tied to the content view, so Glide's request follows that view's lifecycle.
        com.zenrimex.cyvabex.loader.GlideApp.with(contentView).load(source).into((android.widget.ImageView) contentView);
    }
}
