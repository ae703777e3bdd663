/*
 * Bundles many unrelated callbacks behind one class, where the mode passed at construction picks
 * which behavior each interface method runs. Login-screen callbacks in accept read and reset the
 * static LaunchActivity.credentialUninitialized flag, set LoginFlowState.inProgress and send
 * analytics events. The key methods convert KMS-backed AEAD parameters and keys to and from their
 * serialized KeyTemplate and KeyData forms, one mode per direction. Calling a method with a mode
 * it does not list sends the call to that method's default branch, which casts the argument to a
 * different type.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.os.Build;
import android.view.View;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent;
import com.zenrimex.cyvabex.login.LaunchActivity;

import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;

public final class LidErrorReporter implements Callback3, EventSink, ValueProvider, KeyManager, KeyParser, KeyDeriver, KeyFactory, KeyDeserializer, KeyValidator, Transformer2, Provider3, SizeProvider {
   /**
    * Selects the branch in accept, test, serializeParameters, createKeyData, parseParameters and
    * parseKey; createKey, transform, get, sizeOf and isDeprecated ignore it.
    */
   public final int mode;

   public LidErrorReporter(int mode) {
      this.mode = mode;
   }

   /**
    * Wraps the failure in a FailureException and throws it, so callers never get a normal return.
    */
   public static void throwFailure(Failure failure) {
      throw new FailureException(failure);
   }

   @Override
   public Object createKey(KeyBase keyBase) throws GeneralSecurityException {
      KeyData keyData = ((OutputPrefixKey)keyBase).key;
      OutputPrefixKey.validateVariant(keyData);
      Integer idRequirement = keyData.idRequirement;
      PrimitiveType primitive = (PrimitiveType)PrimitiveRegistry.globalRegistry.getPrimitive(PrimitiveType.class, keyData.typeUrl).createPrimitive(keyData.value);
      OutputPrefixType prefixType = keyData.outputPrefixType;
      // LEGACY and CRUNCHY share the legacy factory and, like TINK, depend on the key's id
      // requirement; RAW takes no id.
      switch (prefixType) {
         case LEGACY:
         case CRUNCHY:
            PrefixFactories.legacyFactory(idRequirement).build();
            break;
         case RAW:
            PrefixFactories.rawFactory.build();
            break;
         case TINK:
            PrefixFactories.tinkFactory(idRequirement).build();
            break;
         default:
            CoroutineStateErrors.fail("unknown output prefix type");
            return null;
      }

      return new DefaultMarker();
   }

   @Override
   public void accept(Object value) {
      switch (this.mode) {
         case 0: {
            View view = (View)value;
            Boolean pending = LaunchActivity.credentialUninitialized;
            LogUtils.printLog(3, "JTSignUpLogin", "signUpClick");
            AnalyticsEvents.track("newSignupLoginClick", "action", "signup");
            return;
         }
         case 2: {
            Boolean result = (Boolean)value;
            // The feedback report fires once per time the flag is TRUE, because the flag is reset
            // to FALSE before reporting; mode 6 does the same for the login click.
            if (Boolean.TRUE.equals(LaunchActivity.credentialUninitialized)) {
               LaunchActivity.credentialUninitialized = Boolean.FALSE;
               FeedbackReporter.report(JTAliyunSLSAgent.JTFeedbackCategory.Other.getValue(), null,
                     "credential_not_initialized_when_click_signup");
            }
            return;
         }
         case 3: {
            Boolean result = (Boolean)value;
            Boolean pending = LaunchActivity.credentialUninitialized;
            // Modes 3 and 11 mark a login flow as started, and mode 7 marks it finished.
            LoginFlowState.inProgress = true;
            return;
         }
         case 4: {
            Boolean result = (Boolean)value;
            Boolean pending = LaunchActivity.credentialUninitialized;
            return;
         }
         case 6: {
            Boolean result = (Boolean)value;
            if (Boolean.TRUE.equals(LaunchActivity.credentialUninitialized)) {
               LaunchActivity.credentialUninitialized = Boolean.FALSE;
               FeedbackReporter.report(JTAliyunSLSAgent.JTFeedbackCategory.Other.getValue(), null,
                     "credential_not_initialized_when_click_login");
            }
            return;
         }
         case 7: {
            Boolean result = (Boolean)value;
            Boolean pending = LaunchActivity.credentialUninitialized;
            LoginFlowState.inProgress = false;
            return;
         }
         case 8: {
            Boolean result = (Boolean)value;
            Boolean pending = LaunchActivity.credentialUninitialized;
            // Only failure is tracked here; success is tracked by mode 10.
            if (!result) {
               AnalyticsEvents.track("newFamilySignup_result", "result", "fail");
            }
            return;
         }
         case 10: {
            Boolean result = (Boolean)value;
            Boolean pending = LaunchActivity.credentialUninitialized;
            AnalyticsEvents.track("newFamilySignup_result", "result", "ok");
            return;
         }
         case 11: {
            Boolean result = (Boolean)value;
            Boolean pending = LaunchActivity.credentialUninitialized;
            LoginFlowState.inProgress = true;
            return;
         }
         case 12: {
            ClickEvent click = (ClickEvent)value;
            Boolean pending = LaunchActivity.credentialUninitialized;
            AnalyticsEvents.track("newFamilySignup_click");
            return;
         }
         case 13: {
            Throwable error = (Throwable)value;
            Boolean pending = LaunchActivity.credentialUninitialized;
            // Hands the error to the process-wide default handler on the current thread instead of
            // throwing it out of this callback.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            return;
         }
         case 14: {
            View view = (View)value;
            Boolean pending = LaunchActivity.credentialUninitialized;
            LogUtils.printLog(3, "JTSignUpLogin", "signUpClick");
            AnalyticsEvents.track("newSignupLoginClick", "action", "signup");
            return;
         }
         default:
            ((ExecutorService)value).shutdown();
            return;
      }
   }

   @Override
   public MessageBuilder serializeParameters(KeyParameters parameters) throws GeneralSecurityException {
      switch (this.mode) {
         case 16: {
            KmsAeadParameters kmsParameters = (KmsAeadParameters)parameters;
            KeyTemplateBuilder templateBuilder = KeyTemplate.newBuilder();
            templateBuilder.setText("type.googleapis.com/google.crypto.tink.KmsAeadKey");
            GeneratedBuilder formatBuilder = KmsAeadKeyFormat.newBuilder();
            String keyUri = kmsParameters.keyUri;
            // copyOnWrite is called before each direct write into builder.instance, here and in
            // createKeyData, so the setter works on the builder's current message.
            formatBuilder.copyOnWrite();
            KmsAeadKeyFormat.setKeyUri((KmsAeadKeyFormat)formatBuilder.instance, keyUri);
            templateBuilder.setPayload(((KmsAeadKeyFormat)formatBuilder.build()).toByteString());
            templateBuilder.setBytes(KmsAeadConverter.toOutputPrefixType(kmsParameters.variant));
            return MessageBuilder.fromConfig((KeyTemplate)templateBuilder.build());
         }
         default: {
            KmsEnvelopeParameters envelopeParameters = (KmsEnvelopeParameters)parameters;
            KeyTemplateBuilder templateBuilder = KeyTemplate.newBuilder();
            templateBuilder.setText("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
            templateBuilder.setPayload(KmsEnvelopeConverter.toProto(envelopeParameters).toByteString());
            templateBuilder.setBytes(KmsEnvelopeConverter.toPrefix(envelopeParameters.variant));
            return MessageBuilder.fromConfig((KeyTemplate)templateBuilder.build());
         }
      }
   }

   @Override
   public MeasurementBase transform(MeasurementBase measurement) {
      int cornerMode = MaskableFrameLayout.i;
      if (measurement instanceof AbsoluteCornerSize) {
         AbsoluteCornerSize absolute = (AbsoluteCornerSize)measurement;
         return new ClampedCornerSize(absolute.pixels);
      } else {
         return measurement;
      }
   }

   @Override
   public boolean test(Object value) {
      int mode = this.mode;
      Boolean flag = (Boolean)value;
      switch (mode) {
         case 1: {
            Boolean pending = LaunchActivity.credentialUninitialized;
            return flag;
         }
         case 5: {
            Boolean pending = LaunchActivity.credentialUninitialized;
            return flag;
         }
         default: {
            Boolean pending = LaunchActivity.credentialUninitialized;
            return flag;
         }
      }
   }

   @Override
   public boolean isDeprecated() {
      return false;
   }

   @Override
   public Object get() {
      // A missing property becomes the empty string before parsing, so IntParser.parse never
      // receives null.
      String apiLevel = TimeUtil.getProperty("ro.vendor.api_level");
      if (apiLevel == null) {
         apiLevel = "";
      }

      return IntParser.parse(apiLevel);
   }

   @Override
   public int sizeOf(Object value) {
      int score = 0;
      String name = ((CodecInfo)value).name;
      if (!name.startsWith("OMX.google")) {
         if (!name.startsWith("c2.android")) {
            if (Build.VERSION.SDK_INT < 26) {
               if (name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                  score = -1;
               }
            }
         } else {
            score = 1;
         }
      } else {
         score = 1;
      }

      return score;
   }

   @Override
   public KeyData createKeyData(KeyBase keyBase) throws GeneralSecurityException {
      switch (this.mode) {
         case 18: {
            KmsAeadRemoteKey kmsKey = (KmsAeadRemoteKey)keyBase;
            GeneratedBuilder keyBuilder = KmsAeadKeyMessage.newBuilder();
            GeneratedBuilder formatBuilder = KmsAeadKeyFormat.newBuilder();
            String keyUri = kmsKey.parameters.keyUri;
            formatBuilder.copyOnWrite();
            KmsAeadKeyFormat.setKeyUri((KmsAeadKeyFormat)formatBuilder.instance, keyUri);
            KmsAeadKeyFormat format = (KmsAeadKeyFormat)formatBuilder.build();
            keyBuilder.copyOnWrite();
            KmsAeadKeyMessage.setParams((KmsAeadKeyMessage)keyBuilder.instance, format);
            return KeyData.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", ((KmsAeadKeyMessage)keyBuilder.build()).toByteString(), KeyType.REMOTE, KmsAeadConverter.toOutputPrefixType(kmsKey.parameters.variant), kmsKey.idRequirement);
         }
         default: {
            KmsEnvelopeAeadKeyFormat envelopeKey = (KmsEnvelopeAeadKeyFormat)keyBase;
            GeneratedBuilder keyBuilder = VersionedParamsMessage.newBuilder();
            KmsEnvelopeAeadKey params = KmsEnvelopeConverter.toProto(envelopeKey.parameters);
            keyBuilder.copyOnWrite();
            VersionedParamsMessage.setParams((VersionedParamsMessage)keyBuilder.instance, params);
            return KeyData.create("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", ((VersionedParamsMessage)keyBuilder.build()).toByteString(), KeyType.REMOTE, KmsEnvelopeConverter.toPrefix(envelopeKey.parameters.variant), envelopeKey.idRequirement);
         }
      }
   }

   @Override
   public KeyParameters parseParameters(MessageBuilder serialization) throws GeneralSecurityException {
      int mode = this.mode;
      AeadParameters result = null;
      switch (mode) {
         case 17: {
            KeyTemplate template = (KeyTemplate)serialization.second;
            if (template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
               KmsAeadKeyFormat format;
               try {
                  format = KmsAeadKeyFormat.parseFrom(template.getValue(), ExtensionRegistry.getEmptyRegistry());
               } catch (InvalidProtocolBufferException e) {
                  CoroutineStateErrors.warn("Parsing KmsAeadKeyFormat failed: ", e);
                  return result;
               }
               String keyUri = format.getKeyUri();
               AeadVariant variant = KmsAeadConverter.toVariant(template.getOutputPrefixType());
               result = new KmsAeadParameters(keyUri, variant);
            } else {
               Logger4.throwIllegalArgumentWith(template.getTypeUrl(), "Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseParameters: ");
            }

            return result;
         }
         default: {
            KeyTemplate template = (KeyTemplate)serialization.second;
            if (template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
               KmsEnvelopeAeadKey format;
               try {
                  format = KmsEnvelopeAeadKey.parseFrom(template.getValue(), ExtensionRegistry.getEmptyRegistry());
               } catch (InvalidProtocolBufferException e) {
                  CoroutineStateErrors.warn("Parsing KmsEnvelopeAeadKeyFormat failed: ", e);
                  return result;
               }
               result = KmsEnvelopeConverter.fromProto(format, template.getOutputPrefixType());
            } else {
               Logger4.throwIllegalArgumentWith(template.getTypeUrl(), "Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: ");
            }

            return result;
         }
      }
   }

   @Override
   public KeyBase parseKey(KeySerialization serialization) throws GeneralSecurityException {
      int mode = this.mode;
      AeadKey result = null;
      KeyData keyData = (KeyData)serialization;
      switch (mode) {
         case 19:
            if (keyData.typeUrl.equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
               try {
                  KmsAeadKeyMessage keyMessage = KmsAeadKeyMessage.parseFrom(keyData.value, ExtensionRegistry.getEmptyRegistry());
                  if (keyMessage.getVersion() != 0) {
                     throw new GeneralSecurityException("KmsAeadKey are only accepted with version 0, got " + keyMessage);
                  }

                  String keyUri = keyMessage.getParams().getKeyUri();
                  AeadVariant variant = KmsAeadConverter.toVariant(keyData.outputPrefixType);
                  result = KmsAeadRemoteKey.create(new KmsAeadParameters(keyUri, variant), keyData.idRequirement);
               } catch (InvalidProtocolBufferException e) {
                  CoroutineStateErrors.warn("Parsing KmsAeadKey failed: ", e);
               }
            } else {
               Logger4.throwIllegalArgument("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseKey");
            }

            return result;
         default:
            if (keyData.typeUrl.equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
               try {
                  VersionedParamsMessage keyMessage = VersionedParamsMessage.parseFrom(keyData.value, ExtensionRegistry.getEmptyRegistry());
                  if (keyMessage.getVersion() != 0) {
                     throw new GeneralSecurityException("KmsEnvelopeAeadKeys are only accepted with version 0, got " + keyMessage);
                  }

                  result = KmsEnvelopeAeadKeyFormat.create(KmsEnvelopeConverter.fromProto(keyMessage.getParams(), keyData.outputPrefixType), keyData.idRequirement);
               } catch (InvalidProtocolBufferException e) {
                  CoroutineStateErrors.warn("Parsing KmsEnvelopeAeadKey failed: ", e);
               }
            } else {
               Logger4.throwIllegalArgument("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseKey");
            }

            return result;
      }
   }
}
