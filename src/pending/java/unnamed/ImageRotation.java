/*
 * Holds an image's width and height, a rotation in degrees, an angle and a set of ClipShape
 * reference points, and derives new points from them. The constructor precomputes the cosine and
 * sine of angle once, treating it as radians as Math.cos does. rotatePoint applies that 2-D
 * rotation to an offset and adds the result to a base point, and getRotatedCorner builds on it.
 * mapTexCoords turns a coordinate into 0-to-1 texture coordinates according to the degree
 * rotation.
 */
package unnamed;

public final class ImageRotation {
    public final ClipShape origin;
    public final int width;
    public final int height;
    public final float angle;
    public final ClipShape topLeft;
    public final ClipShape center;
    /**
     * Rotation matrix terms [cosA negSinA; sinA cosB]; all fields are final, so a different angle
     * needs a new instance.
     */
    public final float cosA;
    public final float sinA;
    public final float negSinA;
    public final float cosB;
    public final ClipShape topRight;
    public final ClipShape bottomLeft;
    public final ClipShape bottomRight;
    public final ClipShape pivot;
    public final int rotation;

    public ImageRotation(int width, int height, int rotation, float angle, ClipShape origin, ClipShape topLeft, ClipShape topRight, ClipShape bottomLeft, ClipShape center, ClipShape bottomRight, ClipShape pivot) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.angle = angle;
        this.origin = origin;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.center = center;
        this.bottomRight = bottomRight;
        this.pivot = pivot;
        this.cosA = (float) Math.cos(angle);
        this.sinA = (float) Math.sin(angle);
        this.negSinA = -this.sinA;
        this.cosB = this.cosA;
    }

    public final ClipShape getRotatedCorner() {
        ClipShape clipShape = this.origin;
        float originHeight = clipShape.height;
        float originWidth = clipShape.width;
        // Example: an origin height of 100 gives the offset (0, -20) from topLeft, rotated by
        // angle; the result takes origin's width and a height of 35.
        return rotatePoint(this.topLeft, 0.0f, originHeight * -0.2f, originWidth, originHeight * 0.35f);
    }

    public final ClipShape getCenter() {
        // Midpoint of topLeft and bottomRight, with zero size.
        return new ClipShape((this.topLeft.x + this.bottomRight.x) * 0.5f, (this.topLeft.y + this.bottomRight.y) * 0.5f, 0.0f, 0.0f, 0);
    }

    // Maps a point to normalized texture coordinates, taking the image rotation into account.
    public final void mapTexCoords(float[] out, int offset, float u, float v) {
        float mappedV;
        int height = this.height;
        int width = this.width;
        // Example with width 100, height 50 and point (10, 20): 90 gives (20, 40) and writes 0.2,
        // 0.8; 180 writes 0.9, 0.6; 270 writes 0.8, 0.2; any other value writes 0.1, 0.4.
        int rotation = this.rotation;
        if (rotation != 90) {
            if (rotation != 180) {
                if (rotation != 270) {
                    mappedV = v;
                } else {
                    mappedV = u;
                    u = width - v;
                }
            } else {
                u = width - u;
                mappedV = height - v;
            }
        } else {
            mappedV = height - u;
            u = v;
        }
        // Writes at offset and offset + 1, so out needs room for both; a zero width or height
        // gives infinite or NaN values, because float division does not throw.
        out[offset] = u / width;
        out[offset + 1] = mappedV / height;
    }

    public final ClipShape rotatePoint(ClipShape point, float dx, float dy, float pointWidth, float pointHeight) {
        // x = point.x + cosA*dx - sinA*dy and y = point.y + sinA*dx + cosB*dy; with angle 0 the
        // offset is added unchanged.
        return new ClipShape((this.cosA * dx) + point.x + (this.negSinA * dy), (this.sinA * dx) + point.y + (this.cosB * dy), pointWidth, pointHeight, 0);
    }
}
