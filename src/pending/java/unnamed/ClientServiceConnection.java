/*
 * Bridges a bound service's connection callbacks to a ServiceClient. On connect it installs a
 * service broker under the client's lock, then reports success for the stored request id. On
 * disconnect it clears the broker under the same lock and posts message 6 to the client's handler.
 * A null binder is reported as bind failure code 16 and installs nothing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class ClientServiceConnection
  implements ServiceConnection
{
  public final ServiceClient client;
  /**
   * Echoed back in onServiceBound and as arg1 of the disconnect message.
   */
  public final int requestId;
  
  public ClientServiceConnection(ServiceClient paramServiceClient, int paramInt)
  {
    this.client = paramServiceClient;
    this.requestId = paramInt;
  }
  
  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    ServiceClient localServiceClient = client;
    if (paramIBinder == null)
    {
      localServiceClient.onBindFailed(16);
      return;
    }
    synchronized (localServiceClient.getServiceBrokerLock())
    {
      // Prefer the in-process broker, otherwise talk to it through a binder proxy
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
      GmsServiceInterface localGmsServiceInterface;
      if ((localIInterface != null) && ((localIInterface instanceof GmsServiceInterface))) {
        localGmsServiceInterface = (GmsServiceInterface)localIInterface;
      } else {
        localGmsServiceInterface = new GmsServiceBrokerProxy(paramIBinder);
      }
      localServiceClient.setServiceBroker(localGmsServiceInterface);
    }
    // Called outside the lock, after the broker is in place, with status 0 and no extra data.
    client.onServiceBound(0, null, requestId);
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    ServiceClient localServiceClient = client;
    synchronized (localServiceClient.getServiceBrokerLock())
    {
      localServiceClient.setServiceBroker(null);
    }
    localServiceClient = client;
    int i = requestId;
    Handler localHandler = localServiceClient.handler;
    // Delivered asynchronously on the client's handler with the request id as arg1 and 1 as arg2.
    localHandler.sendMessage(localHandler.obtainMessage(6, i, 1));
  }
}
