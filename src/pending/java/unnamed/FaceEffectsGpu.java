/*
 * Runs face effects on RGBA camera frames in an offscreen OpenGL ES 2.0 context and writes the
 * result back into each frame's own buffer. render is the entry point. It checks its arguments and
 * turns face-mesh landmarks into pixel-space mask geometry on the CPU. It sets up EGL and GL
 * objects on first use and uploads the frame to inputTexture. It then draws a skin mask, a
 * smoothing or whitening pass, an optional radial warp and the muzzle, ear and appearance overlays
 * into outputFramebuffer, and readBack copies the pixels out. All passes share the object names
 * kept in fields, where 0 for a name and -1 for a location mean not created, and the passes that
 * switch texture units or enable blending put unit 0 back and disable blending before they return.
 * Any throwable during render or texture prewarming calls release, which deletes every GL object
 * and terminates EGL, so the next call starts again from initializeGl.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.SystemClock;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * close only delegates to release, so a try-with-resources block tears down the EGL context and
 * every GL object this instance created.
 */
public final class FaceEffectsGpu implements AutoCloseable {

    /**
     * A full-screen quad in triangle-strip order: bottom-left, bottom-right, top-left, top-right
     * in clip space, drawn with four vertices as GL_TRIANGLE_STRIP.
     */
    public static final float[] quadVertices = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Clip bottom-left gets t = 1, so the last row of an uploaded buffer lands at the bottom of
     * the target and an image stored top row first renders upright.
     */
    public static final float[] texCoords = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Like texCoords but with s mirrored, so s = 1 sits on the left edge. Overlays use it when the
     * front camera flag is set, which mirrors them horizontally.
     */
    public static final float[] flippedTexCoords = new float[]{1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f};
    /**
     * Like texCoords but with t mirrored, so t = 0 sits at the bottom. This suits textures that
     * were themselves rendered into a framebuffer, whose row 0 is the bottom row.
     */
    public static final float[] flippedYTexCoords = new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    public final Context context;
    /**
     * Set only after initializeGl returns without throwing, and cleared by release.
     * ensureFrameResources and prewarmTextures test it to decide whether EGL must be built.
     */
    public boolean initialized;
    /**
     * Set when smoothing setup throws. release does not clear it, so once set, smoothing stays off
     * for the rest of this object's life and only the separate whitening pass is used.
     */
    public boolean gpuFailed;
    /**
     * The NO_DISPLAY, NO_CONTEXT and NO_SURFACE sentinels mean not created. release checks
     * eglDisplay alone to decide whether there is anything to tear down.
     */
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * Program names start at 0 and every attribute or uniform location at -1. initializeGl and
     * initializeSmoothing fill them, and release and the smoothing failure path put these
     * sentinels back.
     */
    public int textureProgram;
    public int texturePositionLocation = -1;
    public int textureCoordLocation = -1;
    public int textureSamplerLocation = -1;
    public int textureAlphaLocation = -1;
    public int maskProgram;
    public int maskPositionLocation = -1;
    public int maskAmountLocation = -1;
    public int whiteningProgram;
    public int whiteningPositionLocation = -1;
    public int whiteningTexCoordLocation = -1;
    public int whiteningSamplerLocation = -1;
    public int whiteningMaskLocation = -1;
    public int whiteningStrengthLocation = -1;
    public int warpProgram;
    public int warpPositionLocation = -1;
    public int warpTexCoordLocation = -1;
    public int warpSamplerLocation = -1;
    public int warpFrameSizeLocation = -1;
    public int warpCountLocation = -1;
    public int warpCentersLocation = -1;
    public int warpRadiiLocation = -1;
    public int warpScalesLocation = -1;
    public int warpFlipYLocation = -1;
    public int bilateralProgram;
    public int bilateralPositionLocation = -1;
    public int bilateralTexCoordLocation = -1;
    public int bilateralSamplerLocation = -1;
    public int bilateralDirectionLocation = -1;
    public int beautyProgram;
    public int beautyPositionLocation = -1;
    public int beautyTexCoordLocation = -1;
    public int beautySamplerLocation = -1;
    public int beautySmoothedLocation = -1;
    public int beautyMaskLocation = -1;
    public int beautySmoothingStrengthLocation = -1;
    public int beautyWhiteningStrengthLocation = -1;
    /**
     * inputTexture receives each uploaded frame, outputTexture holds the composed frame that
     * readBack reads, maskTexture holds the skin mask, and intermediateTexture holds the first
     * pass when a warp follows it.
     */
    public int inputTexture;
    public int outputTexture;
    public int maskTexture;
    public int intermediateTexture;
    /**
     * These two textures are allocated at smoothingWidth by smoothingHeight, not at frame size.
     * They hold the horizontal and then the vertical bilateral results.
     */
    public int horizontalSmoothingTexture;
    public int verticalSmoothingTexture;
    /**
     * Each framebuffer is paired with the texture of the same name through
     * attachFramebufferTexture, which binds that texture as its colour attachment.
     */
    public int outputFramebuffer;
    public int maskFramebuffer;
    public int intermediateFramebuffer;
    public int horizontalSmoothingFramebuffer;
    public int verticalSmoothingFramebuffer;
    /**
     * Frame size the full-resolution textures were last allocated for. It stays 0 until the first
     * frame, so that frame always allocates.
     */
    public int allocatedWidth;
    public int allocatedHeight;
    /**
     * Half-resolution size of the smoothing textures, rounded up. It is 0 while they are
     * unallocated, so ensureSmoothingResources reallocates on the next call.
     */
    public int smoothingWidth;
    public int smoothingHeight;
    /**
     * 0 until the muzzle asset has been uploaded, either by prewarmTextures or lazily by
     * drawDogMuzzle.
     */
    public int muzzleTexture;
    /**
     * Each array holds 12 animation frame textures once loaded. An empty array means not loaded,
     * and ensureEarTextures tests exactly that.
     */
    public int[] leftEarTextures = new int[0];
    public int[] rightEarTextures = new int[0];
    /**
     * Maps an appearance part Uri to its texture name, boxed as an Integer. Entries leave the map
     * only through releaseAppearanceTextures or release.
     */
    public final HashMap appearanceTextures = new HashMap();
    /**
     * Reused between frames while the frame size stays the same. A size change or release drops
     * it, and readBack allocates a new direct buffer.
     */
    public ByteBuffer readbackBuffer;
    /**
     * Staging buffer for the rows in reversed order, sized like readbackBuffer and reused under
     * the same rule.
     */
    public ByteBuffer flippedBuffer;
    /**
     * One row of RGBA bytes, width × 4, used to move a single row from readbackBuffer into
     * flippedBuffer.
     */
    public byte[] rowBytes = new byte[0];
    /**
     * Room for the 8 regions the warp shader accepts: 16 floats hold 8 centre pairs, and the
     * radius and scale arrays hold one float per region.
     */
    public final float[] warpCenterBuffer = new float[16];
    public final float[] warpRadiusBuffer = new float[8];
    public final float[] warpScaleBuffer = new float[8];
    /**
     * Direct float buffers made once from the static arrays. Each draw resets their position to 0
     * before passing them to glVertexAttribPointer.
     */
    public final FloatBuffer quadVertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final FloatBuffer flippedTexCoordBuffer;
    public final FloatBuffer flippedYTexCoordBuffer;
    /**
     * Eight floats hold four clip-space corners of x and y. Every overlay quad reuses this array,
     * so its contents only match the quad drawn last.
     */
    public final float[] muzzleVertices;
    public final FloatBuffer muzzleVertexBuffer;
    /**
     * Holder whose points array collects the skin triangles of all faces. The array keeps its
     * grown size between frames, so later frames seldom reallocate.
     */
    public final AnimatorHolder geometry;
    /**
     * Interleaved x, y and amount floats for the mask draw. It grows by doubling in drawMaskMesh
     * and is refilled for each mesh.
     */
    public FloatBuffer maskVertexBuffer;
    /**
     * statsStartNanos is 0 while no timing window is open. The four totals add up per-stage times
     * until recordTiming logs and resets them.
     */
    public long statsStartNanos;
    public int statsFrameCount;
    public long setupNanosTotal;
    public long uploadNanosTotal;
    public long drawNanosTotal;
    public long readbackNanosTotal;

    /**
     * No GL call happens here, so construction does not need an EGL context. All GL objects are
     * created lazily on the first render or prewarm.
     */
    public FaceEffectsGpu(Context context) {
        this.context = context;
        this.quadVertexBuffer = FloatBuffers.of(quadVertices);
        this.texCoordBuffer = FloatBuffers.of(texCoords);
        this.flippedTexCoordBuffer = FloatBuffers.of(flippedTexCoords);
        this.flippedYTexCoordBuffer = FloatBuffers.of(flippedYTexCoords);
        this.muzzleVertices = new float[8];
        this.muzzleVertexBuffer = FloatBuffers.of(this.muzzleVertices);
        AnimatorHolder animatorHolder = new AnimatorHolder(1, false);
        // Initial capacity of 12288 floats. render doubles it when the faces in a frame need more.
        animatorHolder.points = new float[12288];
        this.geometry = animatorHolder;
        // 49152 bytes at 4 bytes per float hold 12288 floats, the same count as the initial points
        // array.
        this.maskVertexBuffer = ByteBuffer.allocateDirect(49152).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Converts nanoseconds to milliseconds with two decimals. The US locale always gives a dot as
     * the decimal mark, so 1,234,567 ns formats as "1.23ms".
     */
    public static String formatMillis(long nanos) {
        return String.format(Locale.US, "%.2fms", Arrays.copyOf(new Object[]{Double.valueOf(nanos / 1000000.0d)}, 1));
    }

    /**
     * Gives the texture storage at the requested size and attaches it to the framebuffer. The
     * framebuffer stays bound afterwards.
     */
    public static void attachFramebufferTexture(String str, int i, int i2, int i3, int i4) {
        // Works on texture unit 0 (GL_TEXTURE0), which the rest of the class expects to be active.
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, i);
        // Passing null allocates RGBA byte storage without data. Calling this again at a new size
        // throws away the previous contents of the texture.
        GLES20.glTexImage2D(3553, 0, 6408, i3, i4, 0, 6408, 5121, null);
        GLES20.glBindFramebuffer(36160, i2);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, i, 0);
        // Any status other than GL_FRAMEBUFFER_COMPLETE reports the framebuffer, named by the
        // label, as incomplete.
        if (GLES20.glCheckFramebufferStatus(36160) == 36053) {
            return;
        }
        StateErrors.checkFailed(TextJoin.concat("Face effect ", str, " framebuffer is incomplete"));
    }

    public static void checkGlError(String str) {
        // Reads a single pending error only. Older errors left in the queue can make this check
        // fail, which is why most steps call clearGlErrors first.
        int iGlGetError = GLES20.glGetError();
        if (iGlGetError == 0) {
            return;
        }
        ArgChecks.checkRadix(16);
        // The code is formatted in hexadecimal, so an error value of 1282 appears as "0x502" in
        // the message.
        String strNum = Integer.toString(iGlGetError, 16);
        StateErrors.checkFailed(TextJoin.join(str, ": 0x", strNum));
    }

    /**
     * Drains up to 16 pending errors, so that checkGlError afterwards only reports errors from its
     * own step.
     */
    public static void clearGlErrors() {
        // The limit of 16 reads keeps this loop finite even if the driver keeps returning errors.
        for (int i = 0; i < 16; i++) {
            if (GLES20.glGetError() == 0) {
                return;
            }
        }
    }

    /**
     * Returns a shader handle. On failure it reports through StateErrors.checkFailed.
     */
    public static int compileShader(int i, String str, String str2) {
        int iGlCreateShader = GLES20.glCreateShader(i);
        if (iGlCreateShader == 0) {
            StateErrors.checkFailed(TextJoin.concat("Could not create ", str2, " shader"));
            return 0;
        }
        GLES20.glShaderSource(iGlCreateShader, str);
        GLES20.glCompileShader(iGlCreateShader);
        int[] iArr = new int[1];
        // Queries GL_COMPILE_STATUS. Only GL_TRUE (1) counts as success, and anything else reports
        // the info log from the driver.
        GLES20.glGetShaderiv(iGlCreateShader, 35713, iArr, 0);
        if (iArr[0] == 1) {
            return iGlCreateShader;
        }
        StateErrors.checkFailed(TextConcat.concat("Could not compile ", str2, " shader: ", GLES20.glGetShaderInfoLog(iGlCreateShader)));
        return 0;
    }

    /**
     * Both shaders are deleted only after a successful link. On the failure paths they are not
     * deleted here.
     */
    public static int createProgram(String vertexSource, String fragmentSource, String name) {
        // Both shaders are compiled before the program object exists. The name argument is used
        // only in error messages.
        int vertexShader = compileShader(35633, vertexSource, name);
        int fragmentShader = compileShader(35632, fragmentSource, name);
        int iGlCreateProgram = GLES20.glCreateProgram();
        if (iGlCreateProgram == 0) {
            StateErrors.checkFailed(TextJoin.concat("Could not create ", name, " program"));
            return 0;
        }
        // Linking needs both shaders attached. After a successful link they can be deleted,
        // because the program keeps what it needs.
        GLES20.glAttachShader(iGlCreateProgram, vertexShader);
        GLES20.glAttachShader(iGlCreateProgram, fragmentShader);
        GLES20.glLinkProgram(iGlCreateProgram);
        int[] iArr = new int[1];
        // Queries GL_LINK_STATUS, and only GL_TRUE returns the program name to the caller.
        GLES20.glGetProgramiv(iGlCreateProgram, 35714, iArr, 0);
        if (iArr[0] == 1) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return iGlCreateProgram;
        }
        StateErrors.checkFailed(TextConcat.concat("Could not link ", name, " shader: ", GLES20.glGetProgramInfoLog(iGlCreateProgram)));
        return 0;
    }

    /**
     * Uses linear filtering and clamp-to-edge wrapping. This matters for the warp and blur passes,
     * which sample outside the 0..1 range.
     */
    public static int createTexture() {
        int[] iArr = new int[1];
        GLES20.glActiveTexture(33984);
        GLES20.glGenTextures(1, iArr, 0);
        int i = iArr[0];
        // A generated name of 0 means no texture was created, so the error path is taken.
        if (i != 0) {
            GLES20.glBindTexture(3553, i);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            // The new texture stays bound to GL_TEXTURE_2D on unit 0 after return.
            // drawAppearanceParts relies on this when it uploads right after calling
            // createTexture.
            return iArr[0];
        }
        StateErrors.error("Could not create face effect texture");
        return 0;
    }

    /**
     * A null quad means no muzzle for this frame, and nothing is bound or drawn. The flag picks
     * the horizontally mirrored texture coordinates.
     */
    public final void drawDogMuzzle(InputFrame inputFrame, FaceOverlayQuad faceOverlayQuad, boolean z) {
        if (faceOverlayQuad == null) {
            return;
        }
        // Binds outputFramebuffer so the muzzle is drawn on top of the composed frame.
        GLES20.glBindFramebuffer(36160, this.outputFramebuffer);
        // The viewport is reset here because the earlier passes may have left it at the
        // half-resolution smoothing size.
        GLES20.glViewport(0, 0, inputFrame.width, inputFrame.height);
        // The muzzle texture loads on first use. A load failure throws, so this method never
        // reaches the error branch with a zero texture from that path.
        if (this.muzzleTexture == 0) {
            this.muzzleTexture = loadMuzzleTexture();
        }
        int i = this.muzzleTexture;
        if (i != 0) {
            // Drawn at full alpha with blending on, as drawQuadTexture always requests blending.
            drawQuadTexture(i, faceOverlayQuad, z ? this.flippedTexCoordBuffer : this.texCoordBuffer, 1.0f);
            checkGlError("Dog muzzle GPU composition failed");
        } else {
            StateErrors.error("Dog muzzle overlay texture is unavailable");
        }
    }

    /**
     * An empty list returns before any GL call, so the framebuffer binding and the viewport stay
     * as they were.
     */
    public final void drawEarOverlays(InputFrame inputFrame, List list, boolean z) {
        if (list.isEmpty()) {
            return;
        }
        GLES20.glBindFramebuffer(36160, this.outputFramebuffer);
        GLES20.glViewport(0, 0, inputFrame.width, inputFrame.height);
        // One coordinate buffer serves every overlay in the list, mirrored when the front camera
        // flag is set.
        FloatBuffer floatBuffer = z ? this.flippedTexCoordBuffer : this.texCoordBuffer;
        for (EarOverlay earOverlay : (List<EarOverlay>) list) {
            OverlayType overlayType = earOverlay.effect;
            switch (overlayType) {
                case DOG_EARS: {
                    ensureEarTextures();
                    int[] iArr = this.leftEarTextures;
                    // Negative timestamps are clamped to 0. For example, at 1,000,000,000 ns the
                    // left ear shows frame 1,000,000,000 / 120,000,000 = 8, and the right ear at
                    // 1,360,000,000 ns shows frame 11.
                    long j = inputFrame.timestampNanos;
                    // Ear animations advance one frame every 120 ms; the right ear runs three frames ahead.
                    int leftFrame = iArr.length == 0 ? 0 : iArr[(int) ((j < 0L ? 0L : j) / 120000000L % iArr.length)];
                    int[] iArr2 = this.rightEarTextures;
                    long j2 = j + 360000000L;
                    int rightFrame = iArr2.length == 0 ? 0 : iArr2[(int) ((j2 < 0L ? 0L : j2) / 120000000L % iArr2.length)];
                    // If either ear has no texture, nothing is drawn for any later overlay in the
                    // list either.
                    if (leftFrame == 0 || rightFrame == 0) {
                        StateErrors.error("Dog ear overlay textures are unavailable");
                        return;
                    }
                    // With the front camera the textures are also flipped, so the left and right
                    // frames swap to stay on the matching sides.
                    int first = z ? rightFrame : leftFrame;
                    int second = z ? leftFrame : rightFrame;
                    drawQuadTexture(first, earOverlay.leftTexture, floatBuffer, 1.0f);
                    drawQuadTexture(second, earOverlay.rightTexture, floatBuffer, 1.0f);
                    continue;
                }
                default:
                    // Any effect other than DOG_EARS stops the loop, and the overlays after it are
                    // not drawn.
                    ValueErrors.unsupported(earOverlay.effect, "Unsupported ear overlay effect: ");
                    return;
            }
        }
        // Checked once after all ears are drawn. The early returns above skip this check.
        checkGlError("Ear GPU composition failed");
    }

    /**
     * Vertices are triples of x, y and amount, in pixels. vertexCount counts floats, so the draw
     * uses vertexCount / 3 vertices.
     */
    public final void drawMaskMesh(TriangleMesh triangleMesh, int i, int i2) {
        // vertexCount is read twice: one copy is validated against the array, and the other bounds
        // the fill loop and the draw count.
        int length = triangleMesh.vertexCount;
        int componentCount = triangleMesh.vertexCount;
        float[] fArr = triangleMesh.vertices;
        if (length == 0) {
            return;
        }
        // An array longer than vertexCount is allowed. Only the first vertexCount floats are used,
        // which lets render pass its larger shared points array.
        int size = fArr.length;
        // The count may not exceed the vertex array length, because the loop below reads exactly
        // that many floats.
        if (length < 0 || length > size) {
            StateErrors.error("Invalid face skin mask geometry size");
            return;
        }
        int capacity = this.maskVertexBuffer.capacity();
        // The buffer capacity doubles until it holds the floats. The old contents are not kept,
        // because the buffer is refilled below.
        if (capacity < length) {
            int i3 = this.maskVertexBuffer.capacity();
            // For example, a capacity of 12288 and 30000 needed floats double twice to 49152.
            while (i3 < length) {
                i3 *= 2;
            }
            // Direct native-order storage is needed because glVertexAttribPointer reads the buffer
            // from native memory.
            this.maskVertexBuffer = ByteBuffer.allocateDirect(i3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        FloatBuffer floatBuffer = this.maskVertexBuffer;
        ((Buffer) floatBuffer).clear();
        // Pixel coordinates to clip space, keeping the mask amount as the third component.
        for (int i4 = 0; i4 < componentCount; i4 += 3) {
            // Pixel x maps linearly to clip x, and y is inverted because pixel rows grow downward.
            // For example, with width 100, x = 25 gives -0.5.
            floatBuffer.put(fArr[i4] / i * 2.0f - 1.0f);
            // For example, y = 120 in a frame 480 pixels high gives 1 - 0.5 = 0.5, which sits in
            // the upper half of clip space.
            floatBuffer.put(1.0f - fArr[i4 + 1] / i2 * 2.0f);
            // The third float passes through unchanged and reaches the shader as aAmount, which
            // becomes the alpha of the white fragment.
            floatBuffer.put(fArr[i4 + 2]);
        }
        ((Buffer) floatBuffer).flip();
        ((Buffer) floatBuffer).position(0);
        // The position pointer is taken while the buffer is at position 0, so x and y are read
        // from offsets 0 and 1 of each 12-byte vertex.
        GLES20.glEnableVertexAttribArray(this.maskPositionLocation);
        // Both attributes share one interleaved buffer with a 12-byte stride. The amount attribute
        // starts at float offset 2.
        GLES20.glVertexAttribPointer(this.maskPositionLocation, 2, 5126, false, 12, floatBuffer);
        ((Buffer) floatBuffer).position(2);
        GLES20.glEnableVertexAttribArray(this.maskAmountLocation);
        GLES20.glVertexAttribPointer(this.maskAmountLocation, 1, 5126, false, 12, floatBuffer);
        // ADD meshes raise the mask with their amount. REMOVE meshes only scale down what has
        // already been drawn, so exclusions must be drawn after the skin and forehead meshes.
        BlendMode blendMode = triangleMesh.blendMode;
        // Blending itself is enabled by renderSkinMask. This switch only picks the factors for
        // each mesh.
        switch (blendMode) {
            case ADD:
                // Source alpha and one minus source alpha: with a white fragment of amount a, each
                // channel becomes a + dst × (1 - a), so an amount of 1 fully sets the mask.
                GLES20.glBlendFunc(770, 771);
                break;
            case REMOVE:
                // Zero and one minus source alpha: each channel becomes dst × (1 - a), so a mask
                // value of 1.0 under an amount of 0.25 drops to 0.75.
                GLES20.glBlendFunc(0, 771);
                break;
            default:
                StateErrors.unreachable();
                return;
        }
        TrianglePrimitive trianglePrimitive = triangleMesh.primitive;
        // The primitive decides how the same flat vertex list is read. Strips and fans share
        // vertices between triangles, and TRIANGLES uses three new vertices for each triangle.
        switch (trianglePrimitive) {
            case TRIANGLE_FAN:
                GLES20.glDrawArrays(6, 0, componentCount / 3);
                return;
            case TRIANGLE_STRIP:
                GLES20.glDrawArrays(5, 0, componentCount / 3);
                return;
            case TRIANGLES:
                GLES20.glDrawArrays(4, 0, componentCount / 3);
                return;
            default:
                StateErrors.unreachable();
                return;
        }
    }

    /**
     * Corners are written in strip order: bottom-left, bottom-right, top-left, top-right. The
     * texture coordinate buffers use the same corner order. The muzzle vertex buffer is shared by
     * every overlay quad, so each call overwrites the previous one.
     */
    public final void drawQuadTexture(int i, FaceOverlayQuad faceOverlayQuad, FloatBuffer floatBuffer, float f) {
        // Each corner takes two floats, so the offsets 0, 2, 4 and 6 hold the four corners in
        // strip order.
        setOverlayVertex(faceOverlayQuad.bottomLeftX, faceOverlayQuad.bottomLeftY, 0);
        setOverlayVertex(faceOverlayQuad.bottomRightX, faceOverlayQuad.bottomRightY, 2);
        setOverlayVertex(faceOverlayQuad.topLeftX, faceOverlayQuad.topLeftY, 4);
        setOverlayVertex(faceOverlayQuad.topRightX, faceOverlayQuad.topRightY, 6);
        // The position is reset before the put so the eight floats land at index 0. It is reset
        // again afterwards for the draw.
        FloatBuffer floatBuffer2 = this.muzzleVertexBuffer;
        ((Buffer) floatBuffer2).position(0);
        floatBuffer2.put(this.muzzleVertices);
        ((Buffer) floatBuffer2).position(0);
        // Blending is always requested for overlays, and f is passed on as the alpha multiplier.
        drawTexture(i, this.muzzleVertexBuffer, floatBuffer, true, f);
    }

    /**
     * Blending is only switched on when it is requested, and switched off right after the draw.
     * This keeps the base frame an exact copy.
     */
    public final void drawTexture(int i, FloatBuffer floatBuffer, FloatBuffer floatBuffer2, boolean z, float f) {
        // The texture program only multiplies the sampled alpha by uAlpha and leaves the colour as
        // sampled.
        GLES20.glUseProgram(this.textureProgram);
        ((Buffer) floatBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.texturePositionLocation);
        // Two floats per vertex give an 8-byte stride for both attribute buffers.
        GLES20.glVertexAttribPointer(this.texturePositionLocation, 2, 5126, false, 8, floatBuffer);
        ((Buffer) floatBuffer2).position(0);
        GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
        GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, 5126, false, 8, floatBuffer2);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, i);
        // The sampler reads unit 0, the unit the texture was just bound to.
        GLES20.glUniform1i(this.textureSamplerLocation, 0);
        // Appearance parts pass their own alpha here. The base frame, the muzzle and the ears pass
        // 1.
        GLES20.glUniform1f(this.textureAlphaLocation, f);
        if (z) {
            // GL_BLEND with GL_FUNC_ADD and source-alpha factors gives the usual over blend. Where
            // the overlay alpha is 0.5, the result is half overlay and half the frame below.
            GLES20.glEnable(3042);
            GLES20.glBlendEquation(32774);
            GLES20.glBlendFunc(770, 771);
        }
        // Four vertices in triangle-strip mode cover the quad with two triangles.
        GLES20.glDrawArrays(5, 0, 4);
        if (z) {
            GLES20.glDisable(3042);
        }
        // The attribute arrays are disabled again, so a later pass with other locations does not
        // read stale pointers.
        GLES20.glDisableVertexAttribArray(this.texturePositionLocation);
        GLES20.glDisableVertexAttribArray(this.textureCoordLocation);
    }

    /**
     * Each side is loaded only while its array is empty. loadEarFrames either returns all 12
     * frames or throws, so a partly filled array never ends up here.
     */
    public final void ensureEarTextures() {
        if (this.leftEarTextures.length == 0) {
            this.leftEarTextures = loadEarFrames("dog_left_ear");
        }
        if (this.rightEarTextures.length == 0) {
            this.rightEarTextures = loadEarFrames("dog_right_ear");
        }
    }

    /**
     * The first call creates EGL. If that setup throws, everything is released before the error is
     * rethrown. Textures are only reallocated when the frame size changes.
     */
    public final void ensureFrameResources(InputFrame inputFrame) {
        if (!this.initialized) {
            try {
                initializeGl();
                this.initialized = true;
            } catch (Throwable th) {
                release();
                throw th;
            }
        }
        EGLDisplay eGLDisplay = this.eglDisplay;
        EGLSurface eGLSurface = this.eglSurface;
        // The context is made current on every call, not only right after it is created.
        if (!EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, this.eglContext)) {
            StateErrors.error("Could not activate face effect EGL context");
            return;
        }
        int i = inputFrame.width;
        int i2 = inputFrame.height;
        // An unchanged frame size returns here, so the textures and their contents stay allocated.
        if (this.allocatedWidth == i && this.allocatedHeight == i2) {
            return;
        }
        int i3 = this.inputTexture;
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, i3);
        // Storage is allocated with no data, because each frame is uploaded into it later with a
        // sub-image call.
        GLES20.glTexImage2D(3553, 0, 6408, i, i2, 0, 6408, 5121, null);
        // Catches a failure in the input allocation before the framebuffer attachments begin.
        checkGlError("Could not allocate face effect input texture");
        // Each attach call reallocates its texture at the new size and checks that its framebuffer
        // is complete.
        attachFramebufferTexture("output", this.outputTexture, this.outputFramebuffer, i, i2);
        attachFramebufferTexture("mask", this.maskTexture, this.maskFramebuffer, i, i2);
        attachFramebufferTexture("intermediate", this.intermediateTexture, this.intermediateFramebuffer, i, i2);
        // The size is recorded only after all three attachments pass, so a failure does not mark
        // the new size as ready.
        this.allocatedWidth = i;
        this.allocatedHeight = i2;
    }

    /**
     * Returns false for good after the first failure. Any partial smoothing objects are deleted
     * and their names zeroed, so the release path never deletes them twice.
     */
    public final boolean ensureSmoothingResources(int i, int i2) {
        // A previous failure short-circuits before any GL call.
        if (this.gpuFailed) {
            return false;
        }
        try {
            // Either program being 0 runs the whole smoothing setup again, including new textures
            // and framebuffers.
            if (this.bilateralProgram == 0 || this.beautyProgram == 0) {
                initializeSmoothing();
            }
            // Smoothing runs at half resolution, rounded up.
            int i3 = (i / 2) + (i % 2);
            int i4 = (i2 / 2) + (i2 % 2);
            // For example, a 641 × 481 frame gives 320 + 1 = 321 by 240 + 1 = 241, and both
            // half-resolution targets are resized only when that size changes.
            if (this.smoothingWidth != i3 || this.smoothingHeight != i4) {
                attachFramebufferTexture("horizontal smoothing", this.horizontalSmoothingTexture, this.horizontalSmoothingFramebuffer, i3, i4);
                attachFramebufferTexture("vertical smoothing", this.verticalSmoothingTexture, this.verticalSmoothingFramebuffer, i3, i4);
                // Stored only after both attachments succeed.
                this.smoothingWidth = i3;
                this.smoothingHeight = i4;
            }
            // True means the bilateral and beauty programs and both half-resolution targets are
            // ready for renderBeauty.
            return true;
        } catch (Throwable th) {
            // Set first, so that any later call returns false at once, even if the cleanup below
            // fails.
            this.gpuFailed = true;
            // Only nonzero names are collected, because the setup may have failed before some
            // objects were created.
            int[] iArr = {this.horizontalSmoothingTexture, this.verticalSmoothingTexture};
            ArrayList textures = new ArrayList<>();
            for (int i5 = 0; i5 < 2; i5++) {
                int id = iArr[i5];
                if (id != 0) {
                    textures.add(Integer.valueOf(id));
                }
            }
            // The delete call is skipped when nothing was created.
            int[] iArrF0 = CollectionUtils.toIntArray(textures);
            if (iArrF0.length != 0) {
                GLES20.glDeleteTextures(iArrF0.length, iArrF0, 0);
            }
            int[] iArr2 = {this.horizontalSmoothingFramebuffer, this.verticalSmoothingFramebuffer};
            ArrayList framebuffers = new ArrayList<>();
            for (int i5 = 0; i5 < 2; i5++) {
                int id = iArr2[i5];
                if (id != 0) {
                    framebuffers.add(Integer.valueOf(id));
                }
            }
            int[] iArrF02 = CollectionUtils.toIntArray(framebuffers);
            if (iArrF02.length != 0) {
                GLES20.glDeleteFramebuffers(iArrF02.length, iArrF02, 0);
            }
            // The programs are deleted one at a time. Shaders attached to them were already
            // deleted after a successful link.
            int[] iArr3 = {this.bilateralProgram, this.beautyProgram};
            ArrayList programs = new ArrayList<>();
            for (int i5 = 0; i5 < 2; i5++) {
                int id = iArr3[i5];
                if (id != 0) {
                    programs.add(Integer.valueOf(id));
                }
            }
            // Uses a size taken before the loop, as in the other collection loops in this class.
            int size = programs.size();
            int i5 = 0;
            while (i5 < size) {
                Object program = programs.get(i5);
                i5++;
                GLES20.glDeleteProgram(((Number) program).intValue());
            }
            // The handles are reset so the next successful setup and release see a clean state.
            this.bilateralProgram = 0;
            this.bilateralPositionLocation = -1;
            this.bilateralTexCoordLocation = -1;
            this.bilateralSamplerLocation = -1;
            this.bilateralDirectionLocation = -1;
            this.beautyProgram = 0;
            this.beautyPositionLocation = -1;
            this.beautyTexCoordLocation = -1;
            this.beautySamplerLocation = -1;
            this.beautySmoothedLocation = -1;
            this.beautyMaskLocation = -1;
            this.beautySmoothingStrengthLocation = -1;
            this.beautyWhiteningStrengthLocation = -1;
            // The smoothing sizes are reset too, so a later allocation never trusts dimensions of
            // deleted textures.
            this.horizontalSmoothingTexture = 0;
            this.verticalSmoothingTexture = 0;
            this.horizontalSmoothingFramebuffer = 0;
            this.verticalSmoothingFramebuffer = 0;
            this.smoothingWidth = 0;
            this.smoothingHeight = 0;
            // Returning false makes render fall back to the separate whitening pass or to the
            // plain copy.
            LogUtils.warn("Face smoothing GPU initialization failed; smoothing is disabled for this processor", th);
            return false;
        }
    }

    /**
     * Creates an offscreen 1×1 pbuffer context, since all rendering goes into framebuffer objects.
     * It first tries to share with a context from EglContextFactory, and if that fails it creates
     * an unshared context.
     */
    public final void initializeGl() {
        // The display handle is stored at once, so release can terminate it even if a later step
        // throws.
        EGLDisplay eGLDisplayEglGetDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        this.eglDisplay = eGLDisplayEglGetDisplay;
        if (Intrinsics.areEqual(eGLDisplayEglGetDisplay, EGL14.EGL_NO_DISPLAY)) {
            StateErrors.error("Could not get EGL display");
            return;
        }
        // The major and minor version outputs go into scratch arrays and are not used.
        if (!EGL14.eglInitialize(this.eglDisplay, new int[1], 0, new int[1], 0)) {
            StateErrors.error("Could not initialize EGL");
            return;
        }
        EGLConfig[] eGLConfigArr = new EGLConfig[1];
        // Asks for a pbuffer-capable config with 8 bits each for red, green, blue and alpha,
        // renderable with OpenGL ES 2 (EGL_OPENGL_ES2_BIT is 4).
        int[] iArr = {EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_RENDERABLE_TYPE, 4, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_NONE};
        int[] iArr2 = new int[1];
        // At most one matching config is requested. A count of 0 also counts as failure.
        if (!EGL14.eglChooseConfig(this.eglDisplay, iArr, 0, eGLConfigArr, 0, 1, iArr2, 0) || iArr2[0] <= 0) {
            StateErrors.error("No RGBA EGL configuration is available");
            return;
        }
        // The returned config is checked for null before it is used to create the context.
        EGLConfig eGLConfig = eGLConfigArr[0];
        if (eGLConfig == null) {
            StateErrors.error("Required value was null.");
            return;
        }
        // A null result from the factory counts as having no context to share.
        EGLContext sharedContext = EglContextFactory.create(this.eglDisplay, eGLConfig, 2);
        // The factory is called with the display, the config and the value 2, and its result is
        // only used as the context to share with.
        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }
        // Starts from NO_CONTEXT, so that if the factory gave nothing the shared attempt is
        // skipped and the unshared path below runs.
        EGLContext eGLContextEglCreateContext = EGL14.EGL_NO_CONTEXT;
        if (!Intrinsics.areEqual(sharedContext, EGL14.EGL_NO_CONTEXT)) {
            eGLContextEglCreateContext = EGL14.eglCreateContext(this.eglDisplay, eGLConfig, sharedContext, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        }
        // If the shared creation failed, or was never tried, a context with no sharing is created
        // with the same ES 2 attribute.
        if (Intrinsics.areEqual(eGLContextEglCreateContext, EGL14.EGL_NO_CONTEXT)) {
            eGLContextEglCreateContext = EGL14.eglCreateContext(this.eglDisplay, eGLConfig, EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        }
        // Stored before the check, so release can destroy a context created here even if a later
        // step fails.
        this.eglContext = eGLContextEglCreateContext;
        if (Intrinsics.areEqual(eGLContextEglCreateContext, EGL14.EGL_NO_CONTEXT)) {
            StateErrors.error("Could not create EGL context");
            return;
        }
        // The 1 × 1 pbuffer exists only so the context can be made current. No drawing targets it.
        this.eglSurface = EGL14.eglCreatePbufferSurface(this.eglDisplay, eGLConfig, new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        if (Intrinsics.areEqual(this.eglSurface, EGL14.EGL_NO_SURFACE)) {
            StateErrors.error("Could not create EGL pbuffer");
            return;
        }
        EGLDisplay eGLDisplay = this.eglDisplay;
        EGLSurface eGLSurface = this.eglSurface;
        // The programs and textures below must be created while this context is current.
        if (!EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, this.eglContext)) {
            StateErrors.error("Could not activate EGL context");
            return;
        }
        // The texture program passes position and texture coordinate through, and outputs the
        // sampled colour with its alpha scaled by uAlpha.
        this.textureProgram = createProgram("attribute vec4 aPosition;attribute vec2 aTextureCoordinate;varying vec2 vTextureCoordinate;void main(){gl_Position=aPosition;vTextureCoordinate=aTextureCoordinate;}", "precision mediump float;uniform sampler2D uTexture;uniform float uAlpha;varying vec2 vTextureCoordinate;void main(){vec4 c=texture2D(uTexture,vTextureCoordinate);gl_FragColor=vec4(c.rgb,c.a*uAlpha);}", "texture");
        this.texturePositionLocation = GLES20.glGetAttribLocation(this.textureProgram, "aPosition");
        this.textureCoordLocation = GLES20.glGetAttribLocation(this.textureProgram, "aTextureCoordinate");
        this.textureSamplerLocation = GLES20.glGetUniformLocation(this.textureProgram, "uTexture");
        this.textureAlphaLocation = GLES20.glGetUniformLocation(this.textureProgram, "uAlpha");
        // A location of -1 means the name was not found as an active attribute or uniform. Every
        // binding must resolve before the program is used.
        if (this.texturePositionLocation < 0 || this.textureCoordLocation < 0 || this.textureSamplerLocation < 0 || this.textureAlphaLocation < 0) {
            StateErrors.error("Could not find texture shader bindings");
            return;
        }
        // The mask program outputs white with alpha equal to the interpolated amount, so the mask
        // value can be read from any colour channel.
        this.maskProgram = createProgram("attribute vec4 aPosition;attribute float aAmount;varying float vAmount;void main(){gl_Position=aPosition;vAmount=aAmount;}", "precision mediump float;varying float vAmount;void main(){gl_FragColor=vec4(1.0,1.0,1.0,vAmount);}", "mask");
        this.maskPositionLocation = GLES20.glGetAttribLocation(this.maskProgram, "aPosition");
        this.maskAmountLocation = GLES20.glGetAttribLocation(this.maskProgram, "aAmount");
        if (this.maskPositionLocation < 0 || this.maskAmountLocation < 0) {
            StateErrors.error("Could not find face mask shader bindings");
            return;
        }
        // The whitening shader takes luminance with 0.299, 0.587 and 0.114 weights and fades its
        // effect out between luminance 0.72 and 0.98. It raises colour to a gamma between 1 and
        // 0.88, so at full amount 0.5 becomes about 0.543. The mask is sampled with y flipped.
        this.whiteningProgram = createProgram("attribute vec4 aPosition;attribute vec2 aTextureCoordinate;varying vec2 vTextureCoordinate;void main(){gl_Position=aPosition;vTextureCoordinate=aTextureCoordinate;}", "precision mediump float;uniform sampler2D uTexture;uniform sampler2D uMask;uniform float uStrength;varying vec2 vTextureCoordinate;void main(){vec4 source=texture2D(uTexture,vTextureCoordinate);float mask=texture2D(uMask,vec2(vTextureCoordinate.x,1.0-vTextureCoordinate.y)).r;float luminance=dot(source.rgb,vec3(0.299,0.587,0.114));float protection=1.0-smoothstep(0.72,0.98,luminance);float amount=clamp(mask*uStrength*protection,0.0,1.0);float gamma=mix(1.0,0.88,amount);vec3 adjusted=pow(max(source.rgb,vec3(0.0)),vec3(gamma));gl_FragColor=vec4(adjusted,source.a);}", "whitening");
        this.whiteningPositionLocation = GLES20.glGetAttribLocation(this.whiteningProgram, "aPosition");
        this.whiteningTexCoordLocation = GLES20.glGetAttribLocation(this.whiteningProgram, "aTextureCoordinate");
        this.whiteningSamplerLocation = GLES20.glGetUniformLocation(this.whiteningProgram, "uTexture");
        this.whiteningMaskLocation = GLES20.glGetUniformLocation(this.whiteningProgram, "uMask");
        this.whiteningStrengthLocation = GLES20.glGetUniformLocation(this.whiteningProgram, "uStrength");
        if (this.whiteningPositionLocation < 0 || this.whiteningTexCoordLocation < 0 || this.whiteningSamplerLocation < 0 || this.whiteningMaskLocation < 0 || this.whiteningStrengthLocation < 0) {
            StateErrors.error("Could not find whitening shader bindings");
            return;
        }
        // For each region, in order, a pixel inside the radius samples at centre + d / localScale,
        // where localScale = 1 + (scale - 1)(1 - d²/r²)². With scale 1.5 and radius 100, a pixel
        // 50 from the centre samples at about 39, which enlarges the area, and localScale reaches
        // 1 at the rim.
        this.warpProgram = createProgram("attribute vec4 aPosition;attribute vec2 aTextureCoordinate;varying vec2 vTextureCoordinate;void main(){gl_Position=aPosition;vTextureCoordinate=aTextureCoordinate;}", "precision mediump float;uniform sampler2D uTexture;uniform vec2 uFrameSize;uniform int uWarpCount;uniform vec2 uWarpCenters[8];uniform float uWarpRadii[8];uniform float uWarpScales[8];uniform int uFlipY;varying vec2 vTextureCoordinate;void main(){vec2 currentPos=vTextureCoordinate*uFrameSize;vec2 warpedPos=currentPos;for(int i=0;i<8;i++){if(i>=uWarpCount)break;vec2 center=uWarpCenters[i];float radius=uWarpRadii[i];float scale=uWarpScales[i];vec2 d=warpedPos-center;float distSq=dot(d,d);float radiusSq=radius*radius;if(distSq<radiusSq){float normDistSq=distSq/radiusSq;float edgeWeight=1.0-normDistSq;float localScale=1.0+(scale-1.0)*edgeWeight*edgeWeight;warpedPos=center+d/localScale;}}vec2 sampleCoord=clamp(warpedPos/uFrameSize,0.0,1.0);if(uFlipY==1){sampleCoord.y=1.0-sampleCoord.y;}gl_FragColor=texture2D(uTexture,sampleCoord);}", "warp");
        this.warpPositionLocation = GLES20.glGetAttribLocation(this.warpProgram, "aPosition");
        this.warpTexCoordLocation = GLES20.glGetAttribLocation(this.warpProgram, "aTextureCoordinate");
        this.warpSamplerLocation = GLES20.glGetUniformLocation(this.warpProgram, "uTexture");
        this.warpFrameSizeLocation = GLES20.glGetUniformLocation(this.warpProgram, "uFrameSize");
        this.warpCountLocation = GLES20.glGetUniformLocation(this.warpProgram, "uWarpCount");
        this.warpCentersLocation = GLES20.glGetUniformLocation(this.warpProgram, "uWarpCenters");
        this.warpRadiiLocation = GLES20.glGetUniformLocation(this.warpProgram, "uWarpRadii");
        this.warpScalesLocation = GLES20.glGetUniformLocation(this.warpProgram, "uWarpScales");
        this.warpFlipYLocation = GLES20.glGetUniformLocation(this.warpProgram, "uFlipY");
        if (this.warpPositionLocation < 0 || this.warpTexCoordLocation < 0 || this.warpSamplerLocation < 0 || this.warpFrameSizeLocation < 0 || this.warpCountLocation < 0 || this.warpCentersLocation < 0 || this.warpRadiiLocation < 0 || this.warpScalesLocation < 0 || this.warpFlipYLocation < 0) {
            StateErrors.error("Could not find warp shader bindings");
            return;
        }
        // Only names and sampling parameters are created here. ensureFrameResources gives the
        // textures their storage once the frame size is known.
        this.inputTexture = createTexture();
        this.outputTexture = createTexture();
        this.maskTexture = createTexture();
        this.intermediateTexture = createTexture();
        int[] iArr7 = new int[1];
        // Framebuffers are generated one at a time, each into its own array.
        GLES20.glGenFramebuffers(1, iArr7, 0);
        this.outputFramebuffer = iArr7[0];
        int[] iArr8 = new int[1];
        GLES20.glGenFramebuffers(1, iArr8, 0);
        this.maskFramebuffer = iArr8[0];
        int[] iArr9 = new int[1];
        GLES20.glGenFramebuffers(1, iArr9, 0);
        this.intermediateFramebuffer = iArr9[0];
        // Byte alignment 1 is set for both packing and unpacking, so RGBA rows are read and
        // written without padding.
        GLES20.glPixelStorei(3317, 1);
        GLES20.glPixelStorei(3333, 1);
        // A single check covers every texture and framebuffer created above.
        checkGlError("Could not initialize face effect GPU resources");
    }

    /**
     * The smoothing objects are built separately from initializeGl, so a failure here disables
     * only smoothing, not the whole context.
     */
    public final void initializeSmoothing() {
        // Clears older errors first, so the final check reports only errors from this setup.
        clearGlErrors();
        // The bilateral shader blends five taps along uDirection with weights 0.40, 0.24 and 0.06.
        // Each neighbour is scaled by 1 / (1 + 80δ²) of its luminance difference δ, so δ = 0.1
        // cuts a 0.24 weight to about 0.133. The sum is normalised and is 1.0 for a flat area.
        this.bilateralProgram = createProgram("attribute vec4 aPosition;attribute vec2 aTextureCoordinate;varying vec2 vTextureCoordinate;void main(){gl_Position=aPosition;vTextureCoordinate=aTextureCoordinate;}", "precision mediump float;uniform sampler2D uTexture;uniform vec2 uDirection;varying vec2 vTextureCoordinate;float rangeWeight(vec3 sampleColor,vec3 centerColor){float delta=dot(abs(sampleColor-centerColor),vec3(0.299,0.587,0.114));return 1.0/(1.0+80.0*delta*delta);}void main(){vec4 center=texture2D(uTexture,vTextureCoordinate);vec4 negativeOne=texture2D(uTexture,vTextureCoordinate-uDirection);vec4 positiveOne=texture2D(uTexture,vTextureCoordinate+uDirection);vec4 negativeTwo=texture2D(uTexture,vTextureCoordinate-uDirection*2.0);vec4 positiveTwo=texture2D(uTexture,vTextureCoordinate+uDirection*2.0);float centerWeight=0.40;float negativeOneWeight=0.24*rangeWeight(negativeOne.rgb,center.rgb);float positiveOneWeight=0.24*rangeWeight(positiveOne.rgb,center.rgb);float negativeTwoWeight=0.06*rangeWeight(negativeTwo.rgb,center.rgb);float positiveTwoWeight=0.06*rangeWeight(positiveTwo.rgb,center.rgb);float weight=centerWeight+negativeOneWeight+positiveOneWeight+negativeTwoWeight+positiveTwoWeight;vec3 smoothed=(center.rgb*centerWeight+negativeOne.rgb*negativeOneWeight+positiveOne.rgb*positiveOneWeight+negativeTwo.rgb*negativeTwoWeight+positiveTwo.rgb*positiveTwoWeight)/max(weight,0.0001);gl_FragColor=vec4(smoothed,center.a);}", "bilateral");
        this.bilateralPositionLocation = GLES20.glGetAttribLocation(this.bilateralProgram, "aPosition");
        this.bilateralTexCoordLocation = GLES20.glGetAttribLocation(this.bilateralProgram, "aTextureCoordinate");
        this.bilateralSamplerLocation = GLES20.glGetUniformLocation(this.bilateralProgram, "uTexture");
        this.bilateralDirectionLocation = GLES20.glGetUniformLocation(this.bilateralProgram, "uDirection");
        if (this.bilateralPositionLocation < 0 || this.bilateralTexCoordLocation < 0 || this.bilateralSamplerLocation < 0 || this.bilateralDirectionLocation < 0) {
            StateErrors.error("Could not find bilateral smoothing shader bindings");
            return;
        }
        // The beauty shader moves towards the smoothed colour by mask × strength × 0.70, reduced
        // where source and smoothed luminance differ by 0.035 to 0.10. At a difference of 0.0675
        // and full mask and strength that gives 0.35. It then applies the same gamma whitening,
        // with detail areas getting down to 0.70 of it.
        this.beautyProgram = createProgram("attribute vec4 aPosition;attribute vec2 aTextureCoordinate;varying vec2 vTextureCoordinate;void main(){gl_Position=aPosition;vTextureCoordinate=aTextureCoordinate;}", "precision mediump float;uniform sampler2D uTexture;uniform sampler2D uSmoothed;uniform sampler2D uMask;uniform float uSmoothingStrength;uniform float uWhiteningStrength;varying vec2 vTextureCoordinate;float luminance(vec3 color){return dot(color,vec3(0.299,0.587,0.114));}void main(){vec4 source=texture2D(uTexture,vTextureCoordinate);vec2 effectCoordinate=vec2(vTextureCoordinate.x,1.0-vTextureCoordinate.y);vec3 smoothed=texture2D(uSmoothed,effectCoordinate).rgb;float mask=texture2D(uMask,effectCoordinate).r;float detail=abs(luminance(source.rgb)-luminance(smoothed));float edgeProtection=smoothstep(0.035,0.10,detail);float smoothingAmount=clamp(mask*uSmoothingStrength*0.70*(1.0-edgeProtection),0.0,1.0);vec3 beauty=mix(source.rgb,smoothed,smoothingAmount);float protectedLuminance=max(luminance(source.rgb),luminance(smoothed));float highlightProtection=1.0-smoothstep(0.72,0.98,protectedLuminance);float detailProtection=mix(1.0,0.70,edgeProtection);float whiteningAmount=clamp(mask*uWhiteningStrength*highlightProtection*detailProtection,0.0,1.0);float gamma=mix(1.0,0.88,whiteningAmount);vec3 adjusted=pow(max(beauty,vec3(0.0)),vec3(gamma));gl_FragColor=vec4(adjusted,source.a);}", "beauty");
        this.beautyPositionLocation = GLES20.glGetAttribLocation(this.beautyProgram, "aPosition");
        this.beautyTexCoordLocation = GLES20.glGetAttribLocation(this.beautyProgram, "aTextureCoordinate");
        this.beautySamplerLocation = GLES20.glGetUniformLocation(this.beautyProgram, "uTexture");
        this.beautySmoothedLocation = GLES20.glGetUniformLocation(this.beautyProgram, "uSmoothed");
        this.beautyMaskLocation = GLES20.glGetUniformLocation(this.beautyProgram, "uMask");
        this.beautySmoothingStrengthLocation = GLES20.glGetUniformLocation(this.beautyProgram, "uSmoothingStrength");
        this.beautyWhiteningStrengthLocation = GLES20.glGetUniformLocation(this.beautyProgram, "uWhiteningStrength");
        if (this.beautyPositionLocation < 0 || this.beautyTexCoordLocation < 0 || this.beautySamplerLocation < 0 || this.beautySmoothedLocation < 0 || this.beautyMaskLocation < 0 || this.beautySmoothingStrengthLocation < 0 || this.beautyWhiteningStrengthLocation < 0) {
            StateErrors.error("Could not find beauty shader bindings");
            return;
        }
        // The two smoothing textures get storage later, from attachFramebufferTexture in
        // ensureSmoothingResources.
        this.horizontalSmoothingTexture = createTexture();
        this.verticalSmoothingTexture = createTexture();
        int[] iArr3 = new int[1];
        GLES20.glGenFramebuffers(1, iArr3, 0);
        this.horizontalSmoothingFramebuffer = iArr3[0];
        int[] iArr4 = new int[1];
        GLES20.glGenFramebuffers(1, iArr4, 0);
        this.verticalSmoothingFramebuffer = iArr4[0];
        // A framebuffer name of 0 means generation failed, which is reported before the final
        // error check.
        if (this.horizontalSmoothingFramebuffer == 0 || this.verticalSmoothingFramebuffer == 0) {
            StateErrors.error("Could not create smoothing framebuffers");
            return;
        }
        // Any GL error from this setup reaches ensureSmoothingResources, which then deletes the
        // partial objects.
        checkGlError("Could not initialize face smoothing GPU resources");
    }

    /**
     * Loads the dog textures ahead of time when DOG_EARS is among the requested effects. This
     * moves the asset decode off the first frame. Any failure releases all GL state.
     */
    public final void prewarmTextures(LinkedHashSet stateFiles) {
        // The ears need loading only when DOG_EARS is requested and either side is still empty.
        boolean z2 = stateFiles.contains(OverlayType.DOG_EARS) && (this.leftEarTextures.length == 0 || this.rightEarTextures.length == 0);
        // The muzzle also depends on DOG_EARS, because render only accepts a muzzle whose effect
        // is DOG_EARS.
        boolean z3 = stateFiles.contains(OverlayType.DOG_EARS) && this.muzzleTexture == 0;
        // When nothing needs loading, no EGL context is created.
        if (!z2 && !z3) {
            return;
        }
        try {
            // Builds EGL here if render has not run yet, with the same release-and-rethrow
            // handling as ensureFrameResources.
            if (!this.initialized) {
                try {
                    initializeGl();
                    this.initialized = true;
                } catch (Throwable th) {
                    // If this inner release runs, the outer catch calls release again, which then
                    // finds no display and returns.
                    release();
                    throw th;
                }
            }
            EGLDisplay eGLDisplay = this.eglDisplay;
            EGLSurface eGLSurface = this.eglSurface;
            // The uploads must happen with this context current, so the textures belong to it and
            // render can use them.
            if (EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, this.eglContext)) {
                if (z2) {
                    ensureEarTextures();
                }
                if (z3) {
                    // The muzzle is loaded only while muzzleTexture is 0, so an existing texture
                    // is never uploaded again here.
                    this.muzzleTexture = loadMuzzleTexture();
                }
            } else {
                // Thrown inside the outer try, so the catch below releases everything before the
                // exception leaves this method.
                throw new IllegalStateException("Could not activate face effect EGL context for texture prewarming");
            }
        } catch (Throwable th2) {
            // A failed prewarm leaves this object as if it had just been constructed, apart from
            // gpuFailed.
            release();
            throw th2;
        }
    }

    /**
     * Reuses the readback and flip buffers while the frame size stays the same. The flipped rows
     * are then written into the frame's own buffer from position 0.
     */
    public final void readBack(InputFrame inputFrame) {
        // With the uploads using texCoords, this row reversal makes the frame come back in the
        // same row order it was given.
        int width = inputFrame.width;
        int height = inputFrame.height;
        // For example, a 640×480 frame needs 640 × 480 × 4 = 1228800 bytes.
        int i = width * height * 4;
        // A buffer with a different capacity is dropped, so after any size change the capacity
        // always equals width × height × 4.
        ByteBuffer byteBufferOrder = this.readbackBuffer;
        if (byteBufferOrder != null && byteBufferOrder.capacity() != i) {
            byteBufferOrder = null;
        }
        if (byteBufferOrder == null) {
            byteBufferOrder = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
            this.readbackBuffer = byteBufferOrder;
        }
        ((Buffer) byteBufferOrder).clear();
        // Clears older errors, so the check after glReadPixels reports only the readback.
        clearGlErrors();
        GLES20.glBindFramebuffer(36160, this.outputFramebuffer);
        // Reads the composed RGBA bytes from outputFramebuffer. The pack alignment of 1 set in
        // initializeGl keeps rows without padding.
        GLES20.glReadPixels(0, 0, inputFrame.width, inputFrame.height, 6408, 5121, byteBufferOrder);
        checkGlError("Face effect GPU readback failed");
        // Bytes per row, for example 2560 for a frame 640 pixels wide.
        int i7 = width * 4;
        // The row scratch array is reallocated only when the width changes.
        if (this.rowBytes.length != i7) {
            this.rowBytes = new byte[i7];
        }
        // Reused under the same capacity rule as readbackBuffer.
        ByteBuffer byteBuffer = this.flippedBuffer;
        if (byteBuffer != null && byteBuffer.capacity() != i) {
            byteBuffer = null;
        }
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
            this.flippedBuffer = byteBuffer;
        }
        ((Buffer) byteBuffer).clear();
        // GL rows come back bottom-up; copy them in reverse order.
        for (int row = 0; row < height; row++) {
            ((Buffer) byteBufferOrder).position((height - 1 - row) * i7);
            // For a 480-row frame, output row 0 is read from offset 479 × 2560 = 1,226,240 in the
            // 640-wide example.
            byteBufferOrder.get(this.rowBytes, 0, i7);
            byteBuffer.put(this.rowBytes, 0, i7);
        }
        ((Buffer) byteBuffer).flip();
        // The duplicate keeps the caller's buffer position and limit unchanged.
        ByteBuffer byteBufferDuplicate = inputFrame.buffer.duplicate();
        ((Buffer) byteBufferDuplicate).rewind();
        // The caller's buffer must be writable and must hold the whole frame from position 0.
        // Otherwise the check fails and no bytes are written.
        if (byteBufferDuplicate.isReadOnly()) {
            StateErrors.checkFailed("Face effect output buffer is read-only");
        } else if (byteBufferDuplicate.remaining() < i) {
            StateErrors.checkFailed("Face effect output buffer is too small");
        } else {
            // A duplicate of flippedBuffer is written, so flippedBuffer's own position and limit
            // stay as they were.
            byteBufferDuplicate.put(byteBuffer.duplicate());
            ((Buffer) byteBufferDuplicate).rewind();
        }
    }

    /**
     * Totals build up over about one second. They are then logged as per-frame averages and reset.
     */
    public final void recordTiming(long j, long j2, long j3, long j4) {
        // elapsedRealtimeNanos is monotonic, so the one-second window is not affected by changes
        // to the wall clock.
        long jElapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The first frame after a reset opens a new window at the current time.
        if (this.statsStartNanos == 0L) {
            this.statsStartNanos = jElapsedRealtimeNanos;
        }
        // The frame is counted before the window check, so the frame that closes the window is
        // included in the averages.
        int frameCount = this.statsFrameCount + 1;
        this.statsFrameCount = frameCount;
        long setupTotal = this.setupNanosTotal += j;
        this.uploadNanosTotal += j2;
        this.drawNanosTotal += j3;
        this.readbackNanosTotal += j4;
        // Logging waits until at least 1,000,000,000 ns have passed since the window opened.
        if (jElapsedRealtimeNanos - this.statsStartNanos < 1000000000L) {
            return;
        }
        int iMax = Math.max(1, frameCount);
        // Each total is divided by the frame count. For example, 45,000,000 ns of draw time over
        // 30 frames is logged as "1.50ms".
        String strFormatMillis = formatMillis(setupTotal / iMax);
        String strFormatMillis2 = formatMillis(this.uploadNanosTotal / iMax);
        String strFormatMillis3 = formatMillis(this.drawNanosTotal / iMax);
        String strFormatMillis4 = formatMillis(this.readbackNanosTotal / iMax);
        StringBuilder sb = TextConcat.builder("timing frames=", iMax, " setup=", strFormatMillis, " upload=");
        AppendHelper.append4(sb, strFormatMillis2, " draw=", strFormatMillis3, " readback=");
        AppLog.log(3, "FaceEffectsGpu", null, sb.append(strFormatMillis4).toString());
        // All counters return to 0, and the next call opens a new window.
        this.statsStartNanos = 0L;
        this.statsFrameCount = 0;
        this.setupNanosTotal = 0L;
        this.uploadNanosTotal = 0L;
        this.drawNanosTotal = 0L;
        this.readbackNanosTotal = 0L;
    }

    @Override
    public final void close() {
        // Closing has the same effect as calling release directly.
        release();
    }

    /**
     * Does nothing when there is no display, so calling it twice, or before setup, is harmless.
     * The context is made current first, because the GL objects can only be deleted on it. Zero
     * names are filtered out.
     */
    public final void release() {
        if (Intrinsics.areEqual(this.eglDisplay, EGL14.EGL_NO_DISPLAY)) {
            return;
        }
        try {
            // Making the context current can fail once the context is already broken. The error is
            // ignored so that deletion and EGL teardown still go ahead.
            EGLDisplay eGLDisplay = this.eglDisplay;
            EGLSurface eGLSurface = this.eglSurface;
            EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, this.eglContext);
        } catch (Throwable unused) {
        }
        // Appearance textures are deleted with the rest, and the cache is cleared.
        int[] textures = ByteUtil.concat(ByteUtil.concat(new int[]{this.inputTexture, this.outputTexture, this.maskTexture, this.intermediateTexture, this.horizontalSmoothingTexture, this.verticalSmoothingTexture, this.muzzleTexture}, this.leftEarTextures), this.rightEarTextures);
        // Appearance textures are not in the fixed field list, so they are appended from the
        // cache.
        HashMap map = this.appearanceTextures;
        Collection values = map.values();
        int length = textures.length;
        // The array is extended with zeros to hold every cached value, and the loop then fills
        // those slots.
        int[] allTextures = Arrays.copyOf(textures, values.size() + length);
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            allTextures[length] = ((Number) iterator.next()).intValue();
            length++;
        }
        // The cache is emptied here, before the delete, so it never holds names of deleted
        // textures.
        map.clear();
        ArrayList liveTextures = new ArrayList<>();
        for (int texture : allTextures) {
            if (texture != 0) {
                liveTextures.add(Integer.valueOf(texture));
            }
        }
        // Zero names, for textures never created, are left out of the delete call.
        int[] iArrF0 = CollectionUtils.toIntArray(liveTextures);
        if (iArrF0.length != 0) {
            GLES20.glDeleteTextures(iArrF0.length, iArrF0, 0);
        }
        // Includes the smoothing framebuffers, which are 0 if smoothing was never set up.
        int[] framebuffers = {this.outputFramebuffer, this.maskFramebuffer, this.intermediateFramebuffer, this.horizontalSmoothingFramebuffer, this.verticalSmoothingFramebuffer};
        ArrayList liveFramebuffers = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            int framebuffer = framebuffers[i];
            if (framebuffer != 0) {
                liveFramebuffers.add(Integer.valueOf(framebuffer));
            }
        }
        int[] iArrF02 = CollectionUtils.toIntArray(liveFramebuffers);
        if (iArrF02.length != 0) {
            GLES20.glDeleteFramebuffers(iArrF02.length, iArrF02, 0);
        }
        // All six programs are deleted, including the smoothing programs.
        int[] programs = {this.textureProgram, this.maskProgram, this.whiteningProgram, this.warpProgram, this.bilateralProgram, this.beautyProgram};
        ArrayList livePrograms = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            int program = programs[i];
            if (program != 0) {
                livePrograms.add(Integer.valueOf(program));
            }
        }
        int size = livePrograms.size();
        int i = 0;
        while (i < size) {
            Object program = livePrograms.get(i);
            i++;
            GLES20.glDeleteProgram(((Number) program).intValue());
        }
        // Releases the context from this thread with NO_SURFACE and NO_CONTEXT.
        EGLDisplay eGLDisplay2 = this.eglDisplay;
        EGLSurface eGLSurface2 = EGL14.EGL_NO_SURFACE;
        // The context is unbound before the surface and context are destroyed.
        EGL14.eglMakeCurrent(eGLDisplay2, eGLSurface2, eGLSurface2, EGL14.EGL_NO_CONTEXT);
        // Only objects that were created are destroyed, since setup may have stopped before the
        // surface or context existed.
        if (!Intrinsics.areEqual(this.eglSurface, EGL14.EGL_NO_SURFACE)) {
            EGL14.eglDestroySurface(this.eglDisplay, this.eglSurface);
        }
        if (!Intrinsics.areEqual(this.eglContext, EGL14.EGL_NO_CONTEXT)) {
            EGL14.eglDestroyContext(this.eglDisplay, this.eglContext);
        }
        // After terminate, the handle is set to NO_DISPLAY, which makes any further release call
        // return at once.
        EGL14.eglTerminate(this.eglDisplay);
        // Every name, location and size goes back to its constructed value, so a later call
        // rebuilds everything through initializeGl.
        this.initialized = false;
        this.eglDisplay = EGL14.EGL_NO_DISPLAY;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        this.textureProgram = 0;
        this.texturePositionLocation = -1;
        this.textureCoordLocation = -1;
        this.textureSamplerLocation = -1;
        this.textureAlphaLocation = -1;
        this.maskProgram = 0;
        this.maskPositionLocation = -1;
        this.maskAmountLocation = -1;
        this.whiteningProgram = 0;
        this.whiteningPositionLocation = -1;
        this.whiteningTexCoordLocation = -1;
        this.whiteningSamplerLocation = -1;
        this.whiteningMaskLocation = -1;
        this.whiteningStrengthLocation = -1;
        this.warpProgram = 0;
        this.warpPositionLocation = -1;
        this.warpTexCoordLocation = -1;
        this.warpSamplerLocation = -1;
        this.warpFrameSizeLocation = -1;
        this.warpCountLocation = -1;
        this.warpCentersLocation = -1;
        this.warpRadiiLocation = -1;
        this.warpScalesLocation = -1;
        this.warpFlipYLocation = -1;
        this.bilateralProgram = 0;
        this.bilateralPositionLocation = -1;
        this.bilateralTexCoordLocation = -1;
        this.bilateralSamplerLocation = -1;
        this.bilateralDirectionLocation = -1;
        this.beautyProgram = 0;
        this.beautyPositionLocation = -1;
        this.beautyTexCoordLocation = -1;
        this.beautySamplerLocation = -1;
        this.beautySmoothedLocation = -1;
        this.beautyMaskLocation = -1;
        this.beautySmoothingStrengthLocation = -1;
        this.beautyWhiteningStrengthLocation = -1;
        this.inputTexture = 0;
        this.outputTexture = 0;
        this.maskTexture = 0;
        this.intermediateTexture = 0;
        this.horizontalSmoothingTexture = 0;
        this.verticalSmoothingTexture = 0;
        this.outputFramebuffer = 0;
        this.maskFramebuffer = 0;
        this.intermediateFramebuffer = 0;
        this.horizontalSmoothingFramebuffer = 0;
        this.verticalSmoothingFramebuffer = 0;
        this.allocatedWidth = 0;
        this.allocatedHeight = 0;
        this.smoothingWidth = 0;
        this.smoothingHeight = 0;
        // The muzzle and ear names are cleared, so the next use loads the assets again.
        this.muzzleTexture = 0;
        this.leftEarTextures = new int[0];
        this.rightEarTextures = new int[0];
        // The readback buffers are dropped and reallocated on the next readBack.
        this.readbackBuffer = null;
        this.flippedBuffer = null;
        this.rowBytes = new byte[0];
        // Timing restarts from an empty window.
        this.statsStartNanos = 0L;
        this.statsFrameCount = 0;
        this.setupNanosTotal = 0L;
        this.uploadNanosTotal = 0L;
        this.drawNanosTotal = 0L;
        this.readbackNanosTotal = 0L;
    }

    /**
     * Expects inputFrame.buffer to hold width × height × 4 RGBA bytes. The warp regions use pixel
     * coordinates, and overlay quads use coordinates normalised to 0..1. The result is written
     * back into inputFrame.buffer, or the frame is left as it was when there is nothing to draw.
     */
    public final void render(InputFrame inputFrame, List originPoints, Float appearanceStrength, ArrayList earOverlays, Float smoothingStrength, FaceOverlayQuad dogMuzzle, boolean isFrontCamera, List warpRegions, ArrayList appearanceParts, StateHolder drawableState) {
        int height = inputFrame.height;
        int width = inputFrame.width;
        // The strengths must be null, or finite and within 0..1. The check happens before any GL
        // work, so invalid input changes no state.
        if (appearanceStrength != null) {
            // Infinity and NaN fail this step before the range test, since a range comparison with
            // NaN is always false.
            float fFloatValue = appearanceStrength;
            if (Float.isInfinite(fFloatValue) || Float.isNaN(fFloatValue)) {
                ArgumentErrors.fail("Whitening strength must be null or finite and in 0f..1f");
                return;
            }
            // The range test is inclusive, so 0 and 1 are accepted.
            float fFloatValue2 = appearanceStrength.floatValue();
            if (!(fFloatValue2 >= 0.0f) || !(fFloatValue2 <= 1.0f)) {
                ArgumentErrors.fail("Whitening strength must be null or finite and in 0f..1f");
                return;
            }
        }
        if (smoothingStrength != null) {
            float fFloatValue3 = smoothingStrength;
            if (Float.isInfinite(fFloatValue3) || Float.isNaN(fFloatValue3)) {
                ArgumentErrors.fail("Smoothing strength must be null or finite and in 0f..1f");
                return;
            }
            float fFloatValue4 = smoothingStrength.floatValue();
            if (!(fFloatValue4 >= 0.0f) || !(fFloatValue4 <= 1.0f)) {
                ArgumentErrors.fail("Smoothing strength must be null or finite and in 0f..1f");
                return;
            }
        }
        // Every region is checked before any GL work, even past the first 8, which renderWarp
        // ignores.
        for (WarpRegion warpRegion : (List<WarpRegion>) warpRegions) {
            // A warp region needs a scale of at least 1 and a positive radius.
            if (warpRegion.scale >= 1.0f && warpRegion.radius > 0.0f) {
                continue;
            }
            // The first invalid region stops render, and the frame is left unchanged.
            InputErrors.invalid(warpRegion, "Invalid warp region: ");
            return;
        }
        // Every ear overlay must be DOG_EARS, so drawEarOverlays should never reach its
        // unsupported branch from here.
        int size = earOverlays.size();
        int index = 0;
        while (index < size) {
            Object obj = earOverlays.get(index);
            index++;
            OverlayType overlayType3 = ((EarOverlay) obj).effect;
            if (overlayType3 != OverlayType.DOG_EARS) {
                InputErrors.invalid(overlayType3, "Unsupported GPU ear overlay effect: ");
                return;
            }
        }
        // A muzzle is accepted only with the DOG_EARS effect.
        if (dogMuzzle != null) {
            OverlayType overlayType2 = dogMuzzle.effect;
            if (overlayType2 != OverlayType.DOG_EARS) {
                InputErrors.invalid(overlayType2, "Unsupported GPU dog muzzle overlay effect: ");
                return;
            }
        }
        // A strength of exactly 0 disables its effect just as null does.
        boolean needWhitening = appearanceStrength != null && appearanceStrength > 0.0f;
        // Once gpuFailed is set, smoothing counts as not needed, so a frame with only smoothing
        // requested builds no mask and leaves the frame unchanged unless something else is drawn.
        boolean needSmoothing = smoothingStrength != null && smoothingStrength > 0.0f && !this.gpuFailed;
        // Whether warps exist decides whether the first pass writes into the intermediate target
        // or straight into the output.
        boolean warpsEmpty = warpRegions.isEmpty();
        FaceSkinMask faceSkinMask;
        // Without whitening or smoothing no mask is needed, and the landmarks are not read.
        if (!needWhitening && !needSmoothing) {
            faceSkinMask = null;
        } else {
            // The shared holder is reused, so each frame overwrites the points from the previous
            // frame from index 0.
            AnimatorHolder animatorHolder = this.geometry;
            // No mask is built when the frame has zero or negative size.
            if (width > 0 && height > 0) {
                // Capacity is sized by the face count. A face with bad landmarks adds nothing to
                // either list.
                ArrayList featherMeshes = new ArrayList<>(originPoints.size());
                ArrayList foreheadMeshes = new ArrayList<>(originPoints.size());
                // Counts floats already written into the shared points array across all faces so
                // far.
                int vertexCount = 0;
                faces:
                for (List landmarks : (List<List>) originPoints) {
                    // A face is only used when it has all 468 mesh landmarks and every one of them
                    // has finite x and y. Otherwise the whole face is skipped without adding any
                    // vertices.
                    if (landmarks.size() >= 468) {
                        // All 468 landmarks are checked before any vertex is written, so a bad
                        // landmark late in the list cannot leave half a face in the array.
                        for (int i = 0; i < 468; i++) {
                            NormalizedLandmark landmark = (NormalizedLandmark) landmarks.get(i);
                            float fX = landmark.x();
                            if (Float.isInfinite(fX) || Float.isNaN(fX)) {
                                continue faces;
                            }
                            float fY = landmark.y();
                            if (Float.isInfinite(fY) || Float.isNaN(fY)) {
                                continue faces;
                            }
                        }
                        // Vertices of all faces are appended into one shared points array.
                        // vertexCount is the number of floats used so far, not the number of
                        // vertices.
                        int offset = vertexCount;
                        // Each triangle adds 9 floats: 3 corners, each with x and y in pixels and
                        // a mask amount of 1.
                        for (int i = 0; i < FaceMeshTopology.FACE_MESH_TRIANGLES.length; i += 3) {
                            // Room is checked per triangle, 9 floats at a time, so the array grows
                            // only as far as the current faces need.
                            int required = offset + 9;
                            float[] points = (float[]) animatorHolder.points;
                            if (points.length < required) {
                                int capacity;
                                // Capacity doubles until it is large enough. For example, 12288
                                // floats grow to 24576 when a second face needs more room.
                                for (capacity = points.length; capacity < required; capacity *= 2) {
                                }
                                // copyOf keeps the floats written for earlier faces and earlier
                                // triangles.
                                animatorHolder.points = Arrays.copyOf((float[]) animatorHolder.points, capacity);
                            }
                            for (int corner = 0; corner < 3; corner++) {
                                // Landmark coordinates are normalised, so x 0.25 in a frame 640
                                // pixels wide becomes 160. drawMaskMesh later maps that to clip x
                                // -0.5.
                                NormalizedLandmark landmark = (NormalizedLandmark) landmarks.get(FaceMeshTopology.FACE_MESH_TRIANGLES[i + corner]);
                                ((float[]) animatorHolder.points)[offset] = landmark.x() * width;
                                ((float[]) animatorHolder.points)[offset + 1] = landmark.y() * height;
                                ((float[]) animatorHolder.points)[offset + 2] = 1.0f;
                                offset += 3;
                            }
                        }
                        // The feather and forehead meshes are only built when this face added at
                        // least one triangle.
                        if (offset != vertexCount) {
                            // A null outline skips the feather ring and the forehead for this
                            // face, while its skin triangles still count.
                            float[] outerPerimeterPoints = AnimatorHolder.projectPolygon(landmarks, AnimatorHolder.FACE_OVAL, width, height);
                            if (outerPerimeterPoints != null) {
                                // The centroid is the plain average of the outline points and
                                // serves as the origin for the inner ring and the forehead inset.
                                float sumY = 0.0f;
                                float sumX = 0.0f;
                                for (int i = 0; i < outerPerimeterPoints.length; i += 2) {
                                    sumX += outerPerimeterPoints[i];
                                    sumY += outerPerimeterPoints[i + 1];
                                }
                                float pointCount = outerPerimeterPoints.length / 2;
                                float xCenter = sumX / pointCount;
                                float yCenter = sumY / pointCount;
                                // Inner ring pulled slightly towards the centre for a soft mask edge.
                                float[] innerPerimeterPoints = new float[outerPerimeterPoints.length];
                                for (int i = 0; i < outerPerimeterPoints.length; i += 2) {
                                    // Each perimeter point is mapped toward the centroid with
                                    // factor 0.98, which gives an inner ring just inside the
                                    // outline.
                                    innerPerimeterPoints[i] = CameraUtils.mapValue(outerPerimeterPoints[i], xCenter, 0.98f, xCenter);
                                    int next = i + 1;
                                    innerPerimeterPoints[next] = CameraUtils.mapValue(outerPerimeterPoints[next], yCenter, 0.98f, yCenter);
                                }
                                // The forehead polygon is only used when projectPolygon returns
                                // it, and its first 10 points are read below.
                                float[] foreheadPoints = AnimatorHolder.projectPolygon(landmarks, AnimatorHolder.FOREHEAD, width, height);
                                TriangleMesh foreheadMesh;
                                if (foreheadPoints != null) {
                                    // Landmarks 10, 107 and 336 are read as indices into the mesh
                                    // list, which holds at least 468 entries here.
                                    NormalizedLandmark topLandmark = (NormalizedLandmark) landmarks.get(10);
                                    NormalizedLandmark leftBrow = (NormalizedLandmark) landmarks.get(107);
                                    NormalizedLandmark rightBrow = (NormalizedLandmark) landmarks.get(336);
                                    float topX = topLandmark.x();
                                    float frameWidth = width;
                                    float topY = topLandmark.y();
                                    float frameHeight = height;
                                    float leftBrowX = leftBrow.x();
                                    // The midpoint between landmarks 107 and 336 is computed in
                                    // pixels, as the origin of the upward offset.
                                    float browCenterX = (rightBrow.x() + leftBrowX) * frameWidth * 0.5f;
                                    float leftBrowY = leftBrow.y();
                                    float browCenterY = (rightBrow.y() + leftBrowY) * frameHeight * 0.5f;
                                    // For example, a brow midpoint at y 200 and landmark 10 at y
                                    // 120 give offsetY = -80, so the outer forehead vertices sit
                                    // 0.65 × 80 = 52 pixels above their points.
                                    float offsetX = topX * frameWidth - browCenterX;
                                    float offsetY = topY * frameHeight - browCenterY;
                                    // A forehead mesh is only built when the top landmark is at
                                    // least 1 pixel away from the midpoint between the brows.
                                    // Otherwise the upward offset would have almost no length.
                                    if (!(offsetY * offsetY + offsetX * offsetX < 1.0f)) {
                                        // 10 forehead points each give 2 vertices of 3 floats,
                                        // which makes 60 floats for the strip.
                                        float[] fArr = new float[60];
                                        // The strip alternates vertices: slot 2i is the inner
                                        // vertex with amount 1, and slot 2i + 1 is the outer one
                                        // with amount 0. Together they form a band that fades
                                        // upward.
                                        for (int i = 0; i < 10; i++) {
                                            int innerIndex = i * 2;
                                            float pointX = foreheadPoints[innerIndex];
                                            int outerIndex = innerIndex + 1;
                                            float pointY = foreheadPoints[outerIndex];
                                            // The inner vertex is moved 0.02 of the way towards
                                            // the face centroid. The amount of 1 fully sets the
                                            // mask there under ADD blending.
                                            AnimatorHolder.putVertex(CameraUtils.mapValue(xCenter, pointX, 0.02f, pointX), CameraUtils.mapValue(yCenter, pointY, 0.02f, pointY), 1.0f, innerIndex, fArr);
                                            // The outer vertex is pushed upward by 0.65 of the
                                            // brow-to-top offset, and its amount is 0 so the mask
                                            // fades out.
                                            AnimatorHolder.putVertex(offsetX * 0.65f + pointX, 0.65f * offsetY + pointY, 0.0f, outerIndex, fArr);
                                        }
                                        // Forehead meshes use ADD, so they extend the mask above
                                        // the face mesh instead of cutting into it.
                                        foreheadMesh = new TriangleMesh(fArr, TrianglePrimitive.TRIANGLE_STRIP, BlendMode.ADD, 60);
                                    } else {
                                        foreheadMesh = null;
                                    }
                                } else {
                                    foreheadMesh = null;
                                }
                                if (foreheadMesh != null) {
                                    foreheadMeshes.add(foreheadMesh);
                                }
                                // Under REMOVE, the outer amount of 1 clears the mask at the
                                // outline and the inner amount of 0 leaves it as drawn. The band
                                // in between fades the edge.
                                BlendMode blendMode = BlendMode.REMOVE;
                                int ringPoints = outerPerimeterPoints.length / 2;
                                // The ring has one extra point pair that repeats point 0, so the
                                // strip closes. For 36 ring points this is 37 × 6 = 222 floats.
                                int ringLength = (ringPoints + 1) * 6;
                                // Each ring step writes an outer and an inner vertex of 3 floats,
                                // so 6 floats per step.
                                float[] fArr2 = new float[ringLength];
                                if (ringPoints >= 0) {
                                    int i = 0;
                                    while (true) {
                                        // When i equals ringPoints, i % ringPoints wraps back to
                                        // point 0, which closes the ring.
                                        int point = i % ringPoints;
                                        // The vertex slot is 2i for the outer point and 2i + 1 for
                                        // the inner point, which alternates them in the strip.
                                        int vertex = i * 2;
                                        int source = point * 2;
                                        AnimatorHolder.putVertex(outerPerimeterPoints[source], outerPerimeterPoints[source + 1], 1.0f, vertex, fArr2);
                                        AnimatorHolder.putVertex(innerPerimeterPoints[source], innerPerimeterPoints[source + 1], 0.0f, vertex + 1, fArr2);
                                        // The loop runs ringPoints + 1 times, and the last pass
                                        // repeats point 0 before breaking.
                                        if (i == ringPoints) {
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                // These REMOVE meshes fade the mask from full at the outline to
                                // zero at the inner ring.
                                featherMeshes.add(new TriangleMesh(fArr2, TrianglePrimitive.TRIANGLE_STRIP, blendMode, ringLength));
                            }
                        }
                        // The float count moves on to the end of this face's triangles, so the
                        // next face appends after them.
                        vertexCount = offset;
                    }
                }
                // If no face passed the checks there is no mask, and whitening and smoothing are
                // skipped for this frame.
                if (vertexCount != 0) {
                    // One ADD mesh covers the skin triangles of all faces, and it uses only the
                    // first vertexCount floats of the shared array. The feather and forehead
                    // meshes go in as separate lists.
                    faceSkinMask = new FaceSkinMask(CollectionsKt.listOf(new TriangleMesh((float[]) animatorHolder.points, TrianglePrimitive.TRIANGLES, BlendMode.ADD, vertexCount)), featherMeshes, foreheadMeshes);
                } else {
                    faceSkinMask = null;
                }
            } else {
                faceSkinMask = null;
            }
        }
        // Nothing to draw, so the frame buffer is left untouched and no EGL context is created.
        if (faceSkinMask == null && warpsEmpty && earOverlays.isEmpty() && dogMuzzle == null && appearanceParts.isEmpty()) {
            return;
        }
        try {
            // Setup time covers EGL activation and any allocation of frame-size or smoothing
            // resources.
            long setupStart = SystemClock.elapsedRealtimeNanos();
            // Must run before any GL call in render, because it creates and makes current the
            // context that every later call uses.
            ensureFrameResources(inputFrame);
            // Smoothing also serves whitening-only frames, because the beauty pass does both. If
            // smoothing setup failed, gpuFailed stays set and only the separate whitening pass is
            // used from then on.
            boolean smoothingReady = faceSkinMask != null && (needSmoothing || needWhitening) && !this.gpuFailed && ensureSmoothingResources(width, height);
            long setupNanos = SystemClock.elapsedRealtimeNanos() - setupStart;
            long uploadStart = SystemClock.elapsedRealtimeNanos();
            // Clears older errors, so the upload check reports only the texture upload.
            clearGlErrors();
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.inputTexture);
            // The duplicate lets the upload start at position 0 without moving the caller's buffer
            // position.
            ByteBuffer byteBufferDuplicate = inputFrame.buffer.duplicate();
            ((Buffer) byteBufferDuplicate).rewind();
            // Replaces the whole texture with the frame bytes. The unpack alignment of 1 from
            // initializeGl allows widths whose row size is not a multiple of 4.
            GLES20.glTexSubImage2D(3553, 0, 0, 0, inputFrame.width, inputFrame.height, 6408, 5121, byteBufferDuplicate);
            checkGlError("Face effect RGBA texture upload failed");
            long uploadEnd = SystemClock.elapsedRealtimeNanos();
            // The inner try exists for its finally block, which resets shared GL state before the
            // outer catch can release everything.
            try {
                long uploadNanos = uploadEnd - uploadStart;
                long drawStart = SystemClock.elapsedRealtimeNanos();
                if (faceSkinMask != null) {
                    // The mask is drawn first, because the beauty and whitening passes sample
                    // maskTexture.
                    renderSkinMask(faceSkinMask, width, height);
                    int targetFramebuffer;
                    // With warps, the first pass writes into the intermediate target and the warp
                    // pass then reads it into the output. Without warps, the first pass writes
                    // straight into the output.
                    if (!warpsEmpty) {
                        targetFramebuffer = this.intermediateFramebuffer;
                    } else {
                        targetFramebuffer = this.outputFramebuffer;
                    }
                    // For example, whitening 0.4 with smoothing off still takes this branch when
                    // smoothing is ready, and passes 0 as the smoothing strength.
                    if (smoothingReady) {
                        float smoothingStrengthValue;
                        if (needSmoothing) {
                            // needSmoothing already implies a non-null strength, so this exception
                            // is a guard and is not expected to fire.
                            if (smoothingStrength == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            smoothingStrengthValue = smoothingStrength.floatValue();
                        } else {
                            // A smoothing strength of 0 makes the beauty shader's smoothing amount
                            // 0, so only its whitening takes effect.
                            smoothingStrengthValue = 0.0f;
                        }
                        // A null appearance strength becomes 0, which turns whitening off inside
                        // the beauty shader.
                        renderBeauty(smoothingStrengthValue, appearanceStrength != null ? appearanceStrength.floatValue() : 0.0f, inputFrame.width, inputFrame.height, targetFramebuffer);
                    } else if (needWhitening) {
                        if (appearanceStrength == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                        // Used when smoothing resources are not ready, for example after gpuFailed
                        // was set on an earlier frame.
                        renderWhitening(appearanceStrength.floatValue(), width, height, targetFramebuffer);
                    } else {
                        // Reached when smoothing was requested but its setup failed on this frame
                        // and no whitening was asked for. The frame is copied unchanged so the
                        // warp or overlays still have a base.
                        renderBaseFrame(width, height, targetFramebuffer);
                    }
                    if (!warpsEmpty) {
                        // The warp shader flips Y here because the intermediate texture holds
                        // rendered output rather than the uploaded frame.
                        renderWarp(this.intermediateTexture, this.outputFramebuffer, warpRegions, inputFrame.width, inputFrame.height, true);
                    }
                } else if (!warpsEmpty) {
                    // Without a mask the warp reads the uploaded input directly. No Y flip is
                    // needed, because that texture was filled from the frame buffer rather than
                    // rendered.
                    renderWarp(this.inputTexture, this.outputFramebuffer, warpRegions, inputFrame.width, inputFrame.height, false);
                } else {
                    // No mask and no warp: a plain copy into the output, so the overlays below
                    // draw over the original frame.
                    renderBaseFrame(width, height, this.outputFramebuffer);
                }
                // Overlays come last, so they sit on top of the smoothed and warped face and are
                // not warped themselves.
                drawDogMuzzle(inputFrame, dogMuzzle, isFrontCamera);
                // Ears are drawn after the muzzle, so where the two overlap the ears are on top.
                drawEarOverlays(inputFrame, earOverlays, isFrontCamera);
                // Appearance parts are drawn only when a drawable state is supplied. With none,
                // the parts list is ignored.
                if (drawableState != null) {
                    drawAppearanceParts(inputFrame, appearanceParts, drawableState);
                }
                // A final check over the composition, including any errors the overlay steps left
                // behind after their own checks.
                checkGlError("Face effect GPU composition failed");
                long drawNanos = SystemClock.elapsedRealtimeNanos() - drawStart;
                // Readback time includes the row reversal and the copy into the caller's buffer.
                long readbackStart = SystemClock.elapsedRealtimeNanos();
                readBack(inputFrame);
                // Readback time is measured separately from draw time. Its end point is taken
                // here, after the pixels have been copied into the frame buffer.
                recordTiming(setupNanos, uploadNanos, drawNanos, SystemClock.elapsedRealtimeNanos() - readbackStart);
            } finally {
                // The cleanup runs even when a step throws, so blending and the framebuffer
                // binding never stay set for the next user of this context.
                GLES20.glDisable(3042);
                // Texture unit 0 is made active again, so the next use of the context finds the
                // unit the code expects.
                GLES20.glActiveTexture(33984);
                GLES20.glBindFramebuffer(36160, 0);
            }
        } catch (Throwable th) {
            // Any failure destroys the EGL context and all GL objects, so the next render rebuilds
            // them from scratch.
            release();
            throw th;
        }
    }

    /**
     * Loads 12 frames per ear. If any frame fails, the frames already created are deleted, so only
     * a complete set is ever returned.
     */
    public final int[] loadEarFrames(String name) {
        try {
            // The array starts as all zeros, so the cleanup below finds only the textures that
            // were actually uploaded.
            int[] iArr = new int[12];
            long decodeNanos = 0L;
            long uploadNanos = 0L;
            // The frames load in order, 0 to 11, and the decode and upload times are added up
            // across all twelve.
            for (int i = 0; i < 12; i++) {
                try {
                    // Frame numbers are padded to 2 digits, for example "dog_left_ear_03.webp".
                    String str = "faceeffects/dog_ears_frames/" + name + "_" + StringUtils2.padStart(2, String.valueOf(i)) + ".webp";
                    long decodeStart = SystemClock.elapsedRealtimeNanos();
                    // Assets are opened by path under faceeffects/dog_ears_frames.
                    InputStream inputStream = this.context.getAssets().open(str);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                        // decodeStream returns null when the asset cannot be decoded as an image,
                        // and that is turned into an exception so the frame set is not left
                        // incomplete.
                        if (bitmap == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                    } catch (Throwable th) {
                        AutoCloseHelper.closeFinally(inputStream, th);
                        throw th;
                    }
                    AutoCloseHelper.closeFinally(inputStream, null);
                    // Decode time is added up over the frames, and the total is logged once after
                    // all twelve.
                    decodeNanos = SystemClock.elapsedRealtimeNanos() - decodeStart + decodeNanos;
                    try {
                        long uploadStart = SystemClock.elapsedRealtimeNanos();
                        // createTexture leaves the new texture bound, and it is bound again here
                        // before the upload.
                        int iK2 = createTexture();
                        GLES20.glActiveTexture(33984);
                        GLES20.glBindTexture(3553, iK2);
                        // GLUtils.texImage2D takes its format and size from the bitmap, so the
                        // frames need not match the camera frame size.
                        GLUtils.texImage2D(3553, 0, bitmap, 0);
                        checkGlError("Could not upload sticker animation texture " + str);
                        uploadNanos = SystemClock.elapsedRealtimeNanos() - uploadStart + uploadNanos;
                        // The name is stored only after the upload check passes.
                        iArr[i] = iK2;
                    } finally {
                        // The bitmap is recycled once GL holds its own copy of the pixels,
                        // including when the upload fails.
                        bitmap.recycle();
                    }
                } catch (Throwable th) {
                    // Deletes every frame uploaded so far, then rethrows, so the caller never
                    // receives a partial set of ear frames.
                    ArrayList created = new ArrayList<>();
                    for (int i1 = 0; i1 < 12; i1++) {
                        int texture = iArr[i1];
                        if (texture != 0) {
                            created.add(Integer.valueOf(texture));
                        }
                    }
                    int[] iArrF0 = CollectionUtils.toIntArray(created);
                    if (iArrF0.length != 0) {
                        GLES20.glDeleteTextures(iArrF0.length, iArrF0, 0);
                    }
                    throw th;
                }
            }
            String strA = formatMillis(decodeNanos);
            String strA2 = formatMillis(uploadNanos);
            // Logs one cold-start line per ear with the added-up decode and upload times.
            AppLog.log(4, "FaceEffectsGpu", null, TextJoin.builder("textureColdStart effect=", name, " frames=12 decode=", strA, " upload=").append(strA2).toString());
            return iArr;
        } catch (Throwable e) {
            // Checked exceptions such as asset I/O failures leave through sneakyThrow unchanged.
            throw sneakyThrow(e);
        }
    }

    /**
     * Copies inputTexture unchanged into the given framebuffer at full frame size.
     */
    public final void renderBaseFrame(int i, int i2, int i3) {
        clearGlErrors();
        GLES20.glBindFramebuffer(36160, i3);
        GLES20.glViewport(0, 0, i, i2);
        // The clear to opaque black is fully covered by the quad. Blending stays off, so the copy
        // keeps the source alpha.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16384);
        // Uses the standard coordinates, since inputTexture holds the uploaded frame and not a
        // rendered one.
        drawTexture(this.inputTexture, this.quadVertexBuffer, this.texCoordBuffer, false, 1.0f);
        checkGlError("Face effect base frame rendering failed");
    }

    /**
     * f is the smoothing strength, f2 the whitening strength, i and i2 the frame size, and i3 the
     * target framebuffer. Both half-resolution passes run first, then one full-resolution pass
     * writes the combined result.
     */
    public final void renderBeauty(float f, float f2, int i, int i2, int i3) {
        // The horizontal pass reads the full-resolution input into half-resolution targets. Its
        // step is one smoothing texel. The vertical pass reads with Y flipped to undo the flip
        // from the previous render-to-texture.
        renderBilateralPass(this.inputTexture, this.horizontalSmoothingFramebuffer, this.smoothingWidth, this.smoothingHeight, 1.0f / this.smoothingWidth, 0.0f, this.texCoordBuffer);
        renderBilateralPass(this.horizontalSmoothingTexture, this.verticalSmoothingFramebuffer, this.smoothingWidth, this.smoothingHeight, 0.0f, 1.0f / this.smoothingHeight, this.flippedYTexCoordBuffer);
        clearGlErrors();
        // The full-resolution target is bound after the two half-resolution passes, and the
        // viewport is widened back to frame size.
        GLES20.glBindFramebuffer(36160, i3);
        GLES20.glViewport(0, 0, i, i2);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16384);
        GLES20.glUseProgram(this.beautyProgram);
        ((Buffer) this.quadVertexBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.beautyPositionLocation);
        GLES20.glVertexAttribPointer(this.beautyPositionLocation, 2, 5126, false, 8, this.quadVertexBuffer);
        ((Buffer) this.texCoordBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.beautyTexCoordLocation);
        // The source is sampled with the standard coordinates. The shader flips y itself for the
        // smoothed texture and the mask, because both were rendered into framebuffers.
        GLES20.glVertexAttribPointer(this.beautyTexCoordLocation, 2, 5126, false, 8, this.texCoordBuffer);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.inputTexture);
        GLES20.glUniform1i(this.beautySamplerLocation, 0);
        // The units are 0 for the source, 1 for the smoothed image and 2 for the mask. Unit 0 is
        // made active again at the end, because later code binds textures assuming unit 0.
        GLES20.glActiveTexture(33985);
        // Samples the half-resolution vertical result. Linear filtering scales it up to frame
        // size.
        GLES20.glBindTexture(3553, this.verticalSmoothingTexture);
        GLES20.glUniform1i(this.beautySmoothedLocation, 1);
        GLES20.glActiveTexture(33986);
        GLES20.glBindTexture(3553, this.maskTexture);
        GLES20.glUniform1i(this.beautyMaskLocation, 2);
        // Both strengths are already checked to be within 0..1 in render.
        GLES20.glUniform1f(this.beautySmoothingStrengthLocation, f);
        GLES20.glUniform1f(this.beautyWhiteningStrengthLocation, f2);
        // One full-screen strip writes every pixel of the target.
        GLES20.glDrawArrays(5, 0, 4);
        // Unit 0 is made active again before the attribute arrays are disabled.
        GLES20.glActiveTexture(33984);
        GLES20.glDisableVertexAttribArray(this.beautyPositionLocation);
        GLES20.glDisableVertexAttribArray(this.beautyTexCoordLocation);
        checkGlError("Face smoothing and whitening rendering failed");
    }

    /**
     * i is the source texture, i2 the target framebuffer, i3 and i4 the target size, f and f2 the
     * step between taps in texture units, and floatBuffer the texture coordinates to use.
     */
    public final void renderBilateralPass(int i, int i2, int i3, int i4, float f, float f2, FloatBuffer floatBuffer) {
        clearGlErrors();
        GLES20.glBindFramebuffer(36160, i2);
        // The viewport is set to the half-resolution target, which is why later full-frame passes
        // set their own viewport again.
        GLES20.glViewport(0, 0, i3, i4);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16384);
        GLES20.glUseProgram(this.bilateralProgram);
        ((Buffer) this.quadVertexBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.bilateralPositionLocation);
        GLES20.glVertexAttribPointer(this.bilateralPositionLocation, 2, 5126, false, 8, this.quadVertexBuffer);
        ((Buffer) floatBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.bilateralTexCoordLocation);
        // The caller picks the coordinate buffer: standard for the uploaded input, Y-flipped for
        // the rendered horizontal result.
        GLES20.glVertexAttribPointer(this.bilateralTexCoordLocation, 2, 5126, false, 8, floatBuffer);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, i);
        GLES20.glUniform1i(this.bilateralSamplerLocation, 0);
        // For a smoothing width of 320 the horizontal step is 1/320 = 0.003125, so the outer taps
        // sit two half-resolution texels from the centre.
        GLES20.glUniform2f(this.bilateralDirectionLocation, f, f2);
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(this.bilateralPositionLocation);
        GLES20.glDisableVertexAttribArray(this.bilateralTexCoordLocation);
        checkGlError("Face bilateral smoothing rendering failed");
    }

    /**
     * The mask is cleared to fully transparent and then built in a fixed order: skin triangles,
     * then forehead, then exclusions. Later meshes depend on what the earlier ones drew.
     */
    public final void renderSkinMask(FaceSkinMask faceSkinMask, int i, int i2) {
        clearGlErrors();
        GLES20.glBindFramebuffer(36160, this.maskFramebuffer);
        GLES20.glViewport(0, 0, i, i2);
        // The clear leaves every pixel at mask 0, so only the areas the meshes cover are affected.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);
        // All mask meshes use the same program. Each drawMaskMesh call sets its own attribute
        // pointers and blend factors.
        GLES20.glUseProgram(this.maskProgram);
        // Blending stays on for every mesh below, with the factors switched per mesh by
        // drawMaskMesh.
        GLES20.glEnable(3042);
        GLES20.glBlendEquation(32774);
        // Only alpha carries the mask amount, while the colour stays white. The shaders sample the
        // red channel of the mask.
        for (TriangleMesh triangleMesh : (List<TriangleMesh>) faceSkinMask.skin) {
            drawMaskMesh(triangleMesh, i, i2);
        }
        // Forehead meshes are drawn after the skin triangles and before the exclusions, as the
        // ordering rule above requires.
        ArrayList forehead = faceSkinMask.forehead;
        int size = forehead.size();
        int index = 0;
        while (index < size) {
            Object next = forehead.get(index);
            index++;
            drawMaskMesh((TriangleMesh) next, i, i2);
        }
        // Exclusions come last, so the REMOVE factors cut into everything drawn above.
        ArrayList exclusions = faceSkinMask.exclusions;
        int size2 = exclusions.size();
        int index2 = 0;
        while (index2 < size2) {
            Object next2 = exclusions.get(index2);
            index2++;
            drawMaskMesh((TriangleMesh) next2, i, i2);
        }
        // Blending and the mask attribute arrays are turned off, so the next pass starts with
        // blending off.
        GLES20.glDisable(3042);
        GLES20.glDisableVertexAttribArray(this.maskPositionLocation);
        GLES20.glDisableVertexAttribArray(this.maskAmountLocation);
        checkGlError("Face skin mask rendering failed");
    }

    /**
     * i is the source texture, i2 the target framebuffer, i3 and i4 the frame size, and z asks the
     * shader to flip Y for a source that was rendered into a framebuffer.
     */
    public final void renderWarp(int i, int i2, List list, int i3, int i4, boolean z) {
        clearGlErrors();
        GLES20.glBindFramebuffer(36160, i2);
        GLES20.glViewport(0, 0, i3, i4);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16384);
        GLES20.glUseProgram(this.warpProgram);
        ((Buffer) this.quadVertexBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.warpPositionLocation);
        GLES20.glVertexAttribPointer(this.warpPositionLocation, 2, 5126, false, 8, this.quadVertexBuffer);
        ((Buffer) this.texCoordBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.warpTexCoordLocation);
        GLES20.glVertexAttribPointer(this.warpTexCoordLocation, 2, 5126, false, 8, this.texCoordBuffer);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, i);
        GLES20.glUniform1i(this.warpSamplerLocation, 0);
        // The frame size is in pixels, so region centres and radii are in pixels and the shader
        // converts back to texture coordinates.
        GLES20.glUniform2f(this.warpFrameSizeLocation, i3, i4);
        // The flip happens after the warp, so the regions are found in the same pixel space
        // whichever source is read.
        GLES20.glUniform1i(this.warpFlipYLocation, z ? 1 : 0);
        // The warp shader supports at most 8 regions.
        int iMin = Math.min(list.size(), 8);
        // The shader stops its loop at uWarpCount, so entries past this count in the uniform
        // arrays are never read.
        GLES20.glUniform1i(this.warpCountLocation, iMin);
        if (iMin > 0) {
            // Only the first iMin entries of the fixed arrays are filled and uploaded. Entries
            // left from earlier frames beyond that are ignored.
            for (int i5 = 0; i5 < iMin; i5++) {
                WarpRegion warpRegion2 = (WarpRegion) list.get(i5);
                int i6 = i5 * 2;
                this.warpCenterBuffer[i6] = warpRegion2.centerX;
                this.warpCenterBuffer[i6 + 1] = warpRegion2.centerY;
                this.warpRadiusBuffer[i5] = warpRegion2.radius;
                this.warpScaleBuffer[i5] = warpRegion2.scale;
            }
            // Counts are in array elements: iMin vec2 centres and iMin floats each for radii and
            // scales.
            GLES20.glUniform2fv(this.warpCentersLocation, iMin, this.warpCenterBuffer, 0);
            GLES20.glUniform1fv(this.warpRadiiLocation, iMin, this.warpRadiusBuffer, 0);
            GLES20.glUniform1fv(this.warpScalesLocation, iMin, this.warpScaleBuffer, 0);
        }
        // The quad covers the whole target, so every output pixel is warped or copied.
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(this.warpPositionLocation);
        GLES20.glDisableVertexAttribArray(this.warpTexCoordLocation);
        checkGlError("Face warp rendering failed");
    }

    /**
     * f is the whitening strength, i and i2 the frame size, and i3 the target framebuffer. It
     * reads inputTexture and maskTexture.
     */
    public final void renderWhitening(float f, int i, int i2, int i3) {
        clearGlErrors();
        GLES20.glBindFramebuffer(36160, i3);
        GLES20.glViewport(0, 0, i, i2);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16384);
        GLES20.glUseProgram(this.whiteningProgram);
        ((Buffer) this.quadVertexBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.whiteningPositionLocation);
        GLES20.glVertexAttribPointer(this.whiteningPositionLocation, 2, 5126, false, 8, this.quadVertexBuffer);
        ((Buffer) this.texCoordBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.whiteningTexCoordLocation);
        GLES20.glVertexAttribPointer(this.whiteningTexCoordLocation, 2, 5126, false, 8, this.texCoordBuffer);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.inputTexture);
        GLES20.glUniform1i(this.whiteningSamplerLocation, 0);
        // The mask is bound to unit 1 so the source can stay on unit 0.
        GLES20.glActiveTexture(33985);
        GLES20.glBindTexture(3553, this.maskTexture);
        GLES20.glUniform1i(this.whiteningMaskLocation, 1);
        // The strength is already checked to be within 0..1 in render.
        GLES20.glUniform1f(this.whiteningStrengthLocation, f);
        GLES20.glDrawArrays(5, 0, 4);
        // Unit 0 is made active again, as later binds assume.
        GLES20.glActiveTexture(33984);
        GLES20.glDisableVertexAttribArray(this.whiteningPositionLocation);
        GLES20.glDisableVertexAttribArray(this.whiteningTexCoordLocation);
        checkGlError("Face whitening rendering failed");
    }

    /**
     * Deletes the cached textures whose Uri is no longer in stateFiles. It does nothing before GL
     * is set up.
     */
    public final void releaseAppearanceTextures(HashSet stateFiles) {
        // Before initialization the cache is empty, so there is nothing to delete.
        if (this.initialized) {
            HashMap map = this.appearanceTextures;
            Set keys = map.keySet();
            // The stale keys are collected first, because removing entries while iterating the key
            // set would break the iteration.
            ArrayList staleUris = new ArrayList<>();
            for (Object key : keys) {
                if (!stateFiles.contains((Uri) key)) {
                    staleUris.add(key);
                }
            }
            // When no Uri is stale, the EGL context is not touched.
            if (staleUris.isEmpty()) {
                return;
            }
            EGLDisplay eGLDisplay = this.eglDisplay;
            EGLSurface eGLSurface = this.eglSurface;
            // If the context cannot be made current, no entry is removed and the map stays
            // unchanged.
            if (EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, this.eglContext)) {
                // Sized to the stale count. The kotlin.collections helper returns the collection's
                // size, with 10 as the default for other iterables.
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(staleUris, 10));
                int size = staleUris.size();
                int i = 0;
                while (i < size) {
                    Object uri = staleUris.get(i);
                    i++;
                    // Each stale entry is removed and its texture name collected, so the map and
                    // the deleted names stay in step.
                    Object objRemove = map.remove((Uri) uri);
                    arrayList.add(Integer.valueOf(((Number) objRemove).intValue()));
                }
                int[] iArrF0 = CollectionUtils.toIntArray(arrayList);
                // One delete call frees every stale texture.
                GLES20.glDeleteTextures(iArrF0.length, iArrF0, 0);
                return;
            }
            StateErrors.error("Could not activate face effect EGL context for appearance texture release");
        }
    }

    /**
     * The quad corners are normalised 0..1 with y downward. They are mapped to clip space, where y
     * points up.
     */
    public final void setOverlayVertex(float f, float f2, int i) {
        float[] fArr = this.muzzleVertices;
        // For example, a corner at 0.25, 0.75 becomes clip x -0.5 and clip y 1 - 1.5 = -0.5.
        fArr[i] = (f * 2.0f) - 1.0f;
        // The result is written into the shared muzzleVertices array at the given float offset.
        fArr[i + 1] = 1.0f - (f2 * 2.0f);
    }

    /**
     * Decodes and uploads the muzzle asset, and logs how long the decode and the upload took.
     */
    public final int loadMuzzleTexture() {
        try {
            long jElapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            // The muzzle always comes from the single asset faceeffects/dog.webp.
            InputStream inputStream = this.context.getAssets().open("faceeffects/dog.webp");
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
                // A null decode result becomes an exception, so no texture is created for an
                // undecodable asset.
                if (bitmap == null) {
                    throw new IllegalStateException("Required value was null.");
                }
            } catch (Throwable th) {
                AutoCloseHelper.closeFinally(inputStream, th);
                throw th;
            }
            AutoCloseHelper.closeFinally(inputStream, null);
            // Decode time covers opening the asset and decoding the bitmap.
            long decodeNanos = SystemClock.elapsedRealtimeNanos() - jElapsedRealtimeNanos;
            long uploadStart = SystemClock.elapsedRealtimeNanos();
            // The texture is created before the try, and the bitmap is recycled in its finally
            // block whether or not the upload passes.
            int iK = createTexture();
            try {
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(3553, iK);
                // The texture takes the size and format of the decoded bitmap.
                GLUtils.texImage2D(3553, 0, bitmap, 0);
                checkGlError("Could not upload static texture faceeffects/dog.webp");
                long uploadNanos = SystemClock.elapsedRealtimeNanos() - uploadStart;
                AppLog.log(4, "FaceEffectsGpu", null, "textureColdStart path=faceeffects/dog.webp decode=" + formatMillis(decodeNanos) + " upload=" + formatMillis(uploadNanos));
            } finally {
                bitmap.recycle();
            }
            // Returns the texture name, which the caller stores in muzzleTexture.
            return iK;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Textures are created from the cached drawable and kept per Uri until
     * releaseAppearanceTextures or release deletes them. A part without a cached drawable is
     * skipped for this frame.
     */
    public final void drawAppearanceParts(InputFrame inputFrame, List list, StateHolder stateHolder) {
        if (list.isEmpty()) {
            return;
        }
        // All parts are drawn into outputFramebuffer at full frame size, on top of the muzzle and
        // ears.
        GLES20.glBindFramebuffer(36160, this.outputFramebuffer);
        GLES20.glViewport(0, 0, inputFrame.width, inputFrame.height);
        for (AppearancePart appearancePart : (List<AppearancePart>) list) {
            Uri uri = appearancePart.uri;
            // A cached name is reused, so each Uri is uploaded once per GL context.
            Integer numValueOf = (Integer) this.appearanceTextures.get(uri);
            if (numValueOf == null) {
                // Only a drawable the state holder has already decoded is used. Nothing is decoded
                // here.
                DecodedBitmap cachedDrawable = stateHolder.getCachedDrawable(uri);
                if (cachedDrawable == null) {
                    numValueOf = null;
                } else {
                    int iK = createTexture();
                    // No bind comes before this upload. It relies on createTexture leaving the new
                    // texture bound on unit 0.
                    GLUtils.texImage2D(3553, 0, (Bitmap) cachedDrawable.bitmap, 0);
                    checkGlError("Could not upload appearance part texture " + uri);
                    // The name is cached only after the upload check passes.
                    this.appearanceTextures.put(uri, iK);
                    numValueOf = Integer.valueOf(iK);
                }
            }
            if (numValueOf != null) {
                // Parts use the standard coordinates whatever the camera, and each is blended with
                // its own alpha.
                drawQuadTexture(numValueOf.intValue(), appearancePart.quad, this.texCoordBuffer, appearancePart.alpha);
            }
        }
        // A single check covers every upload and draw in the loop.
        checkGlError("Appearance part GPU composition failed");
    }

    // Rethrows checked exceptions (such as asset I/O failures) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so no check happens at runtime and the original throwable
        // propagates unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
