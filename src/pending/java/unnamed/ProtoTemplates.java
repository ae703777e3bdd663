/*
 * Builds a fixed set of shared template objects once, in the static initializer, and exposes them
 * as constants. Each template is built from a request object configured with sizes and shared
 * preset values. Exceptions from building are caught and passed to Log2.report instead of leaving
 * class initialization. Results are gathered in locals and copied to the final fields at the end,
 * because each static final field must be assigned exactly once.
 */
package unnamed;

public abstract class ProtoTemplates {
    /**
     * Key size 16, with default IV and tag sizes.
     */
    public static final KeyTemplate smallKeysetTemplate;

    /**
     * Same as the small keyset template, but with key size 32.
     */
    public static final KeyTemplate largeKeysetTemplate;

    /**
     * IV size 16, key size 16, default tag size.
     */
    public static final StreamingTemplate smallStreamingTemplate;

    /**
     * IV size 16, key size 32, default tag size.
     */
    public static final StreamingTemplate largeStreamingTemplate;

    /**
     * AES key size 16, HMAC key size 32, tag size 16, IV size 16.
     */
    public static final AeadTemplate smallAeadTemplate;

    /**
     * AES key size 32, HMAC key size 32, tag size 32, IV size 16.
     */
    public static final AeadTemplate largeAeadTemplate;

    /**
     * Built from HashType.SECONDARY and 12.
     */
    public static final HmacTemplate hmacTemplateLong;

    /**
     * Built from HashType.PRIMARY and 12.
     */
    public static final HmacTemplate hmacTemplateMedium;

    /**
     * Built from HashType.PRIMARY and 8.
     */
    public static final HmacTemplate hmacTemplateShort;

    /**
     * The same object as hmacTemplateShort, so it is null whenever that one is.
     */
    public static final HmacTemplate defaultHmacTemplate;
    static {
        // Preset values shared by several templates below; hashType feeds only the last two HMAC
        // templates.
        HashType hashType = HashType.PRIMARY;
        ReserveStartEvent reserveStartEvent = ReserveStartEvent.PRESET;
        ChangeRoleFailEvent changeRoleFailEvent = ChangeRoleFailEvent.PRESET;
        ReservedQueryEvent reservedQueryEvent = ReservedQueryEvent.PRESET;
        ParametersType parametersType = ParametersType.PRESET;
        // Each stays null unless its own build succeeds.
        KeyTemplate smallKeyset = null;
        KeyTemplate largeKeyset = null;
        StreamingTemplate smallStreaming = null;
        StreamingTemplate largeStreaming = null;
        AeadTemplate smallAead = null;
        AeadTemplate largeAead = null;
        HmacTemplate hmacLong = null;
        HmacTemplate hmacMedium = null;
        HmacTemplate hmacShort = null;
        // The first template that fails to build leaves it and all later templates null.
        templates: {
            try {
                // Each template takes its own request from b() and sets every field it needs
                // before building.
                Request3 request = KeyTemplate.b();
                request.setDefaultIvSize();
                request.setKeySize(16);
                request.setDefaultTagSize();
                request.variant = parametersType;
                smallKeyset = request.buildKeyTemplate();
            } catch (Exception e) {
                Log2.report(e);
                break templates;
            }
            try {
                Request3 request = KeyTemplate.b();
                request.setDefaultIvSize();
                request.setKeySize(32);
                request.setDefaultTagSize();
                request.variant = parametersType;
                largeKeyset = request.buildKeyTemplate();
            } catch (Exception e) {
                Log2.report(e);
                break templates;
            }
            try {
                Request3 request = StreamingTemplate.b();
                request.setIvSize(16);
                request.setKeySize(16);
                request.setDefaultTagSize();
                request.variant = reservedQueryEvent;
                smallStreaming = request.buildStreamingTemplate();
            } catch (Exception e) {
                Log2.report(e);
                break templates;
            }
            try {
                Request3 request = StreamingTemplate.b();
                request.setIvSize(16);
                request.setKeySize(32);
                request.setDefaultTagSize();
                request.variant = reservedQueryEvent;
                largeStreaming = request.buildStreamingTemplate();
            } catch (Exception e) {
                Log2.report(e);
                break templates;
            }
            try {
                CodecRequest codecRequest = AeadTemplate.b();
                codecRequest.setAesKeySize(16);
                codecRequest.setHmacKeySize(32);
                codecRequest.setTagSize(16);
                codecRequest.setIvSize(16);
                codecRequest.variant = changeRoleFailEvent;
                codecRequest.hashType = reserveStartEvent;
                smallAead = codecRequest.build();
            } catch (Exception e) {
                Log2.report(e);
                break templates;
            }
            try {
                CodecRequest codecRequest = AeadTemplate.b();
                codecRequest.setAesKeySize(32);
                codecRequest.setHmacKeySize(32);
                codecRequest.setTagSize(32);
                codecRequest.setIvSize(16);
                codecRequest.variant = changeRoleFailEvent;
                codecRequest.hashType = reserveStartEvent;
                largeAead = codecRequest.build();
            } catch (Exception e) {
                Log2.report(e);
                break templates;
            }
            try {
                // Unlike the two after it, this one uses HashType.SECONDARY instead of the PRIMARY
                // preset.
                hmacLong = HmacTemplate.create(HashType.SECONDARY, 12);
            } catch (Exception e) {
                Log2.report(e);
                break templates;
            }
            try {
                hmacMedium = HmacTemplate.create(hashType, 12);
            } catch (Exception e) {
                Log2.report(e);
                break templates;
            }
            try {
                hmacShort = HmacTemplate.create(hashType, 8);
            } catch (Exception e) {
                Log2.report(e);
                break templates;
            }
        }
        smallKeysetTemplate = smallKeyset;
        largeKeysetTemplate = largeKeyset;
        smallStreamingTemplate = smallStreaming;
        largeStreamingTemplate = largeStreaming;
        smallAeadTemplate = smallAead;
        largeAeadTemplate = largeAead;
        hmacTemplateLong = hmacLong;
        hmacTemplateMedium = hmacMedium;
        hmacTemplateShort = hmacShort;
        // Reads hmacTemplateShort, so it must stay after the line that assigns it.
        defaultHmacTemplate = hmacTemplateShort;
    }
}
