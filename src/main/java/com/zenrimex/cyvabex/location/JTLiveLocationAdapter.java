/*
 * Binds each live location sharing to a list row showing the recipient's avatar, name, address and
 * distance. Row 0 is treated as the current user's own sharing. getMyLocation reads row 0's
 * location, and every later row with a started share and a known location measures its distance
 * from it. refreshSharingItems sends partial-update payloads, and convertPayloads routes them
 * either to a full redraw of the sharing text or to a distance-only redraw. Rows therefore update
 * without rebinding avatars and names.
 */
package com.zenrimex.cyvabex.location;

import com.cyvabex.R;
import com.google.android.gms.maps.model.LatLng;
import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.FriendNameKt;
import unnamed.LocationFormatter;
import kotlin.jvm.internal.Intrinsics;
import com.zenrimex.cyvabex.utils.JTPermissions;

public final class JTLiveLocationAdapter extends BaseQuickAdapter<JTLiveLocationSharing, BaseViewHolder> {
    public JTLiveLocationAdapter(int layoutResId, List<JTLiveLocationSharing> data) {
        super(layoutResId, data);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder helper, JTLiveLocationSharing item) {
        ServerFriend serverFriend = item.getToUser().getServerFriend();
        ((AvatarView) helper.getView(R.id.avatar)).load(serverFriend);
        JTNameTextView nameText = (JTNameTextView) helper.getView(R.id.name);
        // If the recipient is the signed-in profile, the name goes through the live_location_me
        // format with the localized "myself" label; otherwise it is the plain display name.
        nameText.setText(Intrinsics.areEqual(serverFriend.getUid(), ProfileManager.getInstance().uid) ? this.mContext.getString(R.string.live_location_me, FriendNameKt.getDisplayName(serverFriend, null), this.mContext.getString(R.string.myself)) : FriendNameKt.getDisplayName(serverFriend, null));
        nameText.setStatusObject(serverFriend);
        updateSharingText(helper, item);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convertPayloads(BaseViewHolder holder, JTLiveLocationSharing item, List payloads) {
        // "sharingUpdate" wins when both payloads are queued. "mySharingUpdate" only recomputes
        // the distance caption, and only for rows whose share is started and has a location.
        if (payloads.contains("sharingUpdate")) {
            updateSharingText(holder, item);
        } else if (payloads.contains("mySharingUpdate") && Intrinsics.areEqual(item.getToUser().getShareStatus(), "start") && item.getToUser().getLocation() != null) {
            BaseViewHolder caption = holder.setGone(R.id.caption, true);
            Context context = this.mContext;
            double latitude = getMyLocation().getLatitude();
            JTLiveLocation myLocation = getMyLocation();
            caption.setText(R.id.caption, LocationFormatter.formatDistance(context, new LatLng(latitude, myLocation.getLongitude()), new LatLng(item.getToUser().getLocation().getLatitude(), item.getToUser().getLocation().getLongitude())));
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Routes avatar taps to the adapter's item-child click listener.
        holder.addOnClickListener(R.id.avatar);
        return holder;
    }

    /**
     * Picks the address line and caption by case. A started share with a location shows the short
     * address plus update time, and rows after the first also get a distance caption. A started
     * share without a location shows "waiting" on row 0 when fine or coarse location permission is
     * granted, and the no-permission text otherwise. Any other status shows "sharing stopped".
     */
    public final void updateSharingText(BaseViewHolder helper, JTLiveLocationSharing item) {
        int textRes;
        if (Intrinsics.areEqual(item.getToUser().getShareStatus(), "start")) {
            if (item.getToUser().getLocation() != null) {
                String addressShort = item.getToUser().getLocation().getAddressShort();
                if (addressShort != null) {
                    helper.setText(R.id.addressText, this.mContext.getString(R.string.live_location_list_item_address, addressShort, LocationFormatter.formatUpdateTime(this.mContext, item.getToUser().getLocation().getUpdateTime())));
                } else {
                    helper.setText(R.id.addressText, R.string.unknown_address);
                }
                // Other users' rows show their distance from my own location
                JTLiveLocation liveLocation = null;
                // Row 0 is my own sharing and measures no distance. NO_POSITION (-1) for a
                // detached holder takes the same path.
                if (helper.getAbsoluteAdapterPosition() > 0) {
                    liveLocation = getMyLocation();
                }
                // If row 0 has no location yet, getMyLocation returns null and the caption is
                // handled by the branch below.
                if (liveLocation != null) {
                    BaseViewHolder caption = helper.setGone(R.id.caption, true);
                    Context context = this.mContext;
                    double latitude = liveLocation.getLatitude();
                    caption.setText(R.id.caption, LocationFormatter.formatDistance(context, new LatLng(latitude, liveLocation.getLongitude()), new LatLng(item.getToUser().getLocation().getLatitude(), item.getToUser().getLocation().getLongitude())));
                    return;
                }
                helper.setGone(R.id.caption, false);
                return;
            }
            if (helper.getAbsoluteAdapterPosition() <= 0) {
                Context context = this.mContext;
                // Only row 0 checks this device's permissions; either fine or coarse being granted
                // counts. Later rows always get the no-permission text.
                if (JTPermissions.Companion.checkSelfPermissionImpl(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
                    textRes = R.string.waiting_for_location_update;
                } else {
                    textRes = R.string.no_permissions_no_location;
                }
            } else {
                textRes = R.string.no_permissions_no_location;
            }
            helper.setText(R.id.addressText, textRes).setGone(R.id.caption, false);
            return;
        }
        helper.setText(R.id.addressText, R.string.sharing_stopped).setGone(R.id.caption, false);
    }

    /**
     * Returns null when the list has no first item, that item has no recipient, or the recipient
     * has no location yet.
     */
    public final JTLiveLocation getMyLocation() {
        JTLiveLocationSharing myLiveLocation = getItem(0);
        if (myLiveLocation != null) {
            JTLiveLocationToUser toUser = myLiveLocation.getToUser();
            if (toUser != null) {
                return toUser.getLocation();
            }
        }
        return null;
    }

    public final void refreshSharingItems(boolean refreshOthers) {
        // Row 0 is always redrawn through the "sharingUpdate" payload, whether or not the others
        // are refreshed.
        notifyItemChanged(0, "sharingUpdate");
        if (refreshOthers) {
            int i = 0;
            for (Object obj : this.mData) {
                int next = i + 1;
                // i only goes negative if the index overflows int, and the Kotlin helper then
                // throws.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                JTLiveLocationSharing item = (JTLiveLocationSharing) obj;
                // Skips row 0, which was refreshed above, and rows without a started share or a
                // location. Only rows with a distance to recompute are notified.
                if (i > 0 && Intrinsics.areEqual(item.getToUser().getShareStatus(), "start") && item.getToUser().getLocation() != null) {
                    notifyItemChanged(i, "mySharingUpdate");
                }
                i = next;
            }
        }
    }
}
