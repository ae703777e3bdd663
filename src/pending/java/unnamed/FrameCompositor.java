/*
 * Composites a camera frame with a blurred, replaced or untouched background on the GPU and reads
 * the result back as RGBA bytes. process uploads the frame (or wraps a caller's texture), smooths
 * the per-pixel person-confidence mask against the previous frame, and uploads it as a float
 * texture. For blur or replacement it then builds a downscaled, separably blurred background. A
 * single composite pass blends the foreground over that background in the original frame's
 * orientation and size, and glReadPixels copies the result into a reused direct buffer. All passes
 * share one framebuffer, one vertex array and the textures held in fields, so every call must run
 * on the thread that owns the GL context.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Objects;

/**
 * Every method issues GL calls, so each one acts on whatever GL context is current on the calling
 * thread; the ids held here belong to the context that was current when the constructor ran.
 */
public final class FrameCompositor {
    /**
     * Direct, native-order staging storage for the mask upload. It is reallocated only when the
     * byte size changes, so frames with the same mask size reuse one allocation; maskFloatBuffer
     * is a float view over the same memory.
     */
    public ByteBuffer maskByteBuffer;
    public FloatBuffer maskFloatBuffer;
    /**
     * Reused for every readback of the same size. Results hand out a read-only view of it, so a
     * later process call with the same output size overwrites the bytes an earlier result still
     * points at.
     */
    public ByteBuffer readbackBuffer;
    /**
     * Compared by identity, together with lastBackgroundId, to decide whether the replacement
     * image must be uploaded and blurred again.
     */
    public Bitmap lastBackgroundBitmap;
    /**
     * Temporal history of the mask. After the first frame it holds the blended values, not the raw
     * ones, so each frame is smoothed against the already smoothed previous frame.
     */
    public float[] previousMask;
    /**
     * Holds the smoothed mask that is uploaded. It is kept as a field so it is not reallocated
     * while the mask size stays the same.
     */
    public float[] smoothedMask;
    /**
     * Copies its input texture into the bound target unchanged. process uses it to shrink a
     * full-size image into a small blur target through the sampler's own filtering.
     */
    public final BackgroundProgram copyProgram = new BackgroundProgram(
            "#version 300 es\n" +
                    "precision highp float;\n" +
                    "uniform sampler2D uTexture;\n" +
                    "in vec2 vStorageCoordinate;\n" +
                    "out vec4 outColor;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    outColor = texture(uTexture, vStorageCoordinate);\n" +
                    "}"
    );
    /**
     * Averages five taps along uTexelStep, so one call is a 1-D box blur in either direction.
     * Multiplying the [0,5] sum by 51 equals sum*255/5, the average in byte units, and floor
     * truncates as integer division would. For example, taps of 10, 11, 12, 13 and 14 give
     * 60/255*51 = 12, which is stored as 12/255. Taps of 10, 10, 10, 10 and 11 give 10.2, which
     * floors to 10. Alpha is forced to 1.
     */
    public final BackgroundProgram blurProgram = new BackgroundProgram(
            "#version 300 es\n" +
                    "precision highp float;\n" +
                    "uniform sampler2D uTexture;\n" +
                    "uniform vec2 uTexelStep;\n" +
                    "in vec2 vStorageCoordinate;\n" +
                    "out vec4 outColor;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    vec3 sum = vec3(0.0);\n" +
                    "    sum += texture(uTexture, vStorageCoordinate - 2.0 * uTexelStep).rgb;\n" +
                    "    sum += texture(uTexture, vStorageCoordinate - uTexelStep).rgb;\n" +
                    "    sum += texture(uTexture, vStorageCoordinate).rgb;\n" +
                    "    sum += texture(uTexture, vStorageCoordinate + uTexelStep).rgb;\n" +
                    "    sum += texture(uTexture, vStorageCoordinate + 2.0 * uTexelStep).rgb;\n" +
                    "    // CPU boxBlurArgb performs integer division after every horizontal/vertical pass. Quantize\n" +
                    "    // each RGBA8 render target write the same way so four passes cannot accumulate rounding drift.\n" +
                    "    vec3 byteAverage = floor(sum * 51.0 + vec3(0.0001));\n" +
                    "    outColor = vec4(byteAverage / 255.0, 1.0);\n" +
                    "}"
    );
    /**
     * Maps each output pixel, stored in the raw sensor orientation, back to an upright source
     * pixel by quarter turns (uRotation 0 to 3). It picks the foreground from the untouched
     * original RGBA texture when uUseOriginal is 1. The background is chosen by uEffect: 0 is
     * foreground only, 1 is a blur mixed by strength, 2 is a center-cropped replacement mixed with
     * its blurred copy. Alpha comes from the bilinear mask after thresholding and luminance-guided
     * edge refinement. Output mode 1 emits the background with inverse alpha; mode 0 blends in
     * byte arithmetic.
     */
    public final BackgroundProgram compositeProgram = new BackgroundProgram(
            "#version 300 es\n" +
                    "precision highp float;\n" +
                    "uniform sampler2D uSource;\n" +
                    "uniform sampler2D uMask;\n" +
                    "uniform sampler2D uBackground;\n" +
                    "uniform sampler2D uBlurredReplacement;\n" +
                    "uniform sampler2D uOriginal;\n" +
                    "uniform int uUseOriginal;\n" +
                    "uniform vec2 uSourceSize;\n" +
                    "uniform ivec2 uOutputSize;\n" +
                    "uniform ivec2 uMaskSize;\n" +
                    "uniform vec2 uBackgroundSize;\n" +
                    "uniform int uRotation;\n" +
                    "uniform int uEffect;\n" +
                    "uniform int uOutputMode;\n" +
                    "uniform float uBlurStrength;\n" +
                    "in vec2 vStorageCoordinate;\n" +
                    "out vec4 outColor;\n" +
                    "\n" +
                    "ivec2 rawPixelToSourcePixel(ivec2 rawPixel) {\n" +
                    "    if (uRotation == 1) {\n" +
                    "        return ivec2(\n" +
                    "            (uOutputSize.y - 1 - rawPixel.y) * int(uSourceSize.x) / uOutputSize.y,\n" +
                    "            rawPixel.x * int(uSourceSize.y) / uOutputSize.x\n" +
                    "        );\n" +
                    "    }\n" +
                    "    if (uRotation == 2) {\n" +
                    "        return ivec2(\n" +
                    "            (uOutputSize.x - 1 - rawPixel.x) * int(uSourceSize.x) / uOutputSize.x,\n" +
                    "            (uOutputSize.y - 1 - rawPixel.y) * int(uSourceSize.y) / uOutputSize.y\n" +
                    "        );\n" +
                    "    }\n" +
                    "    if (uRotation == 3) {\n" +
                    "        return ivec2(\n" +
                    "            rawPixel.y * int(uSourceSize.x) / uOutputSize.y,\n" +
                    "            (uOutputSize.x - 1 - rawPixel.x) * int(uSourceSize.y) / uOutputSize.x\n" +
                    "        );\n" +
                    "    }\n" +
                    "    return ivec2(\n" +
                    "        rawPixel.x * int(uSourceSize.x) / uOutputSize.x,\n" +
                    "        rawPixel.y * int(uSourceSize.y) / uOutputSize.y\n" +
                    "    );\n" +
                    "}\n" +
                    "\n" +
                    "float foregroundAlphaByte(vec2 sourceCoordinate, ivec2 sourcePixel) {\n" +
                    "    vec2 position = sourceCoordinate * vec2(uMaskSize) - 0.5;\n" +
                    "    position = clamp(position, vec2(0.0), vec2(uMaskSize - ivec2(1)));\n" +
                    "    ivec2 first = ivec2(floor(position));\n" +
                    "    ivec2 second = min(first + ivec2(1), uMaskSize - ivec2(1));\n" +
                    "    vec2 fraction = position - vec2(first);\n" +
                    "    float top = mix(\n" +
                    "        texelFetch(uMask, first, 0).r,\n" +
                    "        texelFetch(uMask, ivec2(second.x, first.y), 0).r,\n" +
                    "        fraction.x\n" +
                    "    );\n" +
                    "    float bottom = mix(\n" +
                    "        texelFetch(uMask, ivec2(first.x, second.y), 0).r,\n" +
                    "        texelFetch(uMask, second, 0).r,\n" +
                    "        fraction.x\n" +
                    "    );\n" +
                    "    float confidence = mix(top, bottom, fraction.y);\n" +
                    "    if (isnan(confidence) || isinf(confidence)) return 0.0;\n" +
                    "    if (confidence < 0.15) return 0.0;\n" +
                    "    if (confidence >= 0.95) return 255.0;\n" +
                    "\n" +
                    "    // 原图高分辨率导向羽化 (Guided Feathering)\n" +
                    "    // 在边缘过渡区 (0.15 <= confidence < 0.95) 利用原图高频亮度梯度细化发丝与边缘\n" +
                    "    ivec2 maxCoord = ivec2(uSourceSize) - ivec2(1);\n" +
                    "    vec3 centerRgb = texelFetch(uSource, clamp(sourcePixel, ivec2(0), maxCoord), 0).rgb;\n" +
                    "    vec3 nRgb = texelFetch(uSource, clamp(sourcePixel + ivec2(0, 1), ivec2(0), maxCoord), 0).rgb;\n" +
                    "    vec3 sRgb = texelFetch(uSource, clamp(sourcePixel - ivec2(0, 1), ivec2(0), maxCoord), 0).rgb;\n" +
                    "    vec3 eRgb = texelFetch(uSource, clamp(sourcePixel + ivec2(1, 0), ivec2(0), maxCoord), 0).rgb;\n" +
                    "    vec3 wRgb = texelFetch(uSource, clamp(sourcePixel - ivec2(1, 0), ivec2(0), maxCoord), 0).rgb;\n" +
                    "\n" +
                    "    float centerLum = dot(centerRgb, vec3(0.299, 0.587, 0.114));\n" +
                    "    float avgLum = (dot(nRgb, vec3(0.299, 0.587, 0.114)) +\n" +
                    "                    dot(sRgb, vec3(0.299, 0.587, 0.114)) +\n" +
                    "                    dot(eRgb, vec3(0.299, 0.587, 0.114)) +\n" +
                    "                    dot(wRgb, vec3(0.299, 0.587, 0.114))) * 0.25;\n" +
                    "\n" +
                    "    float normDist = (confidence - 0.55) / 0.40;\n" +
                    "    float edgeWeight = clamp(1.0 - normDist * normDist, 0.0, 1.0);\n" +
                    "    float guidedOffset = clamp((centerLum - avgLum) * 0.8, -0.20, 0.20);\n" +
                    "    float refinedConfidence = clamp(confidence + edgeWeight * guidedOffset, 0.15, 0.95);\n" +
                    "\n" +
                    "    float smoothAlpha = smoothstep(0.15, 0.95, refinedConfidence);\n" +
                    "    return clamp(floor(smoothAlpha * 255.0), 0.0, 255.0);\n" +
                    "}\n" +
                    "\n" +
                    "vec2 rawPixelToUprightCoordinate(ivec2 rawPixel) {\n" +
                    "    if (uRotation == 1) {\n" +
                    "        return vec2(\n" +
                    "            (float(uOutputSize.y - 1 - rawPixel.y) + 0.5) / float(uOutputSize.y),\n" +
                    "            (float(rawPixel.x) + 0.5) / float(uOutputSize.x)\n" +
                    "        );\n" +
                    "    }\n" +
                    "    if (uRotation == 2) {\n" +
                    "        return vec2(\n" +
                    "            (float(uOutputSize.x - 1 - rawPixel.x) + 0.5) / float(uOutputSize.x),\n" +
                    "            (float(uOutputSize.y - 1 - rawPixel.y) + 0.5) / float(uOutputSize.y)\n" +
                    "        );\n" +
                    "    }\n" +
                    "    if (uRotation == 3) {\n" +
                    "        return vec2(\n" +
                    "            (float(rawPixel.y) + 0.5) / float(uOutputSize.y),\n" +
                    "            (float(uOutputSize.x - 1 - rawPixel.x) + 0.5) / float(uOutputSize.x)\n" +
                    "        );\n" +
                    "    }\n" +
                    "    return vec2(\n" +
                    "        (float(rawPixel.x) + 0.5) / float(uOutputSize.x),\n" +
                    "        (float(rawPixel.y) + 0.5) / float(uOutputSize.y)\n" +
                    "    );\n" +
                    "}\n" +
                    "\n" +
                    "vec2 replacementCoordinate(vec2 sourceCoordinate) {\n" +
                    "    float frameAspect = uSourceSize.x / uSourceSize.y;\n" +
                    "    float backgroundAspect = uBackgroundSize.x / uBackgroundSize.y;\n" +
                    "    if (backgroundAspect > frameAspect) {\n" +
                    "        float visibleWidth = frameAspect / backgroundAspect;\n" +
                    "        return vec2((sourceCoordinate.x - 0.5) * visibleWidth + 0.5, sourceCoordinate.y);\n" +
                    "    }\n" +
                    "    float visibleHeight = backgroundAspect / frameAspect;\n" +
                    "    return vec2(sourceCoordinate.x, (sourceCoordinate.y - 0.5) * visibleHeight + 0.5);\n" +
                    "}\n" +
                    "\n" +
                    "void main() {\n" +
                    "    // Android bitmaps and CPU RGBA arrays store their top row first. We intentionally store\n" +
                    "    // that row in the GL texture's y=0 row. glReadPixels then reads the GL bottom row first and\n" +
                    "    // produces a top-row-first Android buffer. This is storage compensation, not a camera,\n" +
                    "    // front-facing, replacement-background, or other business-level vertical flip.\n" +
                    "    ivec2 rawPixel = clamp(\n" +
                    "        ivec2(floor(vStorageCoordinate * vec2(uOutputSize))),\n" +
                    "        ivec2(0),\n" +
                    "        uOutputSize - ivec2(1)\n" +
                    "    );\n" +
                    "    vec2 uprightCoordinate = rawPixelToUprightCoordinate(rawPixel);\n" +
                    "    ivec2 sourcePixelInt = rawPixelToSourcePixel(rawPixel);\n" +
                    "    vec2 sourcePixel = vec2(sourcePixelInt);\n" +
                    "    vec2 sourceCoordinate = (sourcePixel + 0.5) / uSourceSize;\n" +
                    "    // 输出与原图同为原始方向、同尺寸，rawPixel 与原图像素一一对应，人像不经过降采样再放大。\n" +
                    "    vec4 foreground =\n" +
                    "        uUseOriginal == 1 ? texelFetch(uOriginal, rawPixel, 0) : texture(uSource, sourceCoordinate);\n" +
                    "    if (uEffect == 0) {\n" +
                    "        outColor = vec4(foreground.rgb, 1.0);\n" +
                    "        return;\n" +
                    "    }\n" +
                    "\n" +
                    "    vec2 backgroundCoordinate =\n" +
                    "        uEffect == 2 ? replacementCoordinate(uprightCoordinate) : sourceCoordinate;\n" +
                    "    vec4 background = texture(uBackground, backgroundCoordinate);\n" +
                    "    if (uEffect == 1) {\n" +
                    "        background.rgb = mix(foreground.rgb, background.rgb, clamp(uBlurStrength, 0.0, 1.0));\n" +
                    "    } else if (uEffect == 2) {\n" +
                    "        // Android ARGB_8888 bitmap uploads carry premultiplied RGB. The CPU implementation uses\n" +
                    "        // Bitmap.getPixels(), which exposes straight RGB, and then deliberately ignores the\n" +
                    "        // replacement image alpha. Undo premultiplication before reproducing that contract.\n" +
                    "        vec3 cleanRgb = background.a > 0.0 ? clamp(background.rgb / background.a, 0.0, 1.0) : vec3(0.0);\n" +
                    "        vec4 blurredBg = texture(uBlurredReplacement, backgroundCoordinate);\n" +
                    "        vec3 blurredRgb = blurredBg.a > 0.0 ? clamp(blurredBg.rgb / blurredBg.a, 0.0, 1.0) : vec3(0.0);\n" +
                    "        background.rgb = mix(cleanRgb, blurredRgb, clamp(uBlurStrength, 0.0, 1.0));\n" +
                    "    }\n" +
                    "    // Final alpha is derived only from the person mask and output mode.\n" +
                    "    float alphaByte = foregroundAlphaByte(sourceCoordinate, sourcePixelInt);\n" +
                    "    float inverseAlphaByte = 255.0 - alphaByte;\n" +
                    "    if (uOutputMode == 1) {\n" +
                    "        outColor = vec4(background.rgb, inverseAlphaByte / 255.0);\n" +
                    "        return;\n" +
                    "    }\n" +
                    "\n" +
                    "    vec3 foregroundByte = floor(foreground.rgb * 255.0 + 0.5);\n" +
                    "    vec3 backgroundByte = floor(background.rgb * 255.0 + 0.5);\n" +
                    "    vec3 composedByte = floor(\n" +
                    "        (foregroundByte * alphaByte + backgroundByte * inverseAlphaByte + 127.0) / 255.0\n" +
                    "    );\n" +
                    "    outColor = vec4(composedByte / 255.0, 1.0);\n" +
                    "}"
    );
    /**
     * Single framebuffer reused by every pass; attachToFramebuffer swaps its color attachment
     * before each draw.
     */
    public final int framebufferId;
    /**
     * Bound for every draw. No vertex buffers or attributes are set up anywhere in this class.
     */
    public final int vertexArrayId;
    public final GlTexture inputTexture;
    /**
     * R32F texture holding one float confidence per mask cell. The composite shader reads it with
     * texelFetch and interpolates by hand, so its own filtering does not matter.
     */
    public final GlTexture maskTexture;
    /**
     * blurTextureA and blurTextureB ping-pong during the BLUR effect. After an even number of
     * passes the finished blur is back in A, which then serves as the composite background.
     */
    public final GlTexture blurTextureA;
    public final GlTexture blurTextureB;
    /**
     * Full-resolution upload of the replacement image, reused across frames while the cache check
     * holds.
     */
    public final GlTexture backgroundTexture;
    /**
     * Downscaled, blurred copy of the replacement image, bound as uBlurredReplacement.
     * replacementBlurTexture is only its ping-pong partner.
     */
    public final GlTexture replacementTexture;
    public final GlTexture replacementBlurTexture;
    public final GlTexture outputTexture;
    /**
     * Sized to the original frame and sampled with NEAREST. The shader fetches it per raw pixel
     * with no resampling.
     */
    public final GlTexture originalTexture;
    /**
     * Long.MIN_VALUE serves as the "nothing uploaded" marker. Because lastBackgroundBitmap also
     * starts null, the first replacement frame always uploads.
     */
    public long lastBackgroundId = Long.MIN_VALUE;

    /**
     * Creates the GL objects every pass shares, plus empty texture wrappers whose storage is
     * allocated lazily by process. A zero id from glGen means creation failed, and that case is
     * passed to CoroutineStateErrors.fail.
     */
    public FrameCompositor() {
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        framebufferId = ids[0];
        if (framebufferId == 0) {
            CoroutineStateErrors.fail("Could not create GL framebuffer");
        }
        ids = new int[1];
        GLES30.glGenVertexArrays(1, ids, 0);
        vertexArrayId = ids[0];
        if (vertexArrayId == 0) {
            CoroutineStateErrors.fail("Could not create GL vertex array");
        }
        inputTexture = new GlTexture();
        maskTexture = new GlTexture();
        blurTextureA = new GlTexture();
        blurTextureB = new GlTexture();
        backgroundTexture = new GlTexture();
        replacementTexture = new GlTexture();
        replacementBlurTexture = new GlTexture();
        outputTexture = new GlTexture();
        originalTexture = new GlTexture();
        // With blending off, the alpha the composite shader writes is stored as is, which
        // BACKGROUND_OVERLAY output depends on. Dithering off keeps the byte-exact rounding the
        // shaders perform.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        // Binds the vertex array once here. drawFullScreenQuad binds it again before each draw
        // anyway.
        GLES30.glBindVertexArray(vertexArrayId);
        GlUtils.checkGlError("initialize background GL pipeline");
    }

    /**
     * Runs one frame through the full pipeline: input upload, mask smoothing and upload,
     * background preparation, composite, readback. The output has originalWidth by originalHeight
     * pixels. Any early return yields null, including a rotation that is not a multiple of 90
     * degrees.
     */
    public CompositeResult process(BackgroundGlRenderRequest request) {
        Bitmap sourceBitmap = request.sourceUpright;
        GpuTextureFrame gpuTexture = request.gpuTexture;
        int originalHeight = request.originalHeight;
    int originalWidth = request.originalWidth;
    BlurConfig blurConfig = request.configuration;
    BlurEffect effect = blurConfig.effect;
        boolean collectTimings = request.collectTimings;
        // Timing is sampled only when requested. Otherwise every duration stays 0 and no
        // FrameTimings object is built.
        long processStart = collectTimings ? System.nanoTime() : 0;
        GlTexture input;
        // A caller texture is used only when its id and both sizes are positive. It is wrapped
        // rather than copied and declared RGBA8, so the composite samples it directly; any other
        // case uploads sourceBitmap into inputTexture.
        if (gpuTexture != null && gpuTexture.textureId > 0 && gpuTexture.width > 0 && gpuTexture.height > 0) {
            input = new GlTexture(gpuTexture.textureId, false);
            input.width = gpuTexture.width;
            input.height = gpuTexture.height;
            input.format = GLES30.GL_RGBA8;
        } else {
            input = inputTexture;
            uploadBitmap(input, sourceBitmap);
        }
        ByteBuffer originalRgba = request.originalRgba8888;
        // With a GPU input the original RGBA bytes are ignored, which makes uUseOriginal 0 and the
        // foreground come from the input texture instead.
        if (gpuTexture != null && gpuTexture.textureId > 0 && gpuTexture.width > 0 && gpuTexture.height > 0) originalRgba = null;
        if (originalRgba != null) {
            int uploadWidth = request.originalWidth;
            int uploadHeight = request.originalHeight;

            // NEAREST matches the shader's texelFetch at rawPixel, so each output pixel reads
            // exactly one original pixel. The buffer must hold at least
            // originalWidth*originalHeight*4 bytes laid out top row first.
            originalTexture.allocate(uploadWidth, uploadHeight, GLES20.GL_NEAREST);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, originalTexture.textureId);
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            // duplicate gives the upload its own position and limit, so the state of the request's
            // buffer is left as it was.
            GLES20.glTexSubImage2D(
                    GLES20.GL_TEXTURE_2D,
                    0,
                    0,
                    0,
                    uploadWidth,
                    uploadHeight,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    originalRgba.duplicate()
            );
            GlUtils.checkGlError("upload original RGBA frame");
        }
        int maskWidth = request.maskWidth;
        int maskHeight = request.maskHeight;
        float[] maskConfidences = request.maskConfidences;
        // The cell count and its byte size are both checked for int overflow before any
        // allocation. For example, 65536 by 32768 cells is 2^31, which does not fit in an int, so
        // the call throws ArithmeticException.
        long elementCount = (long) maskWidth * maskHeight;
        int count = (int) elementCount;
        if (elementCount != count) throw new ArithmeticException();
        long requiredBytesLong = (long) count * 4L;
        int requiredBytes = (int) requiredBytesLong;
        if (requiredBytesLong != requiredBytes) throw new ArithmeticException();

        // One 32-bit float channel per cell keeps the full confidence precision in the shader. A
        // byte texture would quantize the 0.15 and 0.95 thresholds.
        maskTexture.allocate(
                maskWidth,
                maskHeight,
                GLES30.GL_R32F,
                GLES30.GL_RED,
                GLES30.GL_FLOAT,
                GLES20.GL_NEAREST
        );
        // Native byte order is required because GL reads the floats as raw memory.
        if (maskByteBuffer == null || maskByteBuffer.capacity() != requiredBytes) {
            maskByteBuffer = ByteBuffer.allocateDirect(requiredBytes).order(ByteOrder.nativeOrder());
            maskFloatBuffer = maskByteBuffer.asFloatBuffer();
        }

        // 多帧时序平滑处理 (Temporal Smoothing)
        if (smoothedMask == null || smoothedMask.length != count) {
            smoothedMask = new float[count];
        }
        float[] mask = smoothedMask;
        if (mask == null) {
            CoroutineStateErrors.fail("Required value was null.");
            return null;
        }
        // History is used only when its length matches the current mask. Each cell's weight on the
        // new value grows with the change: alpha = clamp(0.5 + 2*diff, 0.5, 0.95). A jump from 0.3
        // to 0.9 gives alpha 0.95 and a result of 0.87. A drift from 0.50 to 0.55 gives alpha 0.6
        // and a result of 0.53, which damps flicker while following real motion.
        if (previousMask != null && previousMask.length == count) {
            for (int i = 0; i < count; i++) {
                float currentVal = maskConfidences[i];
                float historyVal = previousMask[i];
                float diff = Math.abs(currentVal - historyVal);
                // 差值越大 -> 相信当前帧值越多；差值越小 -> 相信历史帧越多
                float alpha = MathUtils.clamp(0.5f + diff * 2.0f, 0.5f, 0.95f);
                float blended = currentVal * alpha + historyVal * (1.0f - alpha);
                // The blended value replaces the history entry, so the next frame compares against
                // the smoothed value.
                previousMask[i] = blended;
                mask[i] = blended;
            }
        } else {
            // This branch covers the first frame or a changed mask size: the raw values start the
            // history and pass through unsmoothed. maskConfidences must hold at least count
            // values.
            previousMask = Arrays.copyOf(maskConfidences, maskConfidences.length);
            System.arraycopy(maskConfidences, 0, mask, 0, count);
        }

        // The casts to Buffer call the base-class clear and flip. After flip the limit is count
        // floats, which is exactly what the upload reads.
        FloatBuffer maskBuffer = maskFloatBuffer;
        if (maskBuffer != null) {
            ((Buffer) maskBuffer).clear();
            maskBuffer.put(mask, 0, count);
            ((Buffer) maskBuffer).flip();
            // UNPACK_ALIGNMENT 4 suits float rows, since every row is a multiple of 4 bytes.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture.textureId);
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            GLES20.glTexSubImage2D(
                    GLES20.GL_TEXTURE_2D,
                    0,
                    0,
                    0,
                    maskWidth,
                    maskHeight,
                    GLES30.GL_RED,
                    GLES30.GL_FLOAT,
                    maskBuffer
            );
            GlUtils.checkGlError("upload R32F segmentation mask");
        } else {
            CoroutineStateErrors.fail("Required value was null.");
            return null;
        }

        // REPLACEMENT requires request.replacementBackground. A missing bitmap goes to
        // CoroutineStateErrors.fail before any background work starts.
        boolean replacement = effect == BlurEffect.REPLACEMENT;
        BackgroundProgram copyProgram = this.copyProgram;
        GlTexture replacementTexture = this.replacementTexture;
        GlTexture backgroundTexture = this.backgroundTexture;
        if (replacement) {
            Bitmap replacementBitmap = request.replacementBackground;
            if (replacementBitmap == null) {
                CoroutineStateErrors.fail("Replacement effect requires a background bitmap");
                return null;
            }
            // The cache is invalidated by a new configuration revision or by a different bitmap
            // instance. The dimension check below also forces a rebuild when backgroundTexture was
            // resized for any other reason.
            boolean replacementChanged = request.configurationRevision != lastBackgroundId
                    || lastBackgroundBitmap != replacementBitmap;
            if (!replacementChanged
                    && backgroundTexture.width == replacementBitmap.getWidth()
                    && backgroundTexture.height == replacementBitmap.getHeight()) {
                // 同一背景只上传、模糊一次；后续帧直接复用 GPU 纹理。
            } else {
            uploadBitmap(backgroundTexture, replacementBitmap);
            // The blur runs at one twelfth of the size, with each side at least 1. A 1920x1080
            // image becomes 160x90, and a 10-pixel-wide image becomes 1 pixel wide.
            int blurWidth = Math.max(1, replacementBitmap.getWidth() / 12);
            int blurHeight = Math.max(1, replacementBitmap.getHeight() / 12);
            replacementTexture.allocate(blurWidth, blurHeight, GLES20.GL_LINEAR);
            GlTexture replacementBlurTexture = this.replacementBlurTexture;
            replacementBlurTexture.allocate(blurWidth, blurHeight, GLES20.GL_LINEAR);
            // Downscales the full-size upload into replacementTexture through the copy program
            // before blurring.
            attachToFramebuffer(replacementTexture);
            GLES20.glViewport(0, 0, replacementTexture.width, replacementTexture.height);
            GLES20.glUseProgram(copyProgram.programId);
            bindTextureUnit(copyProgram, "uTexture", backgroundTexture, 0);
            drawFullScreenQuad();
            // Each round blurs horizontally into the partner and vertically back, so after two
            // rounds the result sits in replacementTexture. The texel step is one destination
            // pixel, 1/blurWidth or 1/blurHeight.
            for (int pass = 0; pass < 2; pass++) {
                blurPass(
                        replacementTexture,
                        replacementBlurTexture,
                        1f / blurWidth,
                        0f
                );
                blurPass(
                        replacementBlurTexture,
                        replacementTexture,
                        0f,
                        1f / blurHeight
                );
            }
            // The cache keys are recorded only after a successful rebuild.
            lastBackgroundBitmap = replacementBitmap;
            lastBackgroundId = request.configurationRevision;
            }
        }
        // Measured from processStart, this includes the input upload and mask work that came
        // before the replacement step, not only the replacement itself.
        long replacementNanos = collectTimings ? System.nanoTime() - processStart : 0;
        long blurStart = collectTimings ? System.nanoTime() : 0;
        switch (effect) {
            // For NONE the input is bound as the background only so that the sampler has a valid
            // texture.
            case NONE: {
                // The composite shader ignores this sampler for NONE.
                backgroundTexture = input;
                break;
            }
            // The blur target is sized from sourceBitmap even when a GPU texture is the input, so
            // this effect needs that bitmap in both cases.
            case BLUR: {
                int blurWidth = Math.max(1, sourceBitmap.getWidth() / 12);
                int blurHeight = Math.max(1, sourceBitmap.getHeight() / 12);
                backgroundTexture = blurTextureA;
                backgroundTexture.allocate(blurWidth, blurHeight, GLES20.GL_LINEAR);
                GlTexture blurTextureB = this.blurTextureB;
                blurTextureB.allocate(blurWidth, blurHeight, GLES20.GL_LINEAR);
                attachToFramebuffer(backgroundTexture);
                GLES20.glViewport(0, 0, backgroundTexture.width, backgroundTexture.height);
                GLES20.glUseProgram(copyProgram.programId);
                bindTextureUnit(copyProgram, "uTexture", input, 0);
                drawFullScreenQuad();
                // Two horizontal-plus-vertical rounds end in blurTextureA, which is already
                // backgroundTexture, so nothing else needs to be copied.
                for (int pass = 0; pass < 2; pass++) {
                    blurPass(backgroundTexture, blurTextureB, 1f / blurWidth, 0f);
                    blurPass(blurTextureB, backgroundTexture, 0f, 1f / blurHeight);
                }
                break;
            }
            // backgroundTexture keeps the full-size replacement upload, and its blurred copy is
            // bound separately below.
            case REPLACEMENT:
                break;
            default:
                CoroutineStateErrors.noBranchMatched();
                return null;
        }
        long blurNanos = collectTimings ? System.nanoTime() - blurStart : 0;
        long compositeStart = collectTimings ? System.nanoTime() : 0;
        GlTexture outputTexture = this.outputTexture;
        // The output has the original, unrotated dimensions. The shader maps each of its pixels
        // back to the upright input, so input and output sizes may differ.
        outputTexture.allocate(
                originalWidth,
                originalHeight,
                GLES20.GL_NEAREST
        );
        attachToFramebuffer(outputTexture);
        GLES20.glViewport(0, 0, originalWidth, originalHeight);
        BackgroundProgram compositeProgram = this.compositeProgram;
        GLES20.glUseProgram(compositeProgram.programId);
        // Units 0 to 4 match the sampler names in the composite shader. The glUniform calls in
        // bindTextureUnit act on the program made current just above.
        bindTextureUnit(compositeProgram, "uSource", input, 0);
        // The mask is sampled at half-pixel-offset positions and blended bilinearly. Confidence
        // below 0.15 becomes alpha 0 and 0.95 or above becomes 255. Between them, the center's
        // luminance minus its four-neighbour average, times 0.8 and capped at ±0.2, shifts
        // confidence most at 0.55. For example, confidence 0.55 with luminances 0.6 and 0.5
        // becomes 0.63; smoothstep gives 0.648, and the alpha is 165.
        bindTextureUnit(compositeProgram, "uMask", maskTexture, 1);
        bindTextureUnit(compositeProgram, "uBackground", backgroundTexture, 2);
        bindTextureUnit(compositeProgram, "uBlurredReplacement", replacementTexture, 3);
        bindTextureUnit(compositeProgram, "uOriginal", originalTexture, 4);
        // Tracks whether the original bytes were actually uploaded, so a dropped buffer cannot
        // cause a fetch from stale original data.
        GLES20.glUniform1i(compositeProgram.getUniformLocation("uUseOriginal"), originalRgba != null ? 1 : 0);
        GLES20.glUniform2f(
                compositeProgram.getUniformLocation("uSourceSize"),
                input.width,
                input.height
        );
        GLES20.glUniform2i(
                compositeProgram.getUniformLocation("uOutputSize"),
                originalWidth,
                originalHeight
        );
        GLES20.glUniform2i(
                compositeProgram.getUniformLocation("uMaskSize"),
                request.maskWidth,
                request.maskHeight
        );
        // For replacement this is the full-size bitmap's size. The shader center-crops it to the
        // frame's aspect: a 16:9 background behind a 4:3 frame keeps a width factor of 0.75, which
        // maps x into [0.125, 0.875].
        GLES20.glUniform2f(
                compositeProgram.getUniformLocation("uBackgroundSize"),
                backgroundTexture.width,
                backgroundTexture.height
        );
        int rotationLocation = compositeProgram.getUniformLocation("uRotation");
        // Normalizes any integer angle into [0, 360). For example, -90 gives -90 + 360 = 270,
        // which is sent as quarter turn 3.
        int rotation = ((request.imageRotationDegrees % 360) + 360) % 360;
        // This failure returns after the program and textures are bound but before any draw or
        // readback.
        if (rotation % 90 != 0) {
            Logger4.error("Rotation must be a multiple of 90 degrees");
            return null;
        }
        GLES20.glUniform1i(rotationLocation, rotation / 90);
        int effectLocation = compositeProgram.getUniformLocation("uEffect");
        int effectIndex;
        // These indices must match the uEffect values the shader branches on: 0 none, 1 blur, 2
        // replacement.
        switch (effect) {
            case NONE:
                effectIndex = 0;
                break;
            case BLUR:
                effectIndex = 1;
                break;
            case REPLACEMENT:
                effectIndex = 2;
                break;
            default:
                CoroutineStateErrors.noBranchMatched();
                return null;
        }
        GLES20.glUniform1i(effectLocation, effectIndex);
        // BACKGROUND_OVERLAY makes the shader emit only the background with alpha 255 minus the
        // mask alpha. Every other mode emits an opaque composite.
        GLES20.glUniform1i(
                compositeProgram.getUniformLocation("uOutputMode"),
                blurConfig.outputMode == OutputMode.BACKGROUND_OVERLAY ? 1 : 0
        );
        // For blur, strength mixes from the sharp foreground (0) to the blurred image (1). For
        // replacement, it mixes the clean image toward its blurred copy. The shader clamps the
        // value again.
        GLES20.glUniform1f(
                compositeProgram.getUniformLocation("uBlurStrength"),
                MathUtils.clamp(blurConfig.strength, 0f, 1f)
        );
        // The byte-mode blend computes (fg*a + bg*(255-a) + 127)/255 and floors it. For example,
        // fg 200, bg 100 and a 128 give 38427/255 = 150.7, which floors to 150.
        drawFullScreenQuad();
        long compositeNanos = collectTimings ? System.nanoTime() - compositeStart : 0;
        long readbackStart = collectTimings ? System.nanoTime() : 0;
        // The pixel count and byte size are checked for int overflow the same way as the mask
        // sizes.
        long outputPixelCount = (long) originalWidth * originalHeight;
        int requiredPixels = (int) outputPixelCount;
        if (outputPixelCount != requiredPixels) throw new ArithmeticException();
        long requiredReadbackBytes = (long) requiredPixels * 4;
        int requiredByteCount = (int) requiredReadbackBytes;
        if (requiredReadbackBytes != requiredByteCount) throw new ArithmeticException();
        if (readbackBuffer == null || readbackBuffer.capacity() != requiredByteCount) {
            readbackBuffer = ByteBuffer.allocateDirect(requiredByteCount)
                    .order(ByteOrder.nativeOrder());
        }
        ByteBuffer readbackBuffer = this.readbackBuffer;
        if (readbackBuffer == null) {
            CoroutineStateErrors.fail("Required value was null.");
            return null;
        }
        ((Buffer) readbackBuffer).clear();
        // RGBA bytes make every row a multiple of 4, so PACK_ALIGNMENT 4 adds no padding.
        // glReadPixels starts from GL row 0, which holds the image's top row, so the buffer comes
        // out top row first.
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 4);
        GLES20.glReadPixels(
                0,
                0,
                originalWidth,
                originalHeight,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                readbackBuffer
        );
        GlUtils.checkGlError("read composited RGBA pixels");
        // The view shares memory with readbackBuffer; see the field's rule about later calls
        // overwriting it.
        ByteBuffer outputRgba = readbackBuffer.asReadOnlyBuffer();
        long readbackNanos = collectTimings ? System.nanoTime() - readbackStart : 0;
        // The rotation is passed on exactly as requested, not in its normalized form.
        return new CompositeResult(
                Objects.requireNonNull(outputRgba),
                originalWidth,
                originalHeight,
                request.imageRotationDegrees, 
                collectTimings
                        ? new FrameTimings(
                        replacementNanos,
                        blurNanos,
                        compositeNanos,
                        readbackNanos
                )
                        : null
        );
    }

    /**
     * Drops the CPU caches and deletes every GL object this instance created. The cached uniform
     * locations are cleared along with their programs. A caller-wrapped input texture is not among
     * the textures released here.
     */
    public void release() {
        lastBackgroundBitmap = null;
        lastBackgroundId = Long.MIN_VALUE;
        previousMask = null;
        smoothedMask = null;
        maskFloatBuffer = null;
        maskByteBuffer = null;
        readbackBuffer = null;
        inputTexture.release();
        maskTexture.release();
        blurTextureA.release();
        blurTextureB.release();
        backgroundTexture.release();
        replacementTexture.release();
        replacementBlurTexture.release();
        outputTexture.release();
        originalTexture.release();
        GLES20.glDeleteProgram(copyProgram.programId);
        copyProgram.uniformLocations.clear();
        GLES20.glDeleteProgram(blurProgram.programId);
        blurProgram.uniformLocations.clear();
        GLES20.glDeleteProgram(compositeProgram.programId);
        compositeProgram.uniformLocations.clear();
        int[] framebufferIds = new int[]{framebufferId};
        GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
        int[] vertexArrayIds = new int[]{vertexArrayId};
        GLES30.glDeleteVertexArrays(1, vertexArrayIds, 0);
    }

    /**
     * Each pass is a single three-vertex triangle draw with the shared vertex array. Any GL error
     * from the pass is reported right after the draw.
     */
    public void drawFullScreenQuad() {
        GLES30.glBindVertexArray(vertexArrayId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
        GlUtils.checkGlError("draw background shader pass");
    }

    /**
     * Accepts only live ARGB_8888 bitmaps and reallocates the texture to the bitmap's size before
     * uploading. The uploaded RGB values are premultiplied by alpha, which the composite shader
     * undoes for replacement images.
     */
    public static void uploadBitmap(GlTexture texture, Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            CoroutineStateErrors.fail("Cannot upload a recycled bitmap");
            return;
        }
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            CoroutineStateErrors.fail("GPU input bitmap must use ARGB_8888");
            return;
        }
        // LINEAR filtering lets the copy program downscale this texture by sampling between
        // texels.
        texture.allocate(bitmap.getWidth(), bitmap.getHeight(), GLES20.GL_LINEAR);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
        GLUtils.texSubImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                0,
                0,
                bitmap,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE
        );
        GlUtils.checkGlError("upload RGBA bitmap");
    }

    /**
     * Runs one 1-D box blur from source into destination with the given per-tap offset in texture
     * coordinates. The source and destination must be different textures, because the destination
     * is the current render target.
     */
    public void blurPass(
            GlTexture source,
            GlTexture destination,
            float texelStepX,
            float texelStepY
    ) {
        attachToFramebuffer(destination);
        GLES20.glViewport(0, 0, destination.width, destination.height);
        BackgroundProgram program = blurProgram;
        GLES20.glUseProgram(program.programId);
        bindTextureUnit(program, "uTexture", source, 0);
        GLES20.glUniform2f(
                program.getUniformLocation("uTexelStep"),
                texelStepX,
                texelStepY
        );
        drawFullScreenQuad();
    }

    /**
     * Binds the texture to the given unit and points the named sampler at that unit. The program
     * must already be in use, because glUniform1i applies to the current program.
     */
    public static void bindTextureUnit(
            BackgroundProgram program,
            String name,
            GlTexture texture,
            int unit
    ) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId);
        GLES20.glUniform1i(program.getUniformLocation(name), unit);
    }

    /**
     * Rebinds the shared framebuffer and attaches mip level 0 of the texture as its only color
     * target. An incomplete framebuffer is passed to CoroutineStateErrors.fail.
     */
    public void attachToFramebuffer(GlTexture texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                texture.textureId,
                0
        );
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
                != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            CoroutineStateErrors.fail("Background GL framebuffer is incomplete");
        }
    }

    /**
     * Performs the R32F float upload and an RGBA clear and readback once on 1x1 targets, so
     * checkGlError reports any error in these paths. It leaves the mask, output and replacement
     * textures at 1x1 until process reallocates them.
     */
    public void probeGlFormats() {
        GlTexture probeFloatTexture = maskTexture;
        probeFloatTexture.allocate(
                1,
                1,
                GLES30.GL_R32F,
                GLES30.GL_RED,
                GLES30.GL_FLOAT,
                GLES20.GL_NEAREST
        );
        ByteBuffer probeFloat = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());
        ((Buffer) probeFloat.asFloatBuffer().put(0.5f)).flip();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, probeFloatTexture.textureId);
        GLES20.glTexSubImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                0,
                0,
                1,
                1,
                GLES30.GL_RED,
                GLES30.GL_FLOAT,
                probeFloat.asFloatBuffer()
        );

        // The output texture is cleared to opaque black and read back as 4 bytes. Those bytes are
        // not returned.
        GlTexture probeRgbaTexture = outputTexture;
        probeRgbaTexture.allocate(1, 1, GLES20.GL_NEAREST);
        replacementTexture.allocate(1, 1, GLES20.GL_LINEAR);
        attachToFramebuffer(probeRgbaTexture);
        GLES20.glViewport(0, 0, 1, 1);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        ByteBuffer probeRgba = ByteBuffer.allocateDirect(4);
        GLES20.glReadPixels(
                0,
                0,
                1,
                1,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                probeRgba
        );
        GlUtils.checkGlError("probe background GL formats");
    }
}
