/*
 * Realm record of one pod device that can also be passed as a Parcelable. writeToParcel writes
 * eight strings in a fixed order and CREATOR reads them back in that same order, so the two must
 * change together. controls is not parcelled and stays null on a copy read from a parcel. The
 * fields are public, and the accessors read and write them directly.
 */
package com.zenrimex.cyvabex.talkiepods.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ROTalkiePods extends RealmObject implements Parcelable {

  public String bluetoothMac;
  public String bluetoothModel;
  public String bluetoothName;
  public String type;
  public String firmwareVersion;
  public String hardwareVersion;
  /** The owning kid's uid and nickname, for a kid's device in the account's list (ApiResponseMapper). */
  public String kidsId;
  public String kidsName;
  /**
   * Control entries stored with the pods; no constructor creates this list, so it is null until a
   * caller sets it.
   */
  public RealmList<ROTalkiePodsControl> controls;

  public ROTalkiePods() {
    // Managed proxies get their object context injected here
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  // Skips the proxy context injection done by the default constructor
  public ROTalkiePods(int ignored) {
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // This order is the parcel layout: mac, model, name, type, firmware version, hardware version,
    // kidsId, kidsName.
    dest.writeString(getBluetoothMac());
    dest.writeString(getBluetoothModel());
    dest.writeString(getBluetoothName());
    dest.writeString(getType());
    dest.writeString(getFirmwareVersion());
    dest.writeString(getHardwareVersion());
    dest.writeString(kidsId);
    dest.writeString(kidsName);
  }

  @Override
  public final int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  public static final Creator<ROTalkiePods> CREATOR = new Creator<ROTalkiePods>() {
    @Override
    public ROTalkiePods createFromParcel(Parcel parcel) {
      ROTalkiePods roTalkiePods = new ROTalkiePods(0);
      if (roTalkiePods instanceof RealmObjectProxy) {
        ((RealmObjectProxy) roTalkiePods).realm$injectObjectContext();
      }
      // Each read takes the next string, so the mac written first is read first. Reading out of
      // order would put, for example, the model into bluetoothMac.
      roTalkiePods.setBluetoothMac(parcel.readString());
      roTalkiePods.setBluetoothModel(parcel.readString());
      roTalkiePods.setBluetoothName(parcel.readString());
      roTalkiePods.setType(parcel.readString());
      roTalkiePods.setFirmwareVersion(parcel.readString());
      roTalkiePods.setHardwareVersion(parcel.readString());
      roTalkiePods.kidsId = parcel.readString();
      roTalkiePods.kidsName = parcel.readString();
      return roTalkiePods;
    }

    @Override
    public ROTalkiePods[] newArray(int size) {
      return new ROTalkiePods[size];
    }
  };

  public String getBluetoothMac() {
    return bluetoothMac;
  }

  public void setBluetoothMac(String bluetoothMac) {
    this.bluetoothMac = bluetoothMac;
  }

  public String getBluetoothModel() {
    return bluetoothModel;
  }

  public void setBluetoothModel(String bluetoothModel) {
    this.bluetoothModel = bluetoothModel;
  }

  public String getBluetoothName() {
    return bluetoothName;
  }

  public void setBluetoothName(String bluetoothName) {
    this.bluetoothName = bluetoothName;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public RealmList<ROTalkiePodsControl> getControls() {
    return controls;
  }

  public void setControls(RealmList<ROTalkiePodsControl> controls) {
    this.controls = controls;
  }

  public String getFirmwareVersion() {
    return firmwareVersion;
  }

  public void setFirmwareVersion(String firmwareVersion) {
    this.firmwareVersion = firmwareVersion;
  }

  public String getHardwareVersion() {
    return hardwareVersion;
  }

  public void setHardwareVersion(String hardwareVersion) {
    this.hardwareVersion = hardwareVersion;
  }
}
