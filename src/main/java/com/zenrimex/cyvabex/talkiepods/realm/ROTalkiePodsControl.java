/*
 * Realm record of one pod control entry holding a mac, model, name and type; it is the element
 * type of ROTalkiePods.controls. Each of its public getters and setters goes through a
 * realmGet$/realmSet$ accessor that a managed proxy subclass can override. The FIELD_ constants
 * give the column name of each field.
 */
package com.zenrimex.cyvabex.talkiepods.realm;

import androidx.annotation.Keep;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;


@Keep
public class ROTalkiePodsControl extends RealmObject {
  public static final String TABLE_NAME = "ROTalkiePodsControl";

  private String bluetoothMac;
  private String bluetoothModel;
  private String bluetoothName;
  private String type;

  /**
   * Each constant equals the name of its field, so renaming a field without its constant leaves
   * the constant naming a field that no longer exists.
   */
  public static final String FIELD_BLUETOOTH_MAC = "bluetoothMac";
  public static final String FIELD_TYPE = "type";
  public static final String FIELD_BLUETOOTH_MODEL = "bluetoothModel";
  public static final String FIELD_BLUETOOTH_NAME = "bluetoothName";

  public ROTalkiePodsControl() {
    // Managed proxies get their object context injected here
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public String getBluetoothMac() {
    return realmGet$bluetoothMac();
  }

  public void setBluetoothMac(String bluetoothMac) {
    realmSet$bluetoothMac(bluetoothMac);
  }

  public String getBluetoothModel() {
    return realmGet$bluetoothModel();
  }

  public void setBluetoothModel(String bluetoothModel) {
    realmSet$bluetoothModel(bluetoothModel);
  }

  public String getBluetoothName() {
    return realmGet$bluetoothName();
  }

  public void setBluetoothName(String bluetoothName) {
    realmSet$bluetoothName(bluetoothName);
  }

  public String getType() {
    return realmGet$type();
  }

  public void setType(String type) {
    realmSet$type(type);
  }

  /**
   * Raw field accessors. The public methods above call these rather than the fields, so an
   * override in a proxy subclass takes effect.
   */
  public String realmGet$bluetoothMac() {
    return bluetoothMac;
  }

  public String realmGet$bluetoothModel() {
    return bluetoothModel;
  }

  public String realmGet$bluetoothName() {
    return bluetoothName;
  }

  public String realmGet$type() {
    return type;
  }

  public void realmSet$bluetoothMac(String bluetoothMac) {
    this.bluetoothMac = bluetoothMac;
  }

  public void realmSet$bluetoothModel(String bluetoothModel) {
    this.bluetoothModel = bluetoothModel;
  }

  public void realmSet$bluetoothName(String bluetoothName) {
    this.bluetoothName = bluetoothName;
  }

  public void realmSet$type(String type) {
    this.type = type;
  }
}
