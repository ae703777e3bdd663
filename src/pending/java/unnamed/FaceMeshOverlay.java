/*
 * Draws face-landmark overlays straight into an RGBA byte frame: a camera-facing mesh wireframe, a
 * debug quadrilateral and two center lines, chosen per call by a collection of OverlayType values.
 * renderOverlay gets a byte array from toRgbaFrame, which is either the buffer's own backing array
 * or the reusable $rgbaBuffer copy. It draws into that array and ends by passing the frame to
 * RgbaFrame.writeBack. For the mesh, scaleLandmarks fills the shared $landmarkX/$landmarkY pixel
 * arrays, triangle normals give a shade, and the largest shade is kept per edge and per vertex
 * before edges and dots are stamped. Static helpers blend, lighten, draw lines, circles, ellipses
 * and polygons, and warp circles through an EffectMesh cache. The instance buffers are reused and
 * overwritten by every call.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class FaceMeshOverlay {

    /**
     * Holds dispatchHolder in the first constructor and a LazyValue in the second; getBitmap reads
     * it as a LazyValue. All fields are typed Object and cast where they are used.
     */
    public final Object $source;
    /**
     * Pixel x per landmark, written by scaleLandmarks. The array only grows, so entries past the
     * current face's size keep values from an earlier, larger face.
     */
    public Object $landmarkX;
    /**
     * Pixel y per landmark, kept in step with $landmarkX by scaleLandmarks.
     */
    public Object $landmarkY;
    /**
     * Read as a float array indexed like FaceMeshTopology.FACE_MESH_TESSELATION_EDGES, so it must
     * be at least that long. Each entry holds the largest triangle shade of that edge.
     */
    public final Object $edgeWeights;
    /**
     * Read as a float array of 468 entries, one per mesh point, each holding the largest shade of
     * any triangle that uses that point.
     */
    public final Object $vertexWeights;
    /**
     * One of six EffectMesh caches that resetCaches resets together. An EffectMesh holds the pixel
     * copy and source-index table that applyCircularBlur reuses.
     */
    public final Object $leftEyeCache;
    public final Object $rightEyeCache;
    public final Object $lipsCache;
    public final Object $leftIrisCache;
    public final Object $rightIrisCache;
    public final Object $faceOvalCache;
    /**
     * Copy target for frames whose bytes cannot be used in place. It only grows, so it can be
     * longer than the current frame.
     */
    public Object $rgbaBuffer;
    /**
     * Circle slots whose centerX, centerY and radius are the fields written by
     * computeContourCircle and computeThreePointCircle.
     */
    public final Object $faceRect;
    public final Object $leftEyeRect;
    public final Object $rightEyeRect;
    public final Object $mouthRect;
    public final Object $irisRect;
    /**
     * Scratch vertex coordinates for fillEllipsePolygon, one slot per entry of UNIT_COS/UNIT_SIN.
     */
    public final Object $ellipseXs;
    public final Object $ellipseYs;

    /**
     * Stores dispatchHolder as $source and fills the other fields with LazyFactory2 providers or
     * LazyCollection delegates, each built from the locator and this instance. The no-argument
     * constructor creates plain arrays and meshes instead.
     */
    public FaceMeshOverlay(ServiceLocator locator, DispatchHolder dispatchHolder) {

        super();

        this.$source = dispatchHolder;
        this.$edgeWeights = LazyFactory2.provider(new LazyInitializer(locator, this, 2, 6));
        this.$landmarkX = LazyFactory2.provider(new LazyInitializer(locator, this, 1, 6));
        this.$landmarkY = LazyFactory2.provider(new LazyInitializer(locator, this, 4, 6));

        this.$ellipseXs = new LazyCollection(21, false);
        this.$ellipseYs = new LazyCollection(21, false);
        this.$vertexWeights = new LazyCollection(21, false);
        this.$leftEyeCache = LazyFactory2.provider(new LazyInitializer(locator, this, 9, 6));

        LazyCollection.setDelegate((LazyCollection) this.$vertexWeights, LazyFactory2.provider(new LazyInitializer(locator, this, 8, 6)));
        LazyCollection.setDelegate((LazyCollection) this.$ellipseYs, LazyFactory2.provider(new LazyInitializer(locator, this, 7, 6)));

        this.$rightEyeCache = LazyFactory2.provider(new LazyInitializer(locator, this, 10, 6));
        this.$lipsCache = LazyFactory2.provider(new LazyInitializer(locator, this, 11, 6));
        this.$leftIrisCache = LazyFactory2.provider(new LazyInitializer(locator, this, 6, 6));
        this.$rightIrisCache = LazyFactory2.provider(new LazyInitializer(locator, this, 5, 6));

        LazyCollection.setDelegate((LazyCollection) this.$ellipseXs, LazyFactory2.provider(new LazyInitializer(locator, this, 3, 6)));

        this.$faceOvalCache = LazyFactory2.provider(new LazyInitializer(locator, this, 13, 6));
        this.$rgbaBuffer = LazyFactory2.provider(new LazyInitializer(locator, this, 14, 6));
        this.$faceRect = LazyFactory2.provider(new LazyInitializer(locator, this, 12, 6));
        this.$leftEyeRect = LazyFactory2.provider(new LazyInitializer(locator, this, 15, 6));
        this.$rightEyeRect = LazyFactory2.provider(new LazyInitializer(locator, this, 17, 6));
        this.$mouthRect = LazyFactory2.provider(new LazyInitializer(locator, this, 16, 6));
        this.$irisRect = LazyFactory2.provider(new LazyInitializer(locator, this, 0, 6));
    }

    /**
     * Sets up growable buffers that start empty or fixed-size. The bitmap and the edge-weight
     * array are created lazily through LazyValues with LazyMode.NONE.
     */
    public FaceMeshOverlay() {
        LazyMode mode = LazyMode.NONE;
        this.$source = LazyValues.create(mode, new DefaultValueFactory(24));
        LazyValues.create(mode, new OverlayBoundFactory(this, 20));
        // Zero-length until the first scaleLandmarks call sizes them to the landmark count.
        this.$landmarkX = new int[0];
        this.$landmarkY = new int[0];
        this.$edgeWeights = LazyValues.create(mode, new DefaultValueFactory(25));
        // 468 matches the mesh point count that renderOverlay loops over.
        this.$vertexWeights = new float[468];
        this.$leftEyeCache = new EffectMesh();
        this.$rightEyeCache = new EffectMesh();
        this.$lipsCache = new EffectMesh();
        this.$leftIrisCache = new EffectMesh();
        this.$rightIrisCache = new EffectMesh();
        this.$faceOvalCache = new EffectMesh();
        // Starts empty; toRgbaFrame replaces it with a larger array when a frame needs copying.
        this.$rgbaBuffer = new byte[0];
        this.$faceRect = new Circle();
        this.$leftEyeRect = new Circle();
        this.$rightEyeRect = new Circle();
        this.$mouthRect = new Circle();
        this.$irisRect = new Circle();
        // Ten slots, one per outline point of the star drawn by fillEllipsePolygon.
        this.$ellipseXs = new int[10];
        this.$ellipseYs = new int[10];
    }

    public Bitmap getBitmap() {
        return (Bitmap) ((LazyValue) this.$source).getValue();
    }

    /**
     * Returns the bytes to draw on. Working on a duplicate means the get call below moves only the
     * duplicate's position, so the caller's buffer keeps its position and limit. Example: 640x480
     * gives totalBytes 1,228,800. A heap buffer whose array is exactly that long and starts at
     * position 0 is used in place. A sliced, offset or direct buffer is copied.
     */
    public RgbaFrame toRgbaFrame(int totalBytes, ByteBuffer rgbaBuffer) {

        ByteBuffer mutableBuffer = rgbaBuffer.duplicate();

        // A buffer with fewer remaining bytes than one full frame is rejected through
        // CaseDispatcher.throwIllegalArgument.
        if (mutableBuffer.remaining() < totalBytes) {
            CaseDispatcher.throwIllegalArgument("RGBA buffer does not match frame dimensions");
            return null;
        }

        // Uses the backing array directly when it holds exactly this frame; otherwise copies into the reusable buffer.
        boolean isCopy;
        boolean hasDirectArray = mutableBuffer.hasArray()
                && mutableBuffer.arrayOffset() + mutableBuffer.position() == 0
                && mutableBuffer.array().length == totalBytes;

        byte[] rgbaBytes;
        if (hasDirectArray) {
            rgbaBytes = Objects.requireNonNull(mutableBuffer.array());
            isCopy = false;
        } else {
            // Grow-only: a smaller frame reuses the larger array, so the returned array can be
            // longer than totalBytes.
            if (((byte[]) $rgbaBuffer).length < totalBytes) {
                $rgbaBuffer = new byte[totalBytes];
            }
            // Copies exactly totalBytes starting at the duplicate's current position.
            mutableBuffer.get((byte[]) $rgbaBuffer, 0, totalBytes);
            rgbaBytes = (byte[]) $rgbaBuffer;
            isCopy = true;
        }
        return new RgbaFrame(rgbaBytes, isCopy);
    }

    /**
     * Calls reset on each of the six EffectMesh fields. It leaves the landmark arrays, weights and
     * $rgbaBuffer as they are.
     */
    public void resetCaches() {
        ((EffectMesh) this.$leftEyeCache).reset();
        ((EffectMesh) this.$rightEyeCache).reset();
        ((EffectMesh) this.$lipsCache).reset();
        ((EffectMesh) this.$leftIrisCache).reset();
        ((EffectMesh) this.$rightIrisCache).reset();
        ((EffectMesh) this.$faceOvalCache).reset();
    }

    /**
     * Draws the requested overlays in a fixed order: mesh, then debug quadrilateral, then center
     * lines, so later ones land on top. totalBytes is width*height*4 in int arithmetic, e.g.
     * 1920x1080 gives 8,294,400. frame.writeBack runs at the end even when no overlay was
     * requested.
     */
    public void renderOverlay(ByteBuffer rgbaBuffer, int width, int height,
                              List<List<NormalizedLandmark>> faces,
                              Collection<OverlayType> overlays) {

        float[] vertexWeights = (float[]) this.$vertexWeights;

        int totalBytes = width * height * 4;
        RgbaFrame frame = this.toRgbaFrame(totalBytes, rgbaBuffer);
        byte[] rgba = frame.pixels;

        if (overlays.contains(OverlayType.FACE_MESH)) {
            // The frame can be longer than totalBytes only when it is the reused copy buffer,
            // which grew for an earlier, larger frame. In that case only its first totalBytes
            // bytes are drawn on.
            if (rgba.length < totalBytes) {
                CaseDispatcher.throwIllegalArgument("RGBA buffer does not match mesh dimensions");
                return;
            }

            // Stroke sizes depend on the shorter side. Example: 1920x1080 has a shorter side of
            // 1080, so edges get radius 0 (single pixels) and dots radius 2. From 1440 up, edges
            // use radius 1.
            boolean highRes = (width > height ? height : width) >= 1440;
            int drawThickness = highRes ? 1 : 0;
            int dotThickness = (width > height ? height : width) >= 960 ? 2 : 1;

            // Each face is handled on its own: its landmarks are rescaled and both weight tables
            // are cleared before its triangles are shaded.
            for (int faceIndex = 0; faceIndex < faces.size(); faceIndex++) {
                List<NormalizedLandmark> face = faces.get(faceIndex);
                // Refreshes $landmarkX/$landmarkY for this face; the edge and vertex drawing loops
                // below read these arrays.
                this.scaleLandmarks(width, height, face);

                float[] edgeWeights = (float[]) ((LazyValue) this.$edgeWeights).getValue();
                ByteUtil.fill(edgeWeights, 0.0f);
                ByteUtil.fill(vertexWeights, 0.0f);

                // Centroid and extent of the 468 mesh points; null when a point is not finite or the mesh is degenerate.
                ClipShape quadDepth;
                // A face with fewer than 468 points gets a null quadDepth. No triangle is then
                // shaded and both weight tables stay zero, so nothing of the mesh is drawn for it.
                if (face.size() >= 468) {
                    float minX = Float.POSITIVE_INFINITY;
                    float minY = Float.POSITIVE_INFINITY;
                    float minZ = Float.POSITIVE_INFINITY;
                    float maxX = Float.NEGATIVE_INFINITY;
                    float maxY = Float.NEGATIVE_INFINITY;
                    float maxZ = Float.NEGATIVE_INFINITY;
                    double sumX = 0.0;
                    double sumY = 0.0;
                    double sumZ = 0.0;
                    boolean valid = true;
                    for (int i = 0; i < 468; i++) {
                        NormalizedLandmark lm = face.get(i);
                        float lx = lm.x();
                        float ly = lm.y();
                        float lz = lm.z();
                        if (Float.isInfinite(lx) || Float.isNaN(lx) || Float.isInfinite(ly)
                                || Float.isNaN(ly) || Float.isInfinite(lz) || Float.isNaN(lz)) {
                            valid = false;
                            break;
                        }
                        sumX += lx;
                        sumY += ly;
                        sumZ += lz;
                        minX = Math.min(minX, lx);
                        minY = Math.min(minY, ly);
                        minZ = Math.min(minZ, lz);
                        maxX = Math.max(maxX, lx);
                        maxY = Math.max(maxY, ly);
                        maxZ = Math.max(maxZ, lz);
                    }
                    // The extent is the largest range over x, y and z. Example: ranges 0.4, 0.5
                    // and 0.1 give 0.5, so the tie tolerance passed to ClipShape is 0.5 * 1e-4 =
                    // 5e-5. An extent below 1e-5 counts as degenerate.
                    float clipEpsilon = valid
                            ? Math.max(maxX - minX, Math.max(maxY - minY, maxZ - minZ)) : 0.0f;
                    quadDepth = (valid && !Float.isInfinite(clipEpsilon) && !Float.isNaN(clipEpsilon)
                            && !(clipEpsilon < 1.0e-5f))
                            ? new ClipShape((float) (sumX / 468.0),
                                        (float) (sumY / 468.0),
                                        (float) (sumZ / 468.0),
                                        clipEpsilon * 1.0e-4f, 1)
                            : null;
                } else {
                    quadDepth = null;
                }

                if (quadDepth != null) {
                    // Walks the flat triangle table three indices at a time. Every index must be
                    // below the face size, which is at least 468 here.
                    for (int t = 0; t < FaceMeshTopology.FACE_MESH_TRIANGLES.length; t += 3) {
                        float shade = 0.0f;
                        if (t >= 0 && t + 2 < FaceMeshTopology.FACE_MESH_TRIANGLES.length && t % 3 == 0) {
                            NormalizedLandmark vA = face.get(FaceMeshTopology.FACE_MESH_TRIANGLES[t]);
                            NormalizedLandmark vB = face.get(FaceMeshTopology.FACE_MESH_TRIANGLES[t + 1]);
                            NormalizedLandmark vC = face.get(FaceMeshTopology.FACE_MESH_TRIANGLES[t + 2]);

                            float ux = vB.x() - vA.x();
                            float uy = vB.y() - vA.y();
                            float uz = vB.z() - vA.z();
                            float vx = vC.x() - vA.x();
                            float vy = vC.y() - vA.y();
                            float vz = vC.z() - vA.z();
                            // n is the cross product of AB and AC; its length is twice the
                            // triangle's area.
                            float nx = uy * vz - uz * vy;
                            float ny = uz * vx - ux * vz;
                            float nz = ux * vy - uy * vx;

                            float normalLength = (float) Math.sqrt(nz * nz + (ny * ny + nx * nx));
                            // Zero-area or non-finite triangles keep shade 0 and are not drawn.
                            if (!Float.isInfinite(normalLength) && !Float.isNaN(normalLength)
                                    && !(normalLength < 1.0e-10f)) {
                                float rx = (vA.x() + vB.x() + vC.x()) / 3.0f;
                                float ry = (vA.y() + vB.y() + vC.y()) / 3.0f;
                                float rz = (vA.z() + vB.z() + vC.z()) / 3.0f;

                                // Orient the normal away from the mesh centroid before measuring how much it faces the camera.
                                float eyeRayDot = (rx - quadDepth.centerX) * nx;
                                // Accumulates, through FloatOps.addScaledDifference, the dot
                                // product of the triangle-centroid offset from the mesh centroid
                                // with the normal, one axis at a time.
                                eyeRayDot = FloatOps.addScaledDifference(ry, quadDepth.centerY, ny, eyeRayDot);
                                float viewDot = FloatOps.addScaledDifference(rz, quadDepth.centerZ, nz, eyeRayDot);
                                float epsilonNormal = quadDepth.tolerance * normalLength;
                                // Only nz is negated, because nothing after this point reads nx or
                                // ny. A near-zero dot, within the tolerance, is resolved by making
                                // nz non-positive. Negative nz then counts as facing the camera,
                                // since towardCamera is -nz/normalLength.
                                if (viewDot < -epsilonNormal || (Math.abs(viewDot) <= epsilonNormal && nz > 0.0f)) {
                                    nz = -nz;
                                }

                                // The z component of the unit normal, sign-flipped and clamped to
                                // [-1, 1], measures how squarely the triangle faces the camera.
                                float towardCamera = MathUtils2.clamp(-nz / normalLength, -1.0f, 1.0f);
                                if (towardCamera <= 0.0f) {
                                    shade = 0.0f;
                                } else {
                                    // Smoothstep ramp that reaches full strength at 0.22. Example:
                                    // towardCamera 0.11 gives normalized 0.5, so shade = 0.25 * (3
                                    // - 1) = 0.5. Any value of 0.22 or more gives 1.
                                    float normalized = towardCamera / 0.22f;
                                    if (normalized > 1.0f) {
                                        normalized = 1.0f;
                                    }
                                    shade = normalized * normalized * (3.0f - 2.0f * normalized);
                                }
                            }
                        }

                        // Shades below 0.01 are skipped, the same threshold the drawing loops use.
                        // An edge or vertex keeps the maximum over its triangles, so an edge
                        // shared with a back-facing triangle still draws at the facing triangle's
                        // strength.
                        if (shade >= 0.01f) {
                            int triA = FaceMeshTopology.FACE_MESH_TRIANGLES[t];
                            int triB = FaceMeshTopology.FACE_MESH_TRIANGLES[t + 1];
                            int triC = FaceMeshTopology.FACE_MESH_TRIANGLES[t + 2];
                            updateEdgeWeight(triA, triB, shade, edgeWeights);
                            updateEdgeWeight(triB, triC, shade, edgeWeights);
                            updateEdgeWeight(triC, triA, shade, edgeWeights);
                            vertexWeights[triA] = Math.max(vertexWeights[triA], shade);
                            vertexWeights[triB] = Math.max(vertexWeights[triB], shade);
                            vertexWeights[triC] = Math.max(vertexWeights[triC], shade);
                        }
                    }
                }

                for (int e = 0; e < FaceMeshTopology.FACE_MESH_TESSELATION_EDGES.length; e++) {
                    float weight = edgeWeights[e];
                    if (weight < 0.01f) {
                        continue;
                    }
                    // Edges are packed as (from << 9) | to.
                    int edge = FaceMeshTopology.FACE_MESH_TESSELATION_EDGES[e];
                    // Nine bits for the second index allow values up to 511, enough for 468
                    // points. Example: edge value 3617 decodes to from 7 and to 33.
                    int from = edge >>> 9;
                    int to = edge & 0x1ff;
                    // Endpoints are clamped into the frame, so an off-frame landmark pulls its
                    // edge onto the border instead of being dropped.
                    int x0 = MathUtils2.clampInt(((int[]) $landmarkX)[from], 0, width - 1);
                    int y0 = MathUtils2.clampInt(((int[]) $landmarkY)[from], 0, height - 1);
                    int x1 = MathUtils2.clampInt(((int[]) $landmarkX)[to], 0, width - 1);
                    int y1 = MathUtils2.clampInt(((int[]) $landmarkY)[to], 0, height - 1);

                    // Bresenham setup with dy stored negative, so err = dx + dy. Example (0,0) to
                    // (3,1): dx 3, dy -1, err 2. The points visited are (0,0), (1,0), (2,1),
                    // (3,1).
                    int dx = Math.abs(x1 - x0);
                    int sx = x0 < x1 ? 1 : -1;
                    int dy = -Math.abs(y1 - y0);
                    int sy = y0 < y1 ? 1 : -1;
                    int err = dx + dy;

                    while (true) {
                        // Stamps every visited point. Lightening compounds where strokes overlap,
                        // because shadePixel reads the pixel's current value.
                        blendCircle(rgba, width, height, x0, y0, drawThickness, weight);
                        if (x0 == x1 && y0 == y1) {
                            break;
                        }
                        int e2 = err << 1;
                        if (e2 >= dy) {
                            err += dy;
                            x0 += sx;
                        }
                        if (e2 <= dx) {
                            err += dx;
                            y0 += sy;
                        }
                    }
                }

                // Dots are placed at the unclamped landmark positions; blendCircle drops any dot
                // whose center lies outside the frame.
                for (int v = 0; v < 468; v++) {
                    float weight = vertexWeights[v];
                    if (weight < 0.01f) {
                        continue;
                    }
                    blendCircle(rgba, width, height, ((int[]) $landmarkX)[v], ((int[]) $landmarkY)[v], dotThickness, weight);
                }
            }
        }

        if (overlays.contains(OverlayType.FACE_QUADRILATERAL_DEBUG)) {
            drawQuadrilateralDebug(rgba, width, height, faces);
        }

        // Needs more landmarks than the largest of indices 10, 152, 234 and 454. It then draws an
        // opaque red line from 234 to 454 and a green line from 10 to 152, both with thickness 2.
        if (overlays.contains(OverlayType.FACE_CENTER_LINES)) {
            for (List<NormalizedLandmark> face : faces) {
                if (face.size() > ComparisonUtil.maxOf(10, 152, 234, 454)) {
                    drawLine(rgba,
                            width,
                            height,
                            scaledX(234, width, face),
                            scaledY(234, height, face),
                            scaledX(454, width, face),
                            scaledY(454, height, face),
                            255,
                            0,
                            0,
                            255,
                            2);

                    drawLine(rgba,
                            width,
                            height,
                            scaledX(10, width, face),
                            scaledY(10, height, face),
                            scaledX(152, width, face),
                            scaledY(152, height, face),
                            0,
                            255,
                            0,
                            255,
                            2);
                }
            }
        }

        // Passes totalBytes and the caller's buffer to frame.writeBack after all drawing is done.
        frame.writeBack(totalBytes, rgbaBuffer);
    }

    public static final int[] LEFT_EYE_ENDPOINTS = {33, 133, 159, 145};
    public static final int[] RIGHT_EYE_ENDPOINTS = {263, 362, 386, 374};
    public static final int[] LEFT_EYE_CONTOUR = {33, 160, 158, 133, 153, 144, 145, 163, 7, 246};
    public static final int[] RIGHT_EYE_CONTOUR = {263, 387, 385, 362, 380, 373, 374, 390, 249, 466};
    public static final int[] LIPS_CONTOUR = {
            61, 146, 91, 181, 84, 17, 314, 405, 321, 375,
            291, 308, 324, 318, 402, 317, 14, 87, 178, 88,
            95, 185, 40, 39, 37, 0, 267, 269, 270, 409, 291,
    };
    // Ten outline points of a five-pointed star, relative to its center and radius.
    public static final float[] UNIT_COS = {
            0.00f, 0.24f, 0.95f, 0.39f, 0.59f, 0.00f, -0.59f, -0.39f, -0.95f, -0.24f,
    };
    /**
     * Y offsets of the star points. Image y grows downward, so the first point (0, -1) sits
     * straight above the center, e.g. radius 10 puts it at (cx, cy - 10).
     */
    public static final float[] UNIT_SIN = {
            -1.00f, -0.33f, -0.31f, 0.13f, 0.81f, 0.48f, 0.81f, 0.13f, -0.31f, -0.33f,
    };

    /**
     * Shared zero-length array.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Linear blend of each color channel toward the given color by alpha/255, with truncating
     * integer division. Example: background 100, red 200, alpha 128 gives 100 + 12800/255 = 150.
     * Alpha 255 yields the color exactly. The alpha byte is always set opaque, and pixelIndex
     * through pixelIndex+3 must lie inside rgba.
     */
    public static void blendPixel(int pixelIndex, int red, int green, int blue, int alpha, byte[] rgba) {
        int backgroundRed = rgba[pixelIndex] & 0xff;
        rgba[pixelIndex] = (byte) (backgroundRed + ((red - backgroundRed) * alpha) / 0xff);

        int backgroundGreen = rgba[pixelIndex + 1] & 0xff;
        rgba[pixelIndex + 1] = (byte) (backgroundGreen + ((green - backgroundGreen) * alpha) / 0xff);

        int backgroundBlue = rgba[pixelIndex + 2] & 0xff;
        rgba[pixelIndex + 2] = (byte) (backgroundBlue + ((blue - backgroundBlue) * alpha) / 0xff);

        rgba[pixelIndex + 3] = (byte) 0xff;
    }

    /**
     * Clamps strength to [0, 1] and moves each color channel toward 255 by round(210 *
     * strength)/255 of its distance. With strength 1, a 0 channel becomes 210. The alpha byte is
     * set to 255.
     */
    public static void shadePixel(byte[] pixels, int i, float strength) {
        float shade = MathUtils2.clamp(strength, 0.0f, 1.0f);
        int darkening = MathRounding.roundToInt(MAX_SHADING * shade);

        pixels[i] = scaleChannel(pixels[i], darkening);
        pixels[i + 1] = scaleChannel(pixels[i + 1], darkening);
        pixels[i + 2] = scaleChannel(pixels[i + 2], darkening);
        pixels[i + 3] = (byte) 255;
    }

    public static byte scaleChannel(byte channel, int keep) {
        int value = channel & 0xff;
        // Adding 127 rounds to nearest instead of truncating. Example: value 100 with keep 105
        // gives (155*105 + 127)/255 = 64, so the channel becomes 164.
        return (byte) (value + ((255 - value) * keep + 127) / 255);
    }

    /**
     * Blends a solid color over the disk of the given radius, clipped to the frame. A center
     * outside the frame still draws its visible part. Radius 0 covers only the center pixel, and
     * radius 2 covers 13 pixels.
     */
    public static void fillCircle(byte[] pixels,
                             int width,
                             int height,
                             int centerX,
                             int centerY,
                             int radius,
                             int r,
                             int g,
                             int b,
                             int alpha) {
        int radiusSquared = radius * radius;
        int minY = Math.max(0, centerY - radius);
        int maxY = Math.min(height - 1, centerY + radius);
        for (int y = minY; y <= maxY; y++) {
            int minX = Math.max(0, centerX - radius);
            int maxX = Math.min(width - 1, centerX + radius);
            for (int x = minX; x <= maxX; x++) {
                int deltaX = x - centerX;
                int deltaY = y - centerY;
                if (deltaX * deltaX + deltaY * deltaY <= radiusSquared) {
                    blendPixel(AlertShower.pixelIndex(y, width, x, 4), r, g, b, alpha, pixels);
                }
            }
        }
    }

    /**
     * Clamps both endpoints into the frame, then walks Bresenham steps and stamps a fillCircle of
     * radius thickness at each one. Stamps overlap, so a translucent color builds up along the
     * line; with alpha 255 the result equals one pass.
     */
    public static void drawLine(byte[] pixels,
                           int width,
                           int height,
                           int startX,
                           int startY,
                           int endX,
                           int endY,
                           int red,
                           int green,
                           int blue,
                           int alpha,
                           int thickness) {
        int x = MathUtils2.clampInt(startX, 0, width - 1);
        int y = MathUtils2.clampInt(startY, 0, height - 1);
        int targetX = MathUtils2.clampInt(endX, 0, width - 1);
        int targetY = MathUtils2.clampInt(endY, 0, height - 1);

        int deltaX = Math.abs(targetX - x);
        int stepX = x < targetX ? 1 : -1;
        int deltaY = -Math.abs(targetY - y);
        int stepY = y < targetY ? 1 : -1;
        int error = deltaX + deltaY;

        while (true) {
            fillCircle(pixels, width, height, x, y, thickness, red, green, blue, alpha);
            if (x == targetX && y == targetY) {
                return;
            }

            int doubledError = error * 2;
            if (doubledError >= deltaY) {
                error += deltaY;
                x += stepX;
            }
            if (doubledError <= deltaX) {
                error += deltaX;
                y += stepY;
            }
        }
    }

    /**
     * Unlike fillCircle, a center outside the frame draws nothing at all. Radius 0 lightens one
     * pixel; larger radii lighten every frame pixel within the disk.
     */
    public static void blendCircle(byte[] pixels, int width, int height, int centerX, int centerY, int radius, float strength) {
        if (centerX < 0 || centerX >= width || centerY < 0 || centerY >= height) {
            return;
        }

        if (radius == 0) {
            shadePixel(pixels, AlertShower.pixelIndex(centerY, width, centerX, 4), strength);
            return;
        }

        int radiusSquared = radius * radius;
        int minY = Math.max(0, centerY - radius);
        int maxY = Math.min(height - 1, centerY + radius);
        int minX = Math.max(0, centerX - radius);
        int maxX = Math.min(width - 1, centerX + radius);
        for (int y = minY; y <= maxY; y++) {
            int deltaY = y - centerY;
            for (int x = minX; x <= maxX; x++) {
                int deltaX = x - centerX;
                if (deltaX * deltaX + deltaY * deltaY <= radiusSquared) {
                    shadePixel(pixels, AlertShower.pixelIndex(y, width, x, 4), strength);
                }
            }
        }
    }

    /**
     * Draws nothing when either index is past the end of the list. Otherwise it draws a
     * thickness-1 line in color (0x1e, 0x18, 0x2a) with alpha 0xcd, i.e. 205 of 255.
     */
    public static void drawLandmarkLine(byte[] pixels,
                                   int width,
                                   int height,
                                   List<NormalizedLandmark> landmarks,
                                   int fromIndex,
                                   int toIndex) {

        if (landmarks.size() <= Math.max(fromIndex, toIndex)) {
            return;
        }

        drawLine(pixels,
                width,
                height,
                scaledX(fromIndex, width, landmarks),
                scaledY(fromIndex, height, landmarks),
                scaledX(toIndex, width, landmarks),
                scaledY(toIndex, height, landmarks),
                0x1e,
                0x18,
                0x2a,
                0xcd,
                1);
    }

    /**
     * Blends a fixed translucent tint over the pixels inside the axis-aligned ellipse;
     * radii below 1 are raised to 1.
     */
    public static void fillEllipse(byte[] pixels,
                              int width,
                              int height,
                              int centerX,
                              int centerY,
                              int radiusX,
                              int radiusY) {

        if (radiusX < 1) {
            radiusX = 1;
        }
        if (radiusY < 1) {
            radiusY = 1;
        }
        int minY = Math.max(0, centerY - radiusY);
        int maxY = Math.min(height - 1, centerY + radiusY);
        for (int y = minY; y <= maxY; y++) {
            // Pixels are tested in ellipse-normalized units. Example: radiusX 4, radiusY 2 and
            // offset (2, 1) give 0.25 + 0.25 = 0.5, which is inside.
            float normalizedY = (float) (y - centerY) / radiusY;
            int minX = Math.max(0, centerX - radiusX);
            int maxX = Math.min(width - 1, centerX + radiusX);
            for (int x = minX; x <= maxX; x++) {
                float normalizedX = (float) (x - centerX) / radiusX;
                if (normalizedY * normalizedY + normalizedX * normalizedX <= 1.0f) {
                    blendPixel(AlertShower.pixelIndex(y, width, x, 4),
                            FACE_OVERLAY_COVERAGE_RED,
                            FACE_OVERLAY_COVERAGE_GREEN,
                            FACE_OVERLAY_COVERAGE_BLUE,
                            FACE_OVERLAY_COVERAGE_ALPHA,
                            pixels);
                }
            }
        }
    }

    /**
     * Scales x by width and y by height before measuring, so the result is in pixels on non-square
     * frames. Example: dx 0.1 at width 1000 and dy 0.05 at height 800 give sqrt(100² + 40²), about
     * 107.7.
     */
    public static float landmarkDistance(List<NormalizedLandmark> landmarks, int firstIndex, int secondIndex, int width, int height) {
        float deltaX = (landmarks.get(firstIndex).x() - landmarks.get(secondIndex).x()) * width;
        float deltaY = (landmarks.get(firstIndex).y() - landmarks.get(secondIndex).y()) * height;
        return (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
    }

    /**
     * Rounds to the nearest column with no clamping, so the result can be negative or at least
     * width.
     */
    public static int scaledX(int index, int width, List<NormalizedLandmark> landmarks) {
        return MathRounding.roundToInt(landmarks.get(index).x() * width);
    }

    public static int scaledY(int index, int height, List<NormalizedLandmark> landmarks) {
        return MathRounding.roundToInt(landmarks.get(index).y() * height);
    }

    /**
     * Raises the weight of the mesh edge between two vertices. The edge is looked up by its
     * packed key {@code (min << 9) | max} in the sorted edge table; unknown edges are ignored.
     */
    public static void updateEdgeWeight(int vertexA, int vertexB, float weight, float[] edgeWeights) {
        int edgeKey;
        // Out-of-range indices or a vertex paired with itself produce key -1, which leaves the
        // table untouched.
        if (vertexA < 0 || vertexA >= 468 || vertexB < 0 || vertexB >= 468 || vertexA == vertexB) {
            edgeKey = -1;
        } else {
            int[] faceMeshFacemeshTesselation = FaceMeshTopology.FACE_MESH_TESSELATION_EDGES;
            // Example: vertices 37 and 0 give key (0 << 9) | 37 = 37, the same key whichever
            // vertex is passed first.
            int key = (Math.min(vertexA, vertexB) << 9) | Math.max(vertexA, vertexB);

            // Arrays.binarySearch returns a negative value for keys not in the table, and the
            // check below skips those.
            edgeKey = Arrays.binarySearch(faceMeshFacemeshTesselation, 0, faceMeshFacemeshTesselation.length, key);
        }
        if (edgeKey >= 0) {
            edgeWeights[edgeKey] = Math.max(edgeWeights[edgeKey], weight);
        }
    }

    // Feature-part geometry

    /**
     * Places a circle on a contour. The center is the given landmark, or the mean of the valid
     * contour points when that index is out of range; the radius is 1.3 times the distance between
     * the first two valid contour points, at least 3.5% of the shorter side and never below 6 px.
     * Returns {@code false} when fewer than two contour points are valid.
     */
    public static boolean computeContourCircle(List<NormalizedLandmark> landmarks,
                                               int centerIndex,
                                               int[] contourIndices,
                                               int width,
                                               int height,
                                               Circle circle) {
        float firstX = 0.0f;
        float secondY = 0.0f;
        double sumX = 0.0;
        double sumY = 0.0;
        int count = 0;
        float firstY = 0.0f;
        float secondX = 0.0f;
        for (int pointIndex = 0; pointIndex < contourIndices.length; pointIndex++) {
            int landmarkIndex = contourIndices[pointIndex];
            // Indices outside the list are skipped and not counted, so the first two valid points
            // set the radius.
            if (landmarkIndex >= 0 && landmarkIndex < landmarks.size()) {
                NormalizedLandmark landmark = landmarks.get(landmarkIndex);
                float pointX = width * landmark.x();
                float pointY = height * landmark.y();
                if (count != 0) {
                    if (count == 1) {
                        secondX = pointX;
                        secondY = pointY;
                    }
                } else {
                    firstX = pointX;
                    firstY = pointY;
                }
                sumX += pointX;
                sumY += pointY;
                count++;
            }
        }
        if (count < 2) {
            return false;
        }
        if (centerIndex >= 0 && centerIndex < landmarks.size()) {
            NormalizedLandmark centerMark = landmarks.get(centerIndex);
            circle.centerX = centerMark.x() * width;
            circle.centerY = centerMark.y() * height;
        } else {
            float pointCount = count;
            circle.centerX = (float) sumX / pointCount;
            circle.centerY = (float) sumY / pointCount;
        }
        // Example: 1280x720 gives a floor of 720 * 0.035 = 25.2. Valid points 20 px apart give 20
        // * 1.3 = 26, so the radius is 26.
        float minRadius = (width > height ? height : width) * 0.035f;
        if (minRadius < 6.0f) {
            minRadius = 6.0f;
        }
        float deltaX = firstX - secondX;
        float deltaY = firstY - secondY;
        float radius = (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX) * 1.3f;
        circle.radius = !(radius < minRadius) ? radius : minRadius;
        return true;
    }

    /**
     * Centers the circle on one landmark and sizes it by the scaled distance between two others,
     * at least 2.5% of the shorter side and never below 4 px. Returns {@code false} when an index
     * is out of range.
     */
    public static boolean computeThreePointCircle(List<NormalizedLandmark> faceLandmarks,
                                                 int centerIndex,
                                                 int ax,
                                                 int bx,
                                                 float flangeScale,
                                                 int width,
                                                 int height,
                                                 Circle circle) {
        // Only the upper bound is checked, against the largest of the three indices.
        int maxIndex = Math.max(centerIndex, Math.max(ax, bx));
        if (faceLandmarks.size() <= maxIndex) {
            return false;
        }

        NormalizedLandmark centerMark = faceLandmarks.get(centerIndex);
        NormalizedLandmark axMark = faceLandmarks.get(ax);
        NormalizedLandmark bxMark = faceLandmarks.get(bx);

        float widthF = width;
        circle.centerX = centerMark.x() * widthF;
        float heightF = height;
        circle.centerY = centerMark.y() * heightF;

        float deltaX = (axMark.x() - bxMark.x()) * widthF;
        float deltaY = (axMark.y() - bxMark.y()) * heightF;
        // Example: 640x480 gives a floor of 480 * 0.025 = 12. A 6 px distance with flangeScale 1.5
        // gives 9, which is raised to 12.
        float minRadius = (width > height ? height : width) * 0.025f;
        if (minRadius < 4.0f) {
            minRadius = 4.0f;
        }
        float radius = (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX) * flangeScale;
        circle.radius = !(radius < minRadius) ? radius : minRadius;
        return true;
    }

    /**
     * For each face with enough landmarks, builds a quadrilateral whose corners are landmarks 234
     * and 454 each shifted by the offsets from their midpoint to landmarks 10 and 152. Top and
     * bottom edges are drawn red, sides green, opaque, thickness 2. Example: 234 (0.3, 0.5), 454
     * (0.7, 0.5), 10 (0.5, 0.2) and 152 (0.5, 0.8) give corners (0.3, 0.2), (0.7, 0.2), (0.3, 0.8)
     * and (0.7, 0.8).
     */
    public static void drawQuadrilateralDebug(byte[] pixels, int width, int height, List<List<NormalizedLandmark>> faces) {
        for (List<NormalizedLandmark> face : faces) {
            FaceOverlayQuad quad = null;
            // Iterates a one-element list holding this face, so the body runs at most once and the
            // break ends it.
            for (List<NormalizedLandmark> landmarks : (Iterable<List<NormalizedLandmark>>) CollectionsKt.listOf(face)) {
                if (landmarks.size() <= ComparisonUtil.maxOf(10, 152, 234, 454)) {
                    continue;
                }
                NormalizedLandmark faceTop = landmarks.get(10);
                NormalizedLandmark faceBottom = landmarks.get(152);
                NormalizedLandmark leftFaceEdge = landmarks.get(234);
                NormalizedLandmark rightFaceEdge = landmarks.get(454);
                float sourceCenterX = (leftFaceEdge.x() + rightFaceEdge.x()) * 0.5f;
                float sourceCenterY = (leftFaceEdge.y() + rightFaceEdge.y()) * 0.5f;
                float topAxisX = faceTop.x() - sourceCenterX;
                float topAxisY = faceTop.y() - sourceCenterY;
                float bottomAxisX = faceBottom.x() - sourceCenterX;
                float bottomAxisY = faceBottom.y() - sourceCenterY;
                quad = new FaceOverlayQuad(leftFaceEdge.x() + topAxisX, leftFaceEdge.y() + topAxisY,
                        rightFaceEdge.x() + topAxisX, rightFaceEdge.y() + topAxisY,
                        leftFaceEdge.x() + bottomAxisX, leftFaceEdge.y() + bottomAxisY,
                        rightFaceEdge.x() + bottomAxisX, rightFaceEdge.y() + bottomAxisY);
                break;
            }
            if (quad == null) {
                continue;
            }
            int quadLeftX = MathRounding.roundToInt(quad.topLeftX * width);
            int quadLeftY = MathRounding.roundToInt(quad.topLeftY * height);
            int quadRightX = MathRounding.roundToInt(quad.topRightX * width);
            int quadRightY = MathRounding.roundToInt(quad.topRightY * height);
            int quadBottomLeftX = MathRounding.roundToInt(quad.bottomLeftX * width);
            int quadBottomLeftY = MathRounding.roundToInt(quad.bottomLeftY * height);
            int quadBottomRightX = MathRounding.roundToInt(quad.bottomRightX * width);
            int quadBottomRightY = MathRounding.roundToInt(quad.bottomRightY * height);

            drawLine(pixels, width, height, quadLeftX, quadLeftY, quadRightX, quadRightY, 255, 0, 0, 255, 2);
            drawLine(pixels, width, height, quadBottomLeftX, quadBottomLeftY, quadBottomRightX, quadBottomRightY, 255, 0, 0, 255, 2);
            drawLine(pixels, width, height, quadLeftX, quadLeftY, quadBottomLeftX, quadBottomLeftY, 0, 255, 0, 255, 2);
            drawLine(pixels, width, height, quadRightX, quadRightY, quadBottomRightX, quadBottomRightY, 0, 255, 0, 255, 2);
        }
    }

    /**
     * Warps the pixels inside the circle toward its center. The source index for every pixel of
     * the bounding region is cached in {@code cache} and rebuilt only when the region, the
     * center, the radius or the strength (in 1/8 px steps) change.
     */
    public static void applyCircularBlur(byte[] pixels,
                                                 int width,
                                                 int height,
                                                 Circle circle,
                                                 EffectMesh cache,
                                                 float blurStrength) {

        float centerX = circle.centerX;
        float centerY = circle.centerY;
        float radius = circle.radius;
        // The bounding box is clamped into the frame, so the region is at least 1x1 even when the
        // circle lies off-frame.
        int minX = MathUtils2.clampInt((int) (float) Math.floor(centerX - radius), 0, width - 1);
        int minY = MathUtils2.clampInt((int) (float) Math.floor(centerY - radius), 0, height - 1);
        int maxX = MathUtils2.clampInt((int) (float) Math.ceil(centerX + radius), 0, width - 1);
        int maxY = MathUtils2.clampInt((int) (float) Math.ceil(centerY + radius), 0, height - 1);

        int regionWidth = maxX - minX + 1;
        int regionHeight = maxY - minY + 1;
        int rowBytes = regionWidth * 4;
        int totalBytes = rowBytes * regionHeight;
        int pixelCount = regionWidth * regionHeight;

        // Both cache arrays only grow, so they can be longer than the current region.
        if (cache.pixelCopy.length < totalBytes) {
            cache.pixelCopy = new byte[totalBytes];
        }
        if (cache.sourceIndices.length < pixelCount) {
            cache.sourceIndices = new int[pixelCount];
        }

        // Copies the untouched region first. The remap below then reads original pixels, not ones
        // already overwritten in this pass.
        int sourceOffset = 0;
        for (int y = minY; y <= maxY; y++) {
            int rowStart = AlertShower.pixelIndex(y, width, minX, 4);
            System.arraycopy(pixels, rowStart, cache.pixelCopy, sourceOffset, rowBytes);
            sourceOffset += rowBytes;
        }

        // Quantizes center, radius and strength to eighths of a pixel for the cache key. Example:
        // centerX - minX = 10.3 gives round(82.4) = 82, i.e. 10.25 px.
        int cacheCenterX = MathRounding.roundToInt((centerX - minX) * CIRCLE_CACHE_SCALE);
        int cacheCenterY = MathRounding.roundToInt((centerY - minY) * CIRCLE_CACHE_SCALE);
        int fixedRadius = MathRounding.roundToInt(radius * CIRCLE_CACHE_SCALE);
        int fixedStrength = MathRounding.roundToInt(blurStrength * CIRCLE_CACHE_SCALE);

        boolean cacheInvalid = cache.dirty != 0
                || cache.regionWidth != regionWidth
                || cache.regionHeight != regionHeight
                || cache.centerX != cacheCenterX
                || cache.centerY != cacheCenterY
                || cache.radius != fixedRadius
                || cache.strength != fixedStrength;

        if (cacheInvalid) {
            cache.regionWidth = regionWidth;
            cache.regionHeight = regionHeight;
            cache.centerX = cacheCenterX;
            cache.centerY = cacheCenterY;
            cache.radius = fixedRadius;
            cache.strength = fixedStrength;
            cache.dirty = 0;

            // The table is built from the quantized values, so it matches the stored key exactly.
            float localCenterX = (float) cacheCenterX / (float) CIRCLE_CACHE_SCALE;
            float localCenterY = (float) cacheCenterY / (float) CIRCLE_CACHE_SCALE;
            float localRadius = (float) fixedRadius / (float) CIRCLE_CACHE_SCALE;
            float localStrength = (float) fixedStrength / (float) CIRCLE_CACHE_SCALE;
            float radiusSquared = localRadius * localRadius;

            int cacheIndex = 0;
            for (int y = 0; y < regionHeight; y++) {
                for (int x = 0; x < regionWidth; x++) {
                    float dx = (float) x - localCenterX;
                    float dy = (float) y - localCenterY;
                    float distanceSquared = dx * dx + dy * dy;

                    int sourceIndex = -1;
                    if (distanceSquared < radiusSquared) {
                        // t is 1 at the center and 0 at the rim, and each pixel samples at
                        // dx/denominator. Example with strength 2: a pixel at half the radius has
                        // t = 0.75 and denominator 1.5625, so it shows the pixel at 0.32 of the
                        // radius. Strength 1 leaves pixels where they are.
                        float normalizedDistance = 1.0f - distanceSquared / radiusSquared;
                        float denominator = 1.0f + (localStrength - 1.0f) * normalizedDistance * normalizedDistance;
                        int sampleX = MathUtils2.clampInt(MathRounding.roundToInt(localCenterX + dx / denominator), 0, regionWidth - 1);
                        int sampleY = MathUtils2.clampInt(MathRounding.roundToInt(localCenterY + dy / denominator), 0, regionHeight - 1);

                        // -1 marks pixels outside the circle, which the copy loop below leaves
                        // unchanged; other entries are byte offsets into pixelCopy.
                        sourceIndex = (sampleY * regionWidth + sampleX) * 4;
                    }
                    cache.sourceIndices[cacheIndex++] = sourceIndex;
                }
            }
        }

        int destinationRowStart = AlertShower.pixelIndex(minY, width, minX, 4);
        // Bytes to jump from one region row's end to the next row's start. Example: width 100 and
        // regionWidth 20 give 320.
        int rowSkip = (width - regionWidth) * 4;
        int cacheIndex = 0;
        for (int y = 0; y < regionHeight; y++) {
            for (int x = 0; x < regionWidth; x++) {
                int sourceIndex = cache.sourceIndices[cacheIndex++];
                if (sourceIndex >= 0) {
                    pixels[destinationRowStart] = cache.pixelCopy[sourceIndex];
                    pixels[destinationRowStart + 1] = cache.pixelCopy[sourceIndex + 1];
                    pixels[destinationRowStart + 2] = cache.pixelCopy[sourceIndex + 2];
                    pixels[destinationRowStart + 3] = cache.pixelCopy[sourceIndex + 3];
                }
                destinationRowStart += 4;
            }
            destinationRowStart += rowSkip;
        }
    }

    /**
     * Grows each coordinate array only when the landmark list is longer. Values are rounded but
     * not clamped, so they can fall outside the frame.
     */
    public void scaleLandmarks(int width, int height, List<NormalizedLandmark> landmarks) {
        if (((int[]) $landmarkX).length < landmarks.size()) {
            $landmarkX = new int[landmarks.size()];
        }
        if (((int[]) $landmarkY).length < landmarks.size()) {
            $landmarkY = new int[landmarks.size()];
        }

        for (int landmarkIndex = 0; landmarkIndex < landmarks.size(); landmarkIndex++) {
            NormalizedLandmark landmark = landmarks.get(landmarkIndex);
            ((int[]) $landmarkX)[landmarkIndex] = MathRounding.roundToInt(landmark.x() * width);
            ((int[]) $landmarkY)[landmarkIndex] = MathRounding.roundToInt(landmark.y() * height);
        }
    }

    public void fillEllipsePolygon(byte[] pixels,
                              int width,
                              int height,
                              int centerX,
                              int centerY,
                              int radius,
                              int red,
                              int green,
                              int blue,
                              int alpha) {

        int[] ellipseXs = (int[]) $ellipseXs;
        int[] ellipseYs = (int[]) $ellipseYs;
        // Scales the unit star by one radius on both axes. Example: radius 20 at (50, 50) puts
        // point 2 at (69, 44).
        for (int pointIndex = 0; pointIndex < UNIT_COS.length; pointIndex++) {
            ellipseXs[pointIndex] = MathRounding.roundToInt(UNIT_COS[pointIndex] * radius) + centerX;
            ellipseYs[pointIndex] = MathRounding.roundToInt(UNIT_SIN[pointIndex] * radius) + centerY;
        }

        // The box starts inverted and is widened by the points, then clipped to the frame in the
        // loops below.
        int minX = width - 1;
        int minY = height - 1;
        int maxX = 0;
        int maxY = 0;
        for (int pointIndex = 0; pointIndex < ellipseXs.length; pointIndex++) {
            minX = Math.min(minX, ellipseXs[pointIndex]);
            maxX = Math.max(maxX, ellipseXs[pointIndex]);
            minY = Math.min(minY, ellipseYs[pointIndex]);
            maxY = Math.max(maxY, ellipseYs[pointIndex]);
        }

        // Even-odd point-in-polygon test per pixel of the bounding box.
        for (int y = Math.max(0, minY); y <= Math.min(height - 1, maxY); y++) {
            for (int x = Math.max(0, minX); x <= Math.min(width - 1, maxX); x++) {
                boolean inside = false;
                int previousPoint = ellipseXs.length - 1;
                for (int pointIndex = 0; pointIndex < ellipseXs.length; pointIndex++) {
                    int currentY = ellipseYs[pointIndex];
                    int previousY = ellipseYs[previousPoint];
                    if ((currentY > y) != (previousY > y)) {
                        int previousX = ellipseXs[previousPoint];
                        int currentX = ellipseXs[pointIndex];
                        // The crossing test above guarantees previousY differs from currentY, so
                        // the division is never by zero. The long cast keeps the product from
                        // overflowing int, and the division truncates.
                        if (x < (long) (y - currentY) * (previousX - currentX) / (previousY - currentY) + currentX) {
                            inside = !inside;
                        }
                    }
                    previousPoint = pointIndex;
                }
                if (inside) {
                    blendPixel(AlertShower.pixelIndex(y, width, x, 4), red, green, blue, alpha, pixels);
                }
            }
        }
    }

    /**
     * Fills the polygon whose vertices are the landmarks at indexMap, in that order, using
     * even-odd filling. It returns without drawing when any index is at or past the list size.
     * scaleLandmarks overwrites the shared $landmarkX/$landmarkY arrays.
     */
    public void fillPolygonFromIndices(byte[] pixels,
                                  int width,
                                  int height,
                                  List<NormalizedLandmark> landmarks,
                                  int[] indexMap,
                                  int red,
                                  int green,
                                  int blue,
                                  int alpha) {

        for (int index : indexMap) {
            if (index >= landmarks.size()) {
                return;
            }
        }

        scaleLandmarks(width, height, landmarks);

        // With an empty indexMap the box stays inverted, so the loops run only on a 1x1 frame, the
        // one case that reaches the ErrorUtil.fail check.
        int minX = width - 1;
        int minY = height - 1;
        int maxX = 0;
        int maxY = 0;
        for (int index : indexMap) {
            minX = Math.min(minX, ((int[]) $landmarkX)[index]);
            maxX = Math.max(maxX, ((int[]) $landmarkX)[index]);
            minY = Math.min(minY, ((int[]) $landmarkY)[index]);
            maxY = Math.max(maxY, ((int[]) $landmarkY)[index]);
        }

        // Even-odd point-in-polygon test per pixel of the bounding box.
        for (int y = Math.max(0, minY); y <= Math.min(height - 1, maxY); y++) {
            for (int x = Math.max(0, minX); x <= Math.min(width - 1, maxX); x++) {
                if (indexMap.length == 0) {
                    ErrorUtil.fail("Array is empty.");
                    return;
                }
                boolean inside = false;
                int previousIndex = indexMap[indexMap.length - 1];
                for (int currentIndex : indexMap) {
                    int[] landmarkY = (int[]) $landmarkY;
                    int currentY = landmarkY[currentIndex];
                    int previousY = landmarkY[previousIndex];
                    if ((currentY > y) != (previousY > y)) {
                        int[] landmarkX = (int[]) $landmarkX;
                        int previousX = landmarkX[previousIndex];
                        int currentX = landmarkX[currentIndex];
                        if (x < (long) (y - currentY) * (previousX - currentX) / (previousY - currentY) + currentX) {
                            inside = !inside;
                        }
                    }
                    previousIndex = currentIndex;
                }
                if (inside) {
                    blendPixel(AlertShower.pixelIndex(y, width, x, 4), red, green, blue, alpha, pixels);
                }
            }
        }
    }

    /**
     * Upper bound on the keep value shadePixel passes to scaleChannel. At full strength each
     * channel moves 210/255 of the way to 255.
     */
    private static final float MAX_SHADING = 210f;

    /**
     * Cache keys in applyCircularBlur count in eighths of a pixel.
     */
    private static final int CIRCLE_CACHE_SCALE = 8;

    /**
     * Tint used by fillEllipse; alpha 72 blends about 28% of this color into each pixel.
     */
    private static final int FACE_OVERLAY_COVERAGE_RED = 0xee;
    private static final int FACE_OVERLAY_COVERAGE_GREEN = 0x54;
    private static final int FACE_OVERLAY_COVERAGE_BLUE = 0x7e;
    private static final int FACE_OVERLAY_COVERAGE_ALPHA = 72;
}
