/*
 * Builds serialized key templates for ECIES with HKDF. Nested parameter messages are assembled
 * through builders, serialized, and wrapped in a template naming the key type URL and output
 * prefix. The static block computes TEMPLATE once at class load with NIST P-256, SHA-256,
 * uncompressed points, the primary DEM template, the TINK prefix and an empty salt.
 */
package unnamed;

public abstract class EciesTemplates {
    public static TemplateMessage createKeyTemplate(EcCurve curveType, DigestType hashType, PointEncoding pointFormat, TemplateMessage demKeyTemplate, KeyPrefixType outputPrefixType, byte[] salt) {
        // Builds from inner to outer: KEM params (curve, hash, salt), then DEM params, then ECIES
        // params holding both plus the point format, then the request wrapping them.
        AddableBaseList requestBuilder = ProtoRequest.newBuilder();
        AddableBaseList kemParamsBuilder = KemParams.newBuilder();
        // Each setter on a builder's instance is preceded by ensureMutable, a pattern repeated for
        // every builder below.
        kemParamsBuilder.ensureMutable();
        KemParams.setCurve((KemParams) kemParamsBuilder.instance, curveType);
        kemParamsBuilder.ensureMutable();
        KemParams.setHashType((KemParams) kemParamsBuilder.instance, hashType);
        // The salt is copied whole from offset 0; a null salt throws NullPointerException at
        // salt.length.
        ByteString2 copySalt = ByteString3.copyFrom(0, salt.length, salt);
        kemParamsBuilder.ensureMutable();
        KemParams.setSalt((KemParams) kemParamsBuilder.instance, copySalt);
        KemParams kemParams = (KemParams) kemParamsBuilder.build();
        AddableBaseList demParamsBuilder = DemParams.newBuilder();
        demParamsBuilder.ensureMutable();
        DemParams.setDemTemplate((DemParams) demParamsBuilder.instance, demKeyTemplate);
        DemParams demParams = (DemParams) demParamsBuilder.build();
        AddableBaseList genParamsBuilder = EciesParams.newBuilder();
        genParamsBuilder.ensureMutable();
        EciesParams.setKemParams((EciesParams) genParamsBuilder.instance, kemParams);
        genParamsBuilder.ensureMutable();
        EciesParams.setDemParams((EciesParams) genParamsBuilder.instance, demParams);
        genParamsBuilder.ensureMutable();
        EciesParams.setPointFormat((EciesParams) genParamsBuilder.instance, pointFormat);
        EciesParams genParams = (EciesParams) genParamsBuilder.build();
        requestBuilder.ensureMutable();
        ProtoRequest.setPayload((ProtoRequest) requestBuilder.instance, genParams);
        ProtoMessage request = (ProtoRequest) requestBuilder.build();
        PayloadBuilder buffer = TemplateMessage.newBuilder();
        TypePair defaultType = KeyTypes.DEFAULT_TYPE;
        // setDescription carries the type URL, setPayload the output prefix and setLabel the
        // serialized request bytes.
        buffer.setDescription("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey");
        buffer.setPayload(outputPrefixType);
        buffer.setLabel(request.toByteString());
        return (TemplateMessage) buffer.build();
    }

    static {
        // only the first template is kept; the other two are built and discarded
        byte[] emptySalt = new byte[0];
        // Shared by the three calls below, which differ only in point format, prefix or DEM
        // template.
        EcCurve curve = EcCurve.NIST_P256;
        DigestType hash = DigestType.SHA256;
        PointEncoding uncompressed = PointEncoding.UNCOMPRESSED;
        TemplateMessage demTemplate = DemTemplates.PRIMARY;
        KeyPrefixType tinkPrefix = KeyPrefixType.TINK;
        TEMPLATE = createKeyTemplate(curve, hash, uncompressed, demTemplate, tinkPrefix, emptySalt);

        PointEncoding compressed = PointEncoding.COMPRESSED;
        KeyPrefixType rawPrefix = KeyPrefixType.RAW;
        createKeyTemplate(curve, hash, compressed, demTemplate, rawPrefix, emptySalt);

        TemplateMessage alternateDemTemplate = DemTemplates.ALTERNATE;
        createKeyTemplate(curve, hash, uncompressed, alternateDemTemplate, tinkPrefix, emptySalt);
    }

    public static final TemplateMessage TEMPLATE;
}
