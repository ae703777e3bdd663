/*
 * A binder client proxy whose four factory methods marshal their arguments into a parcel from
 * obtainTokenParcel. Each then sends it through transactForReply with its own code (2, 4, 7 or 8)
 * and turns the reply's strong binder into a BinderWrapper. Every method recycles the reply parcel
 * once the binder has been read. The order of writes in each method must match what the remote
 * side reads for that code, so reordering or adding writes breaks the call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdServiceProxy extends InterfaceProxy {

  public final BinderWrapper createAdManager(
      MarkerOptionsParcel bannerOptionsConfigurator, String adUnitId, int platformSignals)
      throws RemoteException {
    Parcel parcel = obtainTokenParcel();
    ParcelUtils.writeParcelable(parcel, bannerOptionsConfigurator);
    parcel.writeString(adUnitId);
    parcel.writeInt(platformSignals);
    Parcel reply = transactForReply(parcel, 2);
    BinderWrapper result =
        MarkerOptionsParcel.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  public final BinderWrapper createAdLoader(
      MarkerOptionsParcel iSession, String adUnitId, int buyableInitResponse)
      throws RemoteException {
    Parcel parcel = obtainTokenParcel();
    ParcelUtils.writeParcelable(parcel, iSession);
    parcel.writeString(adUnitId);
    parcel.writeInt(buyableInitResponse);
    Parcel reply = transactForReply(parcel, 4);
    BinderWrapper result =
        MarkerOptionsParcel.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  public final BinderWrapper createRewardedAd(
      MarkerOptionsParcel abstractSafeParcelable, String adUnitId, boolean serverSideVerification, long adMobAppId)
      throws RemoteException {
    Parcel parcel = obtainTokenParcel();
    ParcelUtils.writeParcelable(parcel, abstractSafeParcelable);
    parcel.writeString(adUnitId);
    // The boolean is sent as an int, 1 for true and 0 for false, because it is written with
    // writeInt.
    parcel.writeInt(serverSideVerification ? 1 : 0);
    parcel.writeLong(adMobAppId);
    Parcel reply = transactForReply(parcel, 7);
    BinderWrapper result =
        MarkerOptionsParcel.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  public final BinderWrapper createNativeAd(
      MarkerOptionsParcel iSession,
      String adUnitId,
      int buyableInitResponse,
      MarkerOptionsParcel iInputAwareSession)
      throws RemoteException {
    Parcel parcel = obtainTokenParcel();
    ParcelUtils.writeParcelable(parcel, iSession);
    parcel.writeString(adUnitId);
    parcel.writeInt(buyableInitResponse);
    // The second parcelable comes after the int, so the remote side must read the fields in this
    // same order.
    ParcelUtils.writeParcelable(parcel, iInputAwareSession);
    Parcel reply = transactForReply(parcel, 8);
    BinderWrapper result =
        MarkerOptionsParcel.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  /**
   * Stores the binder, interface name and transaction offset in the base class that
   * transactForReply belongs to.
   */
  public AdServiceProxy(IBinder base, String privateInterface, int transactionOffset) {
    super(base, privateInterface, transactionOffset);
  }
}
