/*
 * Maps each ProtoMethod constant's ordinal to a case number from 1 to 7, for use in switch
 * statements. Any constant not listed keeps the value 0.
 */
package unnamed;

public abstract class ProtoMethodSwitchMap {
   /**
    * Sized from the enum at run time, so each ordinal present at that point has a slot.
    */
   public static final int[] METHOD_ORDINALS = new int[ProtoMethod.values().length];

   static {
      try {
         // Each entry is guarded on its own, so a constant missing at run time, which raises
         // NoSuchFieldError, leaves only that slot at 0 instead of failing class initialization.
         METHOD_ORDINALS[ProtoMethod.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         METHOD_ORDINALS[ProtoMethod.NEW_BUILDER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         METHOD_ORDINALS[ProtoMethod.BUILD_MESSAGE_INFO.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         METHOD_ORDINALS[ProtoMethod.GET_DEFAULT_INSTANCE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         METHOD_ORDINALS[ProtoMethod.GET_PARSER.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         METHOD_ORDINALS[ProtoMethod.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         METHOD_ORDINALS[ProtoMethod.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }

   }
}
