/*
 * Holds two separate helpers. One encodes text as a QR code and scales the module grid into a
 * BitMatrix of at least the requested size, centered, with a quiet-zone margin. The other maps
 * between OutputPrefixType2 and AesGcmSivVariant for AES-GCM-SIV keys. The static fields bind the
 * AES-GCM-SIV parameters class, key type URL and key class to their converters.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public abstract class TinkUtils {
    public static final ClassTypePair primaryKeyManager;
    public static final TypeUrlBinding aesGcmSivKeyManager;
    public static final KeyClassBinding secondaryKeyManager;
    public static final NamedBinding aesGcmSivKeyTemplate;

    static {
        primaryKeyManager = new ClassTypePair(AesGcmSivParameters.class, new ParametersConverter(11));
        aesGcmSivKeyManager = new TypeUrlBinding("type.googleapis.com/google.crypto.tink.AesGcmSivKey", new MultiStartUpFactory(12));
        secondaryKeyManager = new KeyClassBinding(AesGcmSivKey.class, new KeyConverter(12));
        aesGcmSivKeyTemplate = new NamedBinding("type.googleapis.com/google.crypto.tink.AesGcmSivKey", new SerializedKeyConverter(12));
    }

    /**
     * 把输入的内容编码为二维码，并按请求的宽高和边框渲染为位矩阵
     */
    public static BitMatrix encodeQrCode(String contents, BarcodeFormat format, int width, int height, HashMap hints) throws CodedException {
        //检查输入合法性
        if (contents.isEmpty()) {
            // Empty text is rejected first. A null contents would fail on isEmpty() instead, and
            // hints must also be non-null because containsKey is called on it.
            CaseDispatcher.throwIllegalArgument("Found empty contents");
            return null;
        }
        if (format != BarcodeFormat.QR_CODE) {
            CaseDispatcher.throwIllegalArgument("Can only encode QR_CODE, but got " + format);
            return null;
        }
        // Only negative sizes are refused; 0x0 is allowed and yields the code's natural size plus
        // the margins.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }
        //保存默认值，容差等级为L，边框为4
        ErrorCorrectionLevel ecLevel = ErrorCorrectionLevel.L;
        // The defaults of level L and a 4-module margin stay in effect unless the hints override
        // them.
        int quietZone = 4;

        //将额外的配置参数(容差等级和边界)写入配置中
        //根据是否包含对应的键值对，写入
        //写入容差
        if (hints.containsKey(EncodeHint.ERROR_CORRECTION)) {
            //获取输入中的error_correction的值
            ecLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHint.ERROR_CORRECTION).toString());
        }
        //写入边界
        if (hints.containsKey(EncodeHint.MARGIN)) {
            // The margin hint is parsed from its string form, so a non-numeric value throws
            // NumberFormatException.
            quietZone = Integer.parseInt(hints.get(EncodeHint.MARGIN).toString());
        }
        //获取编码后得到的QRCode数据
        ByteMatrix qrCode = (ByteMatrix) ActivityScopes.encode(contents, ecLevel, hints).matrix;
        //如果编码获得相关数据，则获得宽高
        if (qrCode != null) {
            int matrixWidth = qrCode.width;
            int matrixHeight = qrCode.height;
            // Each side grows to fit the code plus a margin on both sides. For example, a
            // 21-module code with margin 4 needs 29, so a 0x0 request becomes 29x29.
            int outputWidth = Math.max(width, matrixWidth + (quietZone << 1));
            int outputHeight = Math.max(height, matrixHeight + (quietZone << 1));
            // The scale is the whole number of pixels per module that fits both sides, for example
            // 200 / 29 = 6 for a 200x200 request.
            int multiple = Math.min(outputWidth / (matrixWidth + (quietZone << 1)),
                    outputHeight / (matrixHeight + (quietZone << 1)));
            // Padding centers the scaled code without its margin, so the leftover space becomes
            // the quiet zone. For 200 wide with 21 modules at scale 6, (200 - 126) / 2 = 37.
            int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
            int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;
            BitMatrix output = new BitMatrix(outputWidth, outputHeight);
            //从上到下设置分块全黑
            for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
                // 从左到右设置分块全黑
                for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
                    // Only dark modules, stored as 1, are drawn; light modules stay 0 in the new
                    // matrix.
                    if (qrCode.get(inputX, inputY) == 1) {
                        if (outputY < 0 || outputX < 0) {
                            CaseDispatcher.throwIllegalArgument("Left and top must be nonnegative");
                            return null;
                        }
                        // Both operands test the same scale, so a scale of 0 is refused here
                        // before any bit is set.
                        if (multiple <= 0 || multiple <= 0) {
                            CaseDispatcher.throwIllegalArgument("Height and width must be at least 1");
                            return null;
                        }
                        int right = outputX + multiple;
                        int bottom = outputY + multiple;
                        // Guards the filled block against running past the matrix edge.
                        if (bottom > output.height || right > output.width) {
                            CaseDispatcher.throwIllegalArgument("The region must fit inside the matrix");
                            return null;
                        }
                        //把分块内的每一位都置为1
                        for (int y = outputY; y < bottom; y++) {
                            // Each row starts rowSize ints into bits, with 32 pixels packed per
                            // int.
                            int offset = output.rowSize * y;
                            for (int x = outputX; x < right; x++) {
                                // For example, x = 37 falls in int 1 of the row, at bit 37 & 31 =
                                // 5.
                                int index = x / 32 + offset;
                                output.bits[index] |= 1 << (x & 0x1f);
                            }
                        }
                    }
                }
            }
            return output;
        } else {
            // A null module grid from the encoder throws an illegal-state error.
            Logger4.throwIllegalState();
            return null;
        }
    }

    /**
     * OutputPrefixType -> Variant
     */
    public static AesGcmSivVariant toVariant(OutputPrefixType2 prefix) throws GeneralSecurityException {
        // CRUNCHY is the starting value, so both CRUNCHY and LEGACY keep it.
        AesGcmSivVariant obj = AesGcmSivVariant.CRUNCHY;
        if (prefix == OutputPrefixType2.TINK) {
            obj = AesGcmSivVariant.TINK;
        } else if (prefix == OutputPrefixType2.CRUNCHY) {
            // nothing to do, default to obj.
        } else if (prefix == OutputPrefixType2.LEGACY) {
            // nothing to do, default to obj.
        } else if (prefix != OutputPrefixType2.RAW) {
            // Any type other than the four known ones is refused, so the method never returns
            // null.
            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix);
        } else {
            // RAW maps to NO_PREFIX, the variant with no output prefix.
            obj = AesGcmSivVariant.NO_PREFIX;
        }
        return obj;
    }


    /**
     * Reverse of toVariant for three variants: TINK, CRUNCHY and NO_PREFIX. A LEGACY type read in
     * earlier comes back as CRUNCHY.
     */
    public static OutputPrefixType2 toOutputPrefixType(AesGcmSivVariant variant) throws GeneralSecurityException {
        OutputPrefixType2 obj;
        // TINK is tested with equals() and the other variants by reference, so a null variant
        // throws here.
        if (variant.equals(AesGcmSivVariant.TINK)) {
            obj = OutputPrefixType2.TINK;
        } else if (variant == AesGcmSivVariant.CRUNCHY) {
            obj = OutputPrefixType2.CRUNCHY;
        } else if (variant != AesGcmSivVariant.NO_PREFIX) {
            // Variants other than the three handled here cannot be serialized and cause an
            // exception.
            throw new GeneralSecurityException("Unable to serialize variant: " + variant);
        } else {
            obj = OutputPrefixType2.RAW;
        }
        return obj;
    }
}
