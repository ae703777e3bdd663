/*
 * Glide target that receives a friend's decoded avatar bitmap and caches it in the map
 * controller's avatar map under the friend's uid. If the controller already holds a marker for
 * that uid, the marker icon is replaced with a pin built from the avatar. The pin is large when
 * the friend is the recipient of the controller's current live-location sharing and small
 * otherwise. Clearing the load does nothing, so the cached bitmap and the icon stay in place.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;

import java.util.Objects;

public final class FriendAvatarTarget extends CustomTarget<Bitmap> {
   public final LiveLocationMapController presenter;
   public final ServerFriend friend;

   public FriendAvatarTarget(LiveLocationMapController presenter, ServerFriend friend) {
      super();
      this.presenter = presenter;
      this.friend = friend;
   }

   @Override
   public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
      Bitmap bitmap = resource;
      // Cached even when no marker exists yet; a later load for the same uid overwrites the entry.
      this.presenter.avatarsByUid.put(this.friend.getUid(), bitmap);
      Marker marker = this.presenter.markersByUid.get(this.friend.getUid());
      if (marker != null) {
         JTLiveLocationSharing sharing = this.presenter.currentSharing;
         String toUid = null;
         if (sharing != null) {
            JTLiveLocationToUser toUser = sharing.getToUser();
            if (toUser != null) {
               toUid = toUser.getUid();
            }
         }

         Bitmap pin;
         // toUid stays null when there is no sharing or no recipient, and Objects.equals accepts
         // that null. The large pin is then chosen only if the friend's uid is null too.
         if (Objects.equals(toUid, this.friend.getUid())) {
            pin = this.presenter.buildLargePinBitmap(this.friend, bitmap);
         } else {
            pin = this.presenter.buildSmallPinBitmap(this.friend, bitmap);
         }
         marker.setIcon(BitmapDescriptorFactory.fromBitmap(pin));
      }
   }

   @Override
   public final void onLoadCleared(@Nullable Drawable placeholder) {
   }
}
