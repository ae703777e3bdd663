/*
 * Computes the protobuf wire size of a two-field entry, where field 1 holds one value and field 2
 * the other, each sized by its FieldKind. FieldSizer only carries a KeyBuilder of the kinds.
 * computeFieldSize reads the two kinds back from such a KeyBuilder, sizes each value with a switch
 * over the kind's ordinal, and adds the two tag sizes. Each value must already have the Java type
 * its kind expects, since every case casts without checking, and a wrong type ends in a
 * ClassCastException.
 */
package unnamed;

public final class FieldSizer {

  /**
   * Both field kinds in one object, in the form computeFieldSize takes as its first argument.
   */
  public final KeyBuilder types;

  /**
   * Only stores the arguments in a new KeyBuilder; nothing is sized until computeFieldSize is
   * called with it.
   */
  public FieldSizer(FieldKind valueType, FieldKind secondArg, EntryDefault firstArg) {
    types = new KeyBuilder(valueType, secondArg, firstArg);
  }

  // Serialized size of field 1 holding firstObj and field 2 holding valueObj, tags included.
  // The switches go by the ordinal of the field kind.
  public static int computeFieldSize(KeyBuilder types, Object firstObj, Object valueObj) {
    // types.first decides how firstObj is sized and types.second how valueObj is sized; both casts
    // fail unless the KeyBuilder holds FieldKind values.
    FieldKind valueType = (FieldKind) types.first;
    FieldKind secondType = (FieldKind) types.second;
    int wireBase = WireConstants.base;

    // 8 is field number 1 shifted left by three; adding any wire type keeps the tag below 128, so
    // one varint byte fits every kind.
    int firstTagSize = CodedOutput.computeUInt32SizeNoTag(8);
    // A group sits between a start tag and an end tag, so its tags cost twice the single tag size.
    if (valueType == FieldKind.GROUP) {
      firstTagSize += firstTagSize;
    }
    ValueKind intKind = ValueKind.INT;

    int firstFieldSize;
    // Fixed-width kinds give constant sizes of 8, 4 or 1 bytes, varint kinds size the value
    // itself, and length-delimited kinds add a length prefix to the byte count.
    switch (valueType.ordinal()) {
      case 0: {
        Double doubleObj = (Double) firstObj;
        // getClass throws NullPointerException for a null value, the same check the other
        // fixed-width cases make, although the size never depends on the value.
        doubleObj.getClass();
        firstFieldSize = 8;
        break;
      }
      case 1: {
        Float floatObj = (Float) firstObj;
        floatObj.getClass();
        firstFieldSize = 4;
        break;
      }
      case 2: {
        Long longObj = (Long) firstObj;
        long longValue = longObj;
        firstFieldSize = CodedOutput.computeUInt64SizeNoTag(longValue);
        break;
      }
      case 3: {
        Long longObj = (Long) firstObj;
        long longValue = longObj;
        firstFieldSize = CodedOutput.computeUInt64SizeNoTag(longValue);
        break;
      }
      case 4: {
        Integer intObj = (Integer) firstObj;
        int intValue = intObj;
        // The int is sign-extended to long before sizing, so a negative value is sized as a 64-bit
        // varint: -1 becomes all ones in 64 bits and takes ten bytes.
        firstFieldSize = CodedOutput.computeUInt64SizeNoTag(intValue);
        break;
      }
      case 5: {
        Long longObj = (Long) firstObj;
        longObj.getClass();
        firstFieldSize = 8;
        break;
      }
      case 6: {
        Integer intObj = (Integer) firstObj;
        intObj.getClass();
        firstFieldSize = 4;
        break;
      }
      case 7: {
        Boolean bool = (Boolean) firstObj;
        bool.getClass();
        firstFieldSize = 1;
        break;
      }
      case 8: {
        // Text may arrive already encoded as a ByteSequence or as a String; either way the size is
        // the varint of the byte length plus the bytes, so a 3-byte UTF-8 string costs 1 + 3 = 4.
        if (firstObj instanceof ByteSequence) {
          int bytesLength = ((ByteSequence) firstObj).size();
          firstFieldSize = CodedOutput.computeUInt32SizeNoTag(bytesLength);
          firstFieldSize += bytesLength;
        } else {
          String str = (String) firstObj;
          int stringMode = StringSupport.mode;
          int bytesLength = Utf8Sizes.encodedLength(str);
          firstFieldSize = CodedOutput.computeUInt32SizeNoTag(bytesLength);
          firstFieldSize += bytesLength;
        }
        break;
      }
      case 9: {
        MessageLite messageLite = (MessageLite) firstObj;
        // Unlike case 10, no length prefix is added here; only the message's own serialized size
        // counts.
        firstFieldSize = messageLite.getSerializedSize();
        break;
      }
      case 10: {
        if (firstObj instanceof LazyMessage) {
          // always fails with a NullPointerException
          ((Object) null).getClass();
          throw null;
        }
        MessageLite messageLite = (MessageLite) firstObj;
        int bytesLength = messageLite.getSerializedSize();
        // The message is length-delimited, so a 20-byte message costs one prefix byte plus 20.
        firstFieldSize = CodedOutput.computeUInt32SizeNoTag(bytesLength);
        firstFieldSize += bytesLength;
        break;
      }
      case 11: {
        if (firstObj instanceof ByteSequence) {
          int bytesLength = ((ByteSequence) firstObj).size();
          firstFieldSize = CodedOutput.computeUInt32SizeNoTag(bytesLength);
          firstFieldSize += bytesLength;
          break;
        }
        // A raw byte array is sized like a ByteSequence: length prefix plus length.
        byte[] array = (byte[]) firstObj;
        int bytesLength = array.length;
        firstFieldSize = CodedOutput.computeUInt32SizeNoTag(bytesLength);
        firstFieldSize += bytesLength;
        break;
      }
      case 12: {
        Integer intObj = (Integer) firstObj;
        int intValue = intObj;
        firstFieldSize = CodedOutput.computeUInt32SizeNoTag(intValue);
        break;
      }
      case 13: {
        // The number comes from getNumber() when the value is a NumberedValue, otherwise from the
        // plain Integer; it is then widened to long, so a negative number is sized as a 64-bit
        // varint.
        if (firstObj instanceof NumberedValue) {
          firstFieldSize = ((NumberedValue) firstObj).getNumber();
        } else {
          firstFieldSize = (Integer) firstObj;
        }
        firstFieldSize = CodedOutput.computeUInt64SizeNoTag(firstFieldSize);
        break;
      }
      case 14: {
        Integer intObj = (Integer) firstObj;
        intObj.getClass();
        firstFieldSize = 4;
        break;
      }
      case 15: {
        Long longObj = (Long) firstObj;
        longObj.getClass();
        firstFieldSize = 8;
        break;
      }
      case 16: {
        Integer intObj = (Integer) firstObj;
        int intValue = intObj;
        // Zigzag mapping: (v >> 31) ^ (v + v) sends 0, -1, 1, -2 to 0, 1, 2, 3, so small negative
        // values keep a short varint; for -1, -1 ^ -2 gives 1, a single byte.
        firstFieldSize = CodedOutput.computeUInt32SizeNoTag(intValue >> 31 ^ (intValue + intValue));
        break;
      }
      case 17: {
        Long longObj = (Long) firstObj;
        long longValue = longObj;
        // The same zigzag mapping on 64 bits, shifting by 63 so the sign fills the whole mask.
        firstFieldSize = CodedOutput.computeUInt64SizeNoTag(longValue >> 63 ^ (longValue + longValue));
        break;
      }
      default:
        // Ordinals 0 to 17 each have a case; any other ordinal goes to CoroutineStateErrors.fail
        // and, if that returns, the method returns 0.
        CoroutineStateErrors.fail("There is no way to get here, but the compiler thinks otherwise.");
        return 0;
    }

    // 16 is field number 2 shifted left by three, so this sizes field 2's tag, again one varint
    // byte.
    int secondTagSize = CodedOutput.computeUInt32SizeNoTag(16);
    if (secondType == FieldKind.GROUP) {
      secondTagSize += secondTagSize;
    }

    int secondFieldSize;
    // The same table as the first switch, applied to valueObj under secondType.
    switch (secondType.ordinal()) {
      case 0: {
        Double doubleObj = (Double) valueObj;
        doubleObj.getClass();
        secondFieldSize = 8;
        break;
      }
      case 1: {
        Float floatObj = (Float) valueObj;
        floatObj.getClass();
        secondFieldSize = 4;
        break;
      }
      case 2: {
        Long longObj = (Long) valueObj;
        long longValue = longObj;
        secondFieldSize = CodedOutput.computeUInt64SizeNoTag(longValue);
        break;
      }
      case 3: {
        Long longObj = (Long) valueObj;
        long longValue = longObj;
        secondFieldSize = CodedOutput.computeUInt64SizeNoTag(longValue);
        break;
      }
      case 4: {
        Integer intObj = (Integer) valueObj;
        int intValue = intObj;
        secondFieldSize = CodedOutput.computeUInt64SizeNoTag(intValue);
        break;
      }
      case 5: {
        Long longObj = (Long) valueObj;
        longObj.getClass();
        secondFieldSize = 8;
        break;
      }
      case 6: {
        Integer intObj = (Integer) valueObj;
        intObj.getClass();
        secondFieldSize = 4;
        break;
      }
      case 7: {
        Boolean bool = (Boolean) valueObj;
        bool.getClass();
        secondFieldSize = 1;
        break;
      }
      case 8: {
        if (valueObj instanceof ByteSequence) {
          int bytesLength = ((ByteSequence) valueObj).size();
          secondFieldSize = CodedOutput.computeUInt32SizeNoTag(bytesLength);
          secondFieldSize += bytesLength;
        } else {
          String str = (String) valueObj;
          int stringMode = StringSupport.mode;
          int bytesLength = Utf8Sizes.encodedLength(str);
          secondFieldSize = CodedOutput.computeUInt32SizeNoTag(bytesLength);
          secondFieldSize += bytesLength;
        }
        break;
      }
      case 9: {
        MessageLite messageLite = (MessageLite) valueObj;
        secondFieldSize = messageLite.getSerializedSize();
        break;
      }
      case 10: {
        if (valueObj instanceof LazyMessage) {
          // always fails with a NullPointerException
          ((Object) null).getClass();
          throw null;
        }
        MessageLite messageLite = (MessageLite) valueObj;
        int bytesLength = messageLite.getSerializedSize();
        secondFieldSize = CodedOutput.computeUInt32SizeNoTag(bytesLength);
        secondFieldSize += bytesLength;
        break;
      }
      case 11: {
        if (valueObj instanceof ByteSequence) {
          int bytesLength = ((ByteSequence) valueObj).size();
          secondFieldSize = CodedOutput.computeUInt32SizeNoTag(bytesLength);
          secondFieldSize += bytesLength;
          break;
        }
        byte[] array = (byte[]) valueObj;
        int bytesLength = array.length;
        secondFieldSize = CodedOutput.computeUInt32SizeNoTag(bytesLength);
        secondFieldSize += bytesLength;
        break;
      }
      case 12: {
        Integer intObj = (Integer) valueObj;
        int intValue = intObj;
        secondFieldSize = CodedOutput.computeUInt32SizeNoTag(intValue);
        break;
      }
      case 13: {
        if (valueObj instanceof NumberedValue) {
          secondFieldSize = ((NumberedValue) valueObj).getNumber();
        } else {
          secondFieldSize = (Integer) valueObj;
        }
        secondFieldSize = CodedOutput.computeUInt64SizeNoTag(secondFieldSize);
        break;
      }
      case 14: {
        Integer intObj = (Integer) valueObj;
        intObj.getClass();
        secondFieldSize = 4;
        break;
      }
      case 15: {
        Long longObj = (Long) valueObj;
        longObj.getClass();
        secondFieldSize = 8;
        break;
      }
      case 16: {
        Integer intObj = (Integer) valueObj;
        int intValue = intObj;
        secondFieldSize = CodedOutput.computeUInt32SizeNoTag(intValue >> 31 ^ (intValue + intValue));
        break;
      }
      case 17: {
        Long longObj = (Long) valueObj;
        long longValue = longObj;
        secondFieldSize = CodedOutput.computeUInt64SizeNoTag(longValue >> 63 ^ (longValue + longValue));
        break;
      }
      default:
        CoroutineStateErrors.fail("There is no way to get here, but the compiler thinks otherwise.");
        return 0;
    }

    // The total is both value sizes plus both tags; for a bool in field 1 and a 4-byte fixed value
    // in field 2, 1 + 4 + 1 + 1 = 7.
    return firstFieldSize + secondFieldSize + firstTagSize + secondTagSize;
  }

}
