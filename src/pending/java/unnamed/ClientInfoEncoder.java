/*
 * A singleton encoder that writes a client-info record into a Firebase ObjectEncoderContext as two
 * named fields, clientType and androidClientInfo.
 */
package unnamed;

import java.io.IOException;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.FieldDescriptor;

public final class ClientInfoEncoder implements ConfigurableListener {
  public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

  public static final FieldDescriptor CLIENT_TYPE_DESCRIPTOR =
      FieldDescriptor.of("clientType");
  public static final FieldDescriptor ANDROID_CLIENT_INFO_DESCRIPTOR =
      FieldDescriptor.of("androidClientInfo");

  @Override
  public final void encode(Object record, Object field) throws IOException {
    // The record must be a ClientInfoRecord, and it is read as a ClientInfoWrapper. The second
    // argument must be an ObjectEncoderContext. Any other type raises ClassCastException.
    ClientInfoRecord object = (ClientInfoRecord) record;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) field;
    objectEncoderContext.add(CLIENT_TYPE_DESCRIPTOR, ((ClientInfoWrapper) object).clientType);
    objectEncoderContext.add(
        ANDROID_CLIENT_INFO_DESCRIPTOR, ((ClientInfoWrapper) object).androidClientInfo);
  }
}
