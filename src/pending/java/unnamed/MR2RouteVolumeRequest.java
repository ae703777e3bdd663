/*
 * Volume controller for one route that forwards volume commands to a media route provider service
 * through the Messenger pair held by MediaRoute2Connection. setVolume and adjustVolume share one
 * path: check the route id, the connection, a live routing controller and a service messenger;
 * take the next request id; pack the value and the route id into a Bundle; and send it with the
 * connection's reply messenger. They differ only in the what code, 7 or 8.
 */
package unnamed;

import android.media.MediaRouter2;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public final class MR2RouteVolumeRequest
    extends RouteVolumeController {

  public MR2RouteVolumeRequest(String routeId, MediaRoute2Connection provider) {
    this.routeId = routeId;
    this.provider = provider;
  }

   public final String routeId;
   public final MediaRoute2Connection provider;

   @Override
   public final void setVolume(int volume) {
      String routeB = routeId;
      // Any missing piece makes the call a silent no-op; nothing is queued for later.
      if (null == routeB) {
         return;
      }
      MediaRoute2Connection provider = this.provider;
      if (null == provider) {
         return;
      }
      Messenger requestMessenger = provider.serviceMessenger;
      MediaRouter2.RoutingController routingController = provider.routingController;
      if (null == routingController
            || routingController.isReleased()
            || (null == requestMessenger)) {
         return;
      }
      // The connection's atomic counter gives each request its own id in arg1, distinct across
      // both methods, even when they are called from different threads.
      int seq = provider.requestIds.getAndIncrement();
      Message req = Message.obtain();
      req.what = 7;
      req.arg1 = seq;
      Bundle data = new Bundle();
      data.putInt("volume", volume);
      data.putString("routeId", routeB);
      req.setData(data);
      req.replyTo = provider.replyMessenger;
      try {
         requestMessenger.send(req);
      } catch (DeadObjectException ex) {
      } catch (RemoteException ex) {
         Log.e("MR2Provider", "Could not send control request to service.", ex);
      }
   }

   @Override
   public final void adjustVolume(int direction) {
      String routeB = routeId;
      if (routeB == null) {
         return;
      }
      MediaRoute2Connection provider = this.provider;
      if (provider == null) {
         return;
      }
      Messenger requestMessenger = provider.serviceMessenger;
      MediaRouter2.RoutingController routingController = provider.routingController;
      if (routingController == null
            || routingController.isReleased()
            || requestMessenger == null) {
         return;
      }
      int seq = provider.requestIds.getAndIncrement();
      Message req = Message.obtain();
      req.what = 8;
      req.arg1 = seq;
      Bundle data = new Bundle();
      // The direction goes under the same volume key that setVolume uses; only the what code tells
      // the two requests apart.
      data.putInt("volume", direction);
      data.putString("routeId", routeB);
      req.setData(data);
      req.replyTo = provider.replyMessenger;
      try {
         requestMessenger.send(req);
      } catch (DeadObjectException ex) {
      } catch (RemoteException ex) {
         Log.e("MR2Provider", "Could not send control request to service.", ex);
      }
   }
}
