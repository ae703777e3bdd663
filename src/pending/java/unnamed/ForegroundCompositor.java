/*
 * Composites an overlay bitmap onto tightly packed RGBA frames using an offscreen GLES3 context,
 * then returns the blended pixels. initialize builds the EGL display, context and 1x1 pbuffer,
 * links the shader program, and creates the framebuffer, vertex array and three textures.
 * uploadOverlay fills the overlay texture. Each compositeFrame uploads a frame into the source
 * texture, draws into the output texture through the framebuffer and reads the result into a
 * reused direct buffer. release frees these resources. Separately, the four-argument constructor
 * and createRtpPayload reuse the same fields to build an RTP payload from an rtpmap string.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Renders an overlay bitmap over an RGBA camera frame in an offscreen GLES3 context and reads the
 * result back; all GL calls must run on the thread that called initialize.
 */
public final class ForegroundCompositor {
    /**
     * The no-argument constructor puts an EglHandles here and the four-argument constructor puts a
     * String here. initialize and release both cast it to EglHandles.
     */
    public final Object eglState;
    /**
     * Maps uniform names to Integer locations, which getUniformLocation fills lazily.
     * createRtpPayload reads an "rtpmap" String from the same map and passes the map on to the
     * payload.
     */
    public final HashMap<String, Object> uniformCache = new HashMap<String, Object>();
    /**
     * Stays 0 until a link succeeds. release only deletes it when it is nonzero and then sets it
     * back to 0.
     */
    public int program;
    /**
     * In the GL path this is the framebuffer object name. createRtpPayload reads the same field as
     * the static payload type when no rtpmap entry exists.
     */
    public int framebuffer;
    /**
     * Set to -1 by the four-argument constructor. In the GL path it holds the generated vertex
     * array name, which initialize binds once.
     */
    public int vertexArray;
    public Object sourceTexture;
    public Object overlayTexture;
    public Object outputTexture;
    /**
     * A direct ByteBuffer kept across compositeFrame calls and replaced only when the needed byte
     * count changes. release sets it to null.
     */
    public Comparable readbackBuffer;

    // Also used as an RTP media description; the fields then hold its values.
    public ForegroundCompositor(String eglState, int program, String sourceTexture, int framebuffer) {
        // Stores the given values directly. No EGL handles are created, so eglState holds a String
        // rather than the EglHandles the GL methods cast it to.
        this.eglState = eglState;
        this.program = program;
        this.sourceTexture = sourceTexture;
        this.framebuffer = framebuffer;
        this.vertexArray = -1;
    }

    public ForegroundCompositor() {
        // Starts every handle at its EGL no-object sentinel, so release can tell which handles
        // exist even if initialize never ran or stopped partway.
        final EglHandles handles = new EglHandles();
        handles.display = EGL14.EGL_NO_DISPLAY;
        handles.context = EGL14.EGL_NO_CONTEXT;
        handles.surface = EGL14.EGL_NO_SURFACE;
        this.eglState = handles;
    }

    /**
     * The EGL stages run in a fixed order: display, initialize, bind API, config, context,
     * pbuffer, make current. Each stage runs only after the previous one succeeded. A shader link
     * failure, unlike the EGL failures, throws IllegalStateException out of this method.
     */
    public void initialize() {
        final EglHandles egl = (EglHandles) eglState;
        // Every failure below logs and returns early, leaving program, framebuffer and the
        // textures unset, so compositeFrame would then fail its null checks.
        if (!Intrinsics.areEqual(egl.display = EGL14.eglGetDisplay(0), EGL14.EGL_NO_DISPLAY)) {
            // Receives the major and minor EGL versions at indices 0 and 1. Nothing reads them
            // afterwards.
            final int version[] = new int[2];
            if (EGL14.eglInitialize((android.opengl.EGLDisplay) egl.display, version, 0, version, 1)) {
                if (EGL14.eglBindAPI(12448)) {
                    // Room for a single matching config. count reports how many configs the driver
                    // actually returned.
                    final EGLConfig configs[] = new EGLConfig[1];
                    final int count[] = new int[1];
                    // Attribute list pairs end with the terminator value; pbuffer-capable RGBA
                    // with 8 bits per channel is requested so readback matches the RGBA_8888
                    // layout.
                    final int configAttributes[] = new int[] {
                                                            12339, 1, 12352, 64, 12324, 8,
                                                            12323, 8, 12322, 8, 12321, 8, 12344
                                                        };
                    if (EGL14
                        .eglChooseConfig((android.opengl.EGLDisplay) egl.display, configAttributes, 0, configs, 0, 1, count, 0)
                        && count[0] > 0) {
                        final EGLConfig config = configs[0];
                        // The array slot is checked as well as count, so a null config never
                        // reaches eglCreateContext.
                        if (config == null) {
                            Logger4.warn("Required value was null.");
                            return;
                        }
                        final int contextAttributes[] = new int[] {12440, 3, 12344};
                        if (!Intrinsics.areEqual(egl.context = EGL14
                                               .eglCreateContext((android.opengl.EGLDisplay) egl.display, config,
                                                                 EGL14.EGL_NO_CONTEXT, contextAttributes,
                                                                 0), EGL14.EGL_NO_CONTEXT)) {
                            // A 1x1 pbuffer only exists to make the context current; all drawing
                            // goes to the framebuffer object.
                            if (!Intrinsics.areEqual(egl.surface = EGL14.eglCreatePbufferSurface(
                                    (android.opengl.EGLDisplay) egl.display, config,
                                    new int[] {12375, 1, 12374, 1, 12344}, 0), EGL14.EGL_NO_SURFACE)) {
                                // Making the context current on this calling thread is what lets
                                // every later GL call, here and in the other methods, reach this
                                // context and its objects.
                                if (!EGL14.eglMakeCurrent((android.opengl.EGLDisplay) egl.display,
                                                          (android.opengl.EGLSurface) egl.surface,
                                                          (android.opengl.EGLSurface) egl.surface,
                                                          (android.opengl.EGLContext) egl.context)) {
                                    Logger4.error(NetworkGlUtil.eglErrorMessage("make GLES3 context current"));
                                    return;
                                }
                            } else {
                                Logger4.error(NetworkGlUtil.eglErrorMessage("create EGL pbuffer"));
                                return;
                            }
                        } else {
                            Logger4.error(NetworkGlUtil.eglErrorMessage("create GLES3 context"));
                            return;
                        }
                    } else {
                        Logger4.error(NetworkGlUtil.eglErrorMessage("choose GLES3 EGL config"));
                        return;
                    }
                } else {
                    Logger4.error(NetworkGlUtil.eglErrorMessage("bind OpenGL ES API"));
                    return;
                }
            } else {
                Logger4.error(NetworkGlUtil.eglErrorMessage("initialize EGL"));
                return;
            }

            // The vertex shader emits one oversized triangle from gl_VertexID alone, so no vertex
            // buffers are bound; draw calls use 3 vertices and an empty vertex array.
            final int vertexShader = NetworkGlUtil.compileShader(GLES20.GL_VERTEX_SHADER,
                                                                 "#version 300 es\nprecision highp float;\n\nvoid main() {\n    vec2 corner = vec2(float((gl_VertexID << 1) & 2), float(gl_VertexID & 2));\n    gl_Position = vec4(corner * 2.0 - 1.0, 0.0, 1.0);\n}");
            // The fragment shader maps each stored pixel to upright display coordinates by
            // uRotation, cover-crops the overlay to that aspect and composites premultiplied
            // overlay over the source with opaque alpha.
            final int fragmentShader = NetworkGlUtil.compileShader(GLES20.GL_FRAGMENT_SHADER,
                                                                   "#version 300 es\nprecision highp float;\nuniform sampler2D uSource;\nuniform sampler2D uOverlay;\nuniform ivec2 uOutputSize;\nuniform vec2 uUprightSize;\nuniform vec2 uOverlaySize;\nuniform int uRotation;\nout vec4 outColor;\n\n// \u5b58\u50a8\u5750\u6807\uff08\u76f8\u673a\u539f\u59cb\u671d\u5411\uff09\u2192 \u7ad6\u76f4\u663e\u793a\u5750\u6807\uff0c\u89c4\u5219\u4e0e background-sdk \u4e00\u81f4\u3002\nvec2 rawPixelToUprightCoordinate(ivec2 rawPixel) {\n    if (uRotation == 1) {\n        return vec2(\n            (float(uOutputSize.y - 1 - rawPixel.y) + 0.5) / float(uOutputSize.y),\n            (float(rawPixel.x) + 0.5) / float(uOutputSize.x)\n        );\n    }\n    if (uRotation == 2) {\n        return vec2(\n            (float(uOutputSize.x - 1 - rawPixel.x) + 0.5) / float(uOutputSize.x),\n            (float(uOutputSize.y - 1 - rawPixel.y) + 0.5) / float(uOutputSize.y)\n        );\n    }\n    if (uRotation == 3) {\n        return vec2(\n            (float(rawPixel.y) + 0.5) / float(uOutputSize.y),\n            (float(uOutputSize.x - 1 - rawPixel.x) + 0.5) / float(uOutputSize.x)\n        );\n    }\n    return vec2(\n        (float(rawPixel.x) + 0.5) / float(uOutputSize.x),\n        (float(rawPixel.y) + 0.5) / float(uOutputSize.y)\n    );\n}\n\n// \u5c45\u4e2d\u88c1\u5207\u94fa\u6ee1\uff08cover\uff09\uff0c\u4e0e background-sdk \u7684\u66ff\u6362\u80cc\u666f\u4e00\u81f4\u3002\nvec2 coverCoordinate(vec2 uprightCoordinate) {\n    float frameAspect = uUprightSize.x / uUprightSize.y;\n    float overlayAspect = uOverlaySize.x / uOverlaySize.y;\n    if (overlayAspect > frameAspect) {\n        float visibleWidth = frameAspect / overlayAspect;\n        return vec2((uprightCoordinate.x - 0.5) * visibleWidth + 0.5, uprightCoordinate.y);\n    }\n    float visibleHeight = overlayAspect / frameAspect;\n    return vec2(uprightCoordinate.x, (uprightCoordinate.y - 0.5) * visibleHeight + 0.5);\n}\n\nvoid main() {\n    // Android Bitmap \u4e0e CPU RGBA \u6570\u7ec4\u9876\u884c\u4f18\u5148\uff1a\u9876\u884c\u5b58\u5165\u7eb9\u7406 y=0 \u884c\uff0cglReadPixels \u5148\u8bfb GL \u5e95\u884c\uff0c\n    // \u56e0\u6b64\u8bfb\u56de\u7684\u7f13\u51b2\u4ecd\u662f\u9876\u884c\u4f18\u5148\u3002\u8fd9\u662f\u5b58\u50a8\u5750\u6807\u8865\u507f\uff0c\u4e0d\u662f\u4e1a\u52a1\u5c42\u7684\u4e0a\u4e0b\u7ffb\u8f6c\u3002\n    // viewport \u4e0e\u8f93\u51fa\u540c\u5c3a\u5bf8\uff0cgl_FragCoord \u5373\u50cf\u7d20\u4e2d\u5fc3\u3002\n    ivec2 rawPixel = ivec2(gl_FragCoord.xy);\n    vec4 base = texelFetch(uSource, rawPixel, 0);\n    // Bitmap \u4e0a\u4f20\u7684 RGB \u5df2\u9884\u4e58 alpha\uff0c\u76f4\u63a5 over \u5408\u6210\u3002\n    vec4 front = texture(uOverlay, coverCoordinate(rawPixelToUprightCoordinate(rawPixel)));\n    outColor = vec4(front.rgb + base.rgb * (1.0 - front.a), 1.0);\n}");
            // With the vertex shader above, gl_VertexID 0, 1 and 2 give corners (0,0), (2,0) and
            // (0,2). These become clip positions (-1,-1), (3,-1) and (-1,3), a triangle that
            // covers the whole viewport, so each output pixel runs the fragment shader once.
            final int linkedProgram;
            // Fragment shader example: with uRotation 1 on a 4x2 output, raw pixel (0,0) maps to
            // upright (0.75, 0.125). The upright x comes from the flipped row (1.5 / 2) and y from
            // the column (0.5 / 4), both taken at pixel centres.
            try {
                // Cover crop example: an upright 720x1280 frame (aspect 0.5625) with a 1920x1080
                // overlay (aspect about 1.778) keeps a centred band about 0.316 wide. Upright x
                // from 0 to 1 then samples overlay x from about 0.342 to 0.658, while y spans the
                // full height.
                linkedProgram = GLES20.glCreateProgram();
                if (linkedProgram != 0) {
                    GLES20.glAttachShader(linkedProgram, vertexShader);
                    GLES20.glAttachShader(linkedProgram, fragmentShader);
                    GLES20.glLinkProgram(linkedProgram);
                    final int status[] = new int[1];
                    GLES20.glGetProgramiv(linkedProgram, GLES20.GL_LINK_STATUS,
                            status, 0
                                         );
                    // The link status is compared with 1, the GL true value. On failure the info
                    // log is read before glDeleteProgram, because the log belongs to the program
                    // object being deleted.
                    if (status[0] != 1) {
                        final String log = GLES20.glGetProgramInfoLog(linkedProgram);
                        GLES20.glDeleteProgram(linkedProgram);
                        throw new IllegalStateException(("Could not link foreground GL program: " + log).toString());
                    }
                } else {
                    throw new IllegalStateException("Could not create foreground GL program");
                }
            } finally {
                // Runs whether linking succeeded or threw. A shader attached to a program is only
                // flagged for deletion until that program goes away, so the linked program keeps
                // working.
                GLES20.glDeleteShader(vertexShader);
                GLES20.glDeleteShader(fragmentShader);
            }
            // Assigned only after a successful link. A thrown link error therefore leaves program
            // at 0, and release skips it.
            program = linkedProgram;

            framebuffer = NetworkGlUtil.createGlObject(GenFramebuffers.INSTANCE);
            vertexArray = NetworkGlUtil.createGlObject(GenVertexArrays.INSTANCE);
            // All three textures are created the same way. Their sizes stay unset until allocate
            // is called from uploadOverlay or compositeFrame.
            sourceTexture = new GlTexture2(3);
            overlayTexture = new GlTexture2(3);
            outputTexture = new GlTexture2(3);
            // Blending stays off because the shader already does the over compositing; enabling it
            // would blend twice with the previous output.
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glDisable(GLES20.GL_DITHER);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            // Bound once here and never rebound. The draw in compositeFrame relies on this vertex
            // array still being bound.
            GLES30.glBindVertexArray(vertexArray);
            // One check covers every setup call above, from framebuffer creation through the state
            // changes.
            NetworkGlUtil.checkGlError("initialize foreground GL pipeline");
        } else {
            Logger4.error(NetworkGlUtil.eglErrorMessage("get EGL display"));
        }
    }

    /**
     * Safe to call after a partial initialize: each resource is freed only when present, and
     * handles are reset so a second call does nothing more.
     */
    public void release() {
        // Each texture is deleted by id and its recorded size is zeroed. The GlTexture2 objects
        // themselves stay referenced by the fields.
        final GlTexture2 source = (GlTexture2) sourceTexture;
        if (source != null) {
            GLES20.glDeleteTextures(1, new int[] {source.id}, 0);
            source.width = 0;
            source.height = 0;
        }
        final GlTexture2 overlay = (GlTexture2) overlayTexture;
        if (overlay != null) {
            GLES20.glDeleteTextures(1, new int[] {overlay.id}, 0);
            // With the width back at 0, compositeFrame reports "Overlay has not been uploaded"
            // until a new overlay is uploaded.
            overlay.width = 0;
            overlay.height = 0;
        }
        final GlTexture2 output = (GlTexture2) outputTexture;
        if (output != null) {
            GLES20.glDeleteTextures(1, new int[] {output.id}, 0);
            output.width = 0;
            output.height = 0;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
        }
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[] {framebuffer}, 0);
        }
        if (vertexArray != 0) {
            GLES30.glDeleteVertexArrays(1, new int[] {vertexArray}, 0);
        }
        program = 0;
        framebuffer = 0;
        vertexArray = 0;
        // Dropping the reference means the next compositeFrame allocates a fresh direct buffer.
        readbackBuffer = null;
        final EglHandles egl = (EglHandles) eglState;
        if (!Intrinsics.areEqual((android.opengl.EGLDisplay) egl.display, EGL14.EGL_NO_DISPLAY)) {
            // The context must be released before destroying surface and context, otherwise the
            // destroy is deferred while still current.
            EGL14.eglMakeCurrent((android.opengl.EGLDisplay) egl.display,
                                 EGL14.EGL_NO_SURFACE,
                                 EGL14.EGL_NO_SURFACE,
                                 EGL14.EGL_NO_CONTEXT);
            if (!Intrinsics.areEqual((android.opengl.EGLSurface) egl.surface, EGL14.EGL_NO_SURFACE)) {
                EGL14.eglDestroySurface((android.opengl.EGLDisplay) egl.display, (android.opengl.EGLSurface) egl.surface);
            }
            if (!Intrinsics.areEqual((android.opengl.EGLContext) egl.context, EGL14.EGL_NO_CONTEXT)) {
                EGL14.eglDestroyContext((android.opengl.EGLDisplay) egl.display, (android.opengl.EGLContext) egl.context);
            }

            // Clears this thread's EGL state before the display is terminated.
            EGL14.eglReleaseThread();
            EGL14.eglTerminate((android.opengl.EGLDisplay) egl.display);
            // Restoring the sentinels makes the display check above fail on any later call, so the
            // EGL teardown runs at most once per initialize.
            egl.surface = EGL14.EGL_NO_SURFACE;
            egl.context = EGL14.EGL_NO_CONTEXT;
            egl.display = EGL14.EGL_NO_DISPLAY;
        }
    }

    /**
     * Returns the shared readback buffer, which is overwritten by the next call; callers must
     * consume or copy it first.
     */
    public ByteBuffer compositeFrame(InputFrame frame) {
        // Checks run in order: positive size, overlay present and uploaded, a byte count that fits
        // in an int, enough frame bytes, rotation a multiple of 90, then source and output
        // textures present. Every rejected case ends in a reporting call followed by a null
        // return, except the overflow paths, which throw directly.
        final int frameWidth = frame.width;
        final int frameHeight = frame.height;
        if (frameWidth > 0 && frameHeight > 0) {
            if (overlayTexture == null) {
                ObjectUtils3.requireNonNull("overlay");
                return null;
            } else if (((GlTexture2) overlayTexture).width > 0) {
                // Overflow checks: 40000 x 60000 = 2.4e9 pixels exceeds int range and throws
                // ArithmeticException, as does a byte count above Integer.MAX_VALUE.
                final long pixelCountLong = (long) frameWidth * frameHeight;
                final int pixelCount = (int) pixelCountLong;
                if (((long) pixelCount) != pixelCountLong) {
                    throw (new ArithmeticException());
                } else {
                    // Four bytes per pixel: a 1280x720 frame gives 921600 pixels and 3686400
                    // bytes.
                    final long byteCountLong = (long) pixelCount * 4L;
                    final int byteCount = (int) byteCountLong;
                    if (byteCount == byteCountLong) {
                        // A duplicate keeps the caller's position and limit untouched while the
                        // upload consumes exactly byteCount bytes.
                        final ByteBuffer frameBuffer = frame.buffer.duplicate();
                        // The frame must hold at least byteCount bytes after its position. The new
                        // limit cuts off any extra bytes, so only the packed frame is uploaded.
                        if (frameBuffer.remaining() >= byteCount) {
                            ((Buffer) frameBuffer).limit(frameBuffer.position() + byteCount);
                            // Normalizes negative angles, e.g. -90 becomes 270, giving rotated =
                            // 3.
                            final int rotation = (frame.rotation % 360 + 360) % 360;
                            // Rotations such as 45 or 135 are rejected, while 450 normalizes to 90
                            // and passes.
                            if (rotation % 90 != 0) {
                                CaseDispatcher
                                .throwIllegalArgument("Rotation must be a multiple of 90 degrees");
                                return null;
                            } else {
                                // rotated is always 0 to 3 and selects the shader's uRotation
                                // branch. Value 0 falls through to the unrotated mapping.
                                final int rotated = rotation / 90;
                                final GlTexture2 source;
                                if ((source = (GlTexture2) sourceTexture) == null) {
                                    ObjectUtils3.requireNonNull("source");
                                    return null;
                                } else {
                                    // Nearest filtering plus texelFetch keeps source pixels exact;
                                    // the texture is sized to the frame every call.
                                    source.allocate(frameWidth, frameHeight, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
                                    // glTexSubImage2D writes into whatever texture is bound, so
                                    // the source texture is bound immediately before the upload.
                                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((GlTexture2) sourceTexture).id);
                                    // Alignment 4 fits rows of width*4 bytes, so the frame buffer
                                    // is read with no padding at the end of each row.
                                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
                                    GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0,
                                                           frameWidth, frameHeight,
                                                           GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, frameBuffer
                                                          );
                                    final GlTexture2 output;
                                    if ((output = (GlTexture2) outputTexture) == null) {
                                        ObjectUtils3.requireNonNull("output");
                                        return null;
                                    } else {
                                        // The output texture gets the frame's size, matching the
                                        // viewport set below, so gl_FragCoord lands one-to-one on
                                        // stored pixels.
                                        output.allocate(frameWidth, frameHeight, GLES20.GL_NEAREST, GLES20.GL_NEAREST);
                                        // The output texture is attached on every call, before the
                                        // completeness check and the draw.
                                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
                                        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                                            GLES20.GL_COLOR_ATTACHMENT0,
                                            GLES20.GL_TEXTURE_2D,
                                            ((GlTexture2) outputTexture).id, 0
                                        );
                                        // An incomplete framebuffer logs a warning and returns
                                        // null without drawing or reading back.
                                        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES30.GL_FRAMEBUFFER_COMPLETE) {
                                            GLES20.glViewport(0, 0, frameWidth, frameHeight);
                                            GLES20.glUseProgram(program);
                                            // The source uses texture unit 0 and the overlay uses
                                            // unit 1. Each sampler uniform is set to its unit
                                            // number, not to the texture id.
                                            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((GlTexture2) sourceTexture).id);
                                            GLES20.glUniform1i(getUniformLocation("uSource"), 0);
                                            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((GlTexture2) overlayTexture).id);
                                            GLES20.glUniform1i(getUniformLocation("uOverlay"), 1);
                                            // uOutputSize stays in stored orientation for
                                            // texelFetch and the row flips. uUprightSize below is
                                            // the rotated size that the cover crop uses.
                                            GLES20.glUniform2i(getUniformLocation("uOutputSize"), frameWidth, frameHeight);
                                            // For 90 or 270 degrees the upright image has swapped
                                            // width and height, e.g. a 1280x720 frame gives an
                                            // upright size of 720x1280.
                                            final boolean halfOrThreeQuartersTurn = rotated % 2 == 1;
                                            GLES20.glUniform2f(getUniformLocation("uUprightSize"), (float) (halfOrThreeQuartersTurn
                                                                             ? frameHeight
                                                                             : frameWidth),
                                                               (float) (halfOrThreeQuartersTurn
                                                                             ? frameWidth
                                                                             : frameHeight));
                                            GLES20.glUniform2f(getUniformLocation("uOverlaySize"), (float) ((GlTexture2) overlayTexture).width,
                                                               (float) ((GlTexture2) overlayTexture).height);
                                            GLES20.glUniform1i(getUniformLocation("uRotation"), rotated);
                                            // Three vertices draw the covering triangle. Per
                                            // pixel, the shader adds overlay rgb to source rgb
                                            // times one minus overlay alpha. For example, overlay
                                            // (0.5, 0, 0, 0.5) over source (0, 0, 1) gives (0.5,
                                            // 0, 0.5) with alpha forced to 1.
                                            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
                                            NetworkGlUtil.checkGlError("draw foreground overlay");
                                            ByteBuffer pixels = (ByteBuffer) readbackBuffer;
                                            if (pixels != null) {
                                                // The readback buffer is reused only when the frame
                                                // size is unchanged; any size change reallocates it.
                                                if (pixels.capacity() != byteCount) {
                                                    pixels = null;
                                                }
                                                if (pixels == null) {
                                                    pixels = ByteBuffer.allocateDirect(byteCount);
                                                    readbackBuffer = pixels;
                                                }
                                            } else {
                                                pixels = ByteBuffer.allocateDirect(byteCount);
                                                readbackBuffer = pixels;
                                            }

                                            ((Buffer) pixels).clear();
                                            // Pack alignment 4 matches 4-byte RGBA pixels, so rows
                                            // are tightly packed with no padding.
                                            GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 4);
                                            // Reads the output texture attached to the bound
                                            // framebuffer, whole frame, four bytes per pixel, into
                                            // exactly byteCount bytes.
                                            GLES20.glReadPixels(0, 0, frameWidth, frameHeight,
                                                                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels
                                                               );
                                            NetworkGlUtil.checkGlError("read composited RGBA pixels");
                                            return pixels;
                                        } else {
                                            Logger4
                                            .warn("Foreground GL framebuffer is incomplete");
                                            return null;
                                        }
                                    }
                                }
                            }
                        } else {
                            CaseDispatcher
                            .throwIllegalArgument("Camera frame buffer is smaller than packed RGBA_8888");
                            return null;
                        }
                    } else {
                        throw (new ArithmeticException());
                    }
                }
            } else {
                CaseDispatcher.throwIllegalArgument("Overlay has not been uploaded");
                return null;
            }
        } else {
            CaseDispatcher.throwIllegalArgument("Frame dimensions must be positive");
            return null;
        }
    }

    /**
     * Overlay must be ARGB_8888 and not recycled; other inputs are only logged and leave any
     * previous overlay in place.
     */
    public void uploadOverlay(Bitmap overlay) {
        if (!overlay.isRecycled()) {
            if (overlay.getConfig() == Bitmap.Config.ARGB_8888) {
                final GlTexture2 overlayTexture = (GlTexture2) this.overlayTexture;
                if (overlayTexture == null) {
                    ObjectUtils3.requireNonNull("overlay");
                    return;
                } else {
                    // The overlay uses trilinear minification and linear magnification because the
                    // shader samples it at scaled, cropped coordinates, unlike the exact
                    // texelFetch of the source.
                    overlayTexture.allocate(overlay.getWidth(), overlay.getHeight(), GLES20
                                          .GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_LINEAR);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((GlTexture2) this.overlayTexture).id);
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
                    // Uploads the bitmap's pixels at its own size. The shader's over formula
                    // treats these RGB values as already multiplied by alpha.
                    GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, overlay,
                                          GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE
                                         );
                    // Mipmaps back the linear mipmap minification filter, needed when a large
                    // overlay is scaled down to the frame.
                    GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                    NetworkGlUtil.checkGlError("upload overlay bitmap");
                    return;
                }
            } else {
                Logger4.warn("Overlay bitmap must use ARGB_8888");
                return;
            }
        } else {
            Logger4.warn("Cannot upload a recycled bitmap");
            return;
        }
    }

    /**
     * Missing uniforms are not cached and return location 0 after logging, which points at a
     * different uniform rather than being ignored like -1.
     */
    public int getUniformLocation(String name) {
        // A cache hit returns the stored Integer without any GL call.
        Object location = uniformCache.get(name);
        if (location == null) {
            // The lookup uses the current program. The cache is never cleared, so cached locations
            // assume the program has not changed since.
            int locationValue = GLES20.glGetUniformLocation(program, name);
            // Location 0 counts as valid and is cached; only negative results are treated as
            // missing.
            if (locationValue >= 0) {
                location = Integer.valueOf(locationValue);
                uniformCache.put(name, location);
            } else {
                Logger4.error("Foreground GL uniform is missing: ".concat(name));
                return 0;
            }
        }
        return ((Number) location).intValue();
    }

    /**
     * An explicit rtpmap entry in the map wins; otherwise one is built from the static payload
     * type held in framebuffer, which must be below 96.
     */
    public final RtpPayload createRtpPayload() {
        // A ParseException2 from either parse path is logged and turned into a null return.
        try {
            ResourceVersion fmt = null;
            // When the map has an rtpmap entry, it is parsed as given and framebuffer is not
            // consulted.
            if (uniformCache.containsKey("rtpmap")) {
                String rtpmap = (String) uniformCache.get("rtpmap");
                fmt = ResourceVersion.parse(rtpmap);
            } else {
                String rtpmap;
                // Payload types of 96 and above are dynamic in RTP and need an explicit rtpmap
                // entry, so they are rejected here.
                Preconditions4.checkArgument(framebuffer < 96);
                // Only 0, 8, 10 and 11 are mapped. For example, framebuffer 10 builds "10
                // L16/44100/2".
                switch (framebuffer) {
                    case 0: // PCMU (G.711 mu-law, 8000Hz, mono)
                        rtpmap = buildRtpMapValue(0, 8000, 1, "PCMU");
                        break;
                    case 8: // PCMA (G.711 a-law, 8000Hz, mono)
                        rtpmap = buildRtpMapValue(8, 8000, 1, "PCMA");
                        break;
                    case 11: // L16 (16-bit linear PCM, 44100Hz, mono)
                        rtpmap = buildRtpMapValue(11, 44100, 1, "L16");
                        break;
                    case 10: // L16 (16-bit linear PCM, 44100Hz, stereo)
                        rtpmap = buildRtpMapValue(10, 44100, 2, "L16");
                        break;
                    default:
                        Logger4.warn(StringUtils3.concat(framebuffer, "Unsupported static paylod type "));
                        rtpmap = null;
                        break;
                }
                fmt = ResourceVersion.parse(rtpmap);
            }
            return new RtpPayload(this, ParamUtils.copyOf(this.uniformCache), fmt);
        } catch (ParseException2 ex) {
            Logger4.log(ex);
            return null;
        }
    }

    /**
     * Produces, e.g., "0 PCMU/8000/1" for payload type 0.
     */
    public static String buildRtpMapValue(int payloadType, int sampleRate, int channels, String codecName) {
        // Writes the payload type, a space, then codec, rate and channels separated by slashes.
        // For example, (8, 8000, 1, "PCMA") yields "8 PCMA/8000/1".
        StringBuilder sb = new StringBuilder();
        sb.append(payloadType).append(' ');
        sb.append(codecName).append('/').append(sampleRate);
        sb.append('/').append(channels);
        return sb.toString();
    }
}
