/*
 * Shows the stickers of a store pack from a Realm-backed list and keeps the grid in step with it.
 * While the adapter is attached to a RecyclerView and the list is managed, a change listener turns
 * Realm change sets into adapter notifications. convert loads each sticker's local file, or a
 * placeholder model when there is none. setAnimating starts or stops the animated drawables in the
 * visible cells.
 */
package com.zenrimex.cyvabex.im.sticker;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

import com.zenrimex.cyvabex.loader.GlideRequests;
import com.zenrimex.cyvabex.loader.GlideRequest;
import com.zenrimex.cyvabex.loader.GlideApp;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;

import io.realm.internal.OsList;

import java.util.Objects;

import unnamed.CallLogList;
import unnamed.PlaceholderModel;
import io.realm.Realm;
import unnamed.RealmListenerUtil;
import unnamed.StickerLoadListener;

public final class JTStoreStickerRecyclerAdapter extends BaseQuickAdapter<ROStickerPackItem, BaseViewHolder> {

    /**
     * The same list is handed to the base adapter as its data, and it is kept here to add and
     * remove the Realm listener.
     */
    public final CallLogList stickerPacks;
    /**
     * Held in a final field so that the instance removed on detach is the same one added on
     * attach.
     */
    public final OrderedRealmCollectionChangeListener realmListener = (data, changeSet) -> {
        RecyclerView.Adapter adapterUpdater = this;
        OrderedCollectionChangeSet changeSet3 = changeSet;
        // Changes that only modify items are notified position by position: a range starting at 2
        // with length 3 notifies 2, 3 and 4. Any insertion or deletion refreshes the whole list.
        // Collection indexes are used as adapter positions without any shift.
        if (changeSet3.getInsertionRanges().length == 0 && changeSet3.getDeletionRanges().length == 0) {
            OrderedCollectionChangeSet.Range[] changes2 = changeSet3.getChangeRanges();

            for (OrderedCollectionChangeSet.Range range : changes2) {
                for (int pos = range.startIndex;pos < range.startIndex + range.length;++pos) {
                    adapterUpdater.notifyItemChanged(pos);
                }
            }
        } else {
            adapterUpdater.notifyDataSetChanged();
        }
    };

    public boolean animating;

    public JTStoreStickerRecyclerAdapter(@NonNull CallLogList stickerPacks) {
        super(2131559075, stickerPacks);
        this.stickerPacks = stickerPacks;
    }

    /**
     * If there is no RecyclerView, the flag is still stored but nothing is started or stopped.
     * Only child views currently attached are touched, and cells whose drawable is not Animatable
     * are skipped.
     */
    public final void setAnimating(boolean animate) {
        if (this.animating != animate) {
            this.animating = animate;

            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }

            for (int i = 0, size = recyclerView.getChildCount(); i < size; i++) {
                View view = recyclerView.getChildAt(i);
                if (view != null) {
                    AppCompatImageView imageView = view.findViewById(R.id.im_sticker_image);
                    if (imageView == null) {
                        continue;
                    }
                    Drawable drawable = imageView.getDrawable();
                    Animatable sticker = (drawable instanceof Animatable) ? (Animatable) drawable : null;
                    if (sticker == null) {
                        continue;
                    }
                    if (animate) {
                        sticker.start();
                    } else {
                        sticker.stop();
                    }
                }
            }
        }
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, ROStickerPackItem item) {
        AppCompatImageView imageView = helper.getView(R.id.im_sticker_image);
        // Clearing first drops any pending load for a sticker this recycled view showed before.
        GlideApp.with(mContext).clear(imageView);

        // A null item, a null file URL, or a null or empty local path all fall through to the
        // placeholder model.
        String url = null;
        if (item != null && item.getFileUrl() != null) {
            String localPath = item.getFileUrl().getLocalUriString();
            if (localPath != null && localPath.length() > 0) {
                url = localPath;
            }
        }
        GlideRequests glide = (GlideRequests) Glide.with(mContext);
        GlideRequest request;
        if (url != null) {
            request = glide.load(url);
        } else {
            PlaceholderModel placeholderModel = new PlaceholderModel(Objects.requireNonNull(mContext), 0, 6);
            request = (GlideRequest) ((GlideRequest) glide.as(Drawable.class)).loadModel(placeholderModel);
        }
        // Both branches end with the same listener setup, built with the image view and this
        // adapter.
        request.listener(new StickerLoadListener(1, imageView, this))
                .into(imageView);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Unmanaged lists have no Realm behind them, so no listener is registered for them; detach
        // runs the same test, so every add is paired with a remove.
        if (stickerPacks.isManaged()) {
            Realm realm = stickerPacks.realm;
            RealmListenerUtil.checkListener(realm, realmListener, true);
            ((OsList) stickerPacks.operator.osList).addListener(stickerPacks, realmListener);
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Removing the listener on detach stops Realm from notifying an adapter that is no longer
        // shown.
        super.onDetachedFromRecyclerView(recyclerView);
        if (stickerPacks.isManaged()) {
            Realm realm = stickerPacks.realm;
            RealmListenerUtil.checkListener(realm, realmListener, true);
            ((OsList) stickerPacks.operator.osList).removeListener(stickerPacks, realmListener);
        }
    }
}
