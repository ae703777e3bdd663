package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;

public final class FriendAvatarTarget extends t42 {
   public final LiveLocationMapController presenter;
   public final ServerFriend friend;

   public FriendAvatarTarget(LiveLocationMapController presenter, ServerFriend friend) {
      super(0);
      this.presenter = presenter;
      this.friend = friend;
   }

   @Override
   public final void d(Object resource, zbb transition) {
      Bitmap bitmap = (Bitmap)resource;
      this.presenter.avatarsByUid.put(this.friend.getFriendUid(), bitmap);
      k37 marker = (k37)this.presenter.markersByUid.get(this.friend.getFriendUid());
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
         if (py4.a(toUid, this.friend.getFriendUid())) {
            pin = this.presenter.buildLargePinBitmap(this.friend, bitmap);
         } else {
            pin = this.presenter.buildSmallPinBitmap(this.friend, bitmap);
         }
         marker.e(k7f.b(pin));
      }
   }

   @Override
   public final void h(Drawable placeholder) {
   }
}
