/*
 * Converts normalized metering points into camera2 MeteringRectangle regions in sensor pixel
 * coordinates, and also offers a helper that builds a MemberReference. For each point in the unit
 * square, toMeteringRectangles maps it through the PointTransformer for the sensor orientation. It
 * then corrects for the difference between the point's aspect ratio and the sensor's, and scales,
 * centres and clamps a rectangle to the sensor bounds.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MeteringRectangles {
    public static MemberReference newReference(String name, String signature, Class owner) {
        MemberReference reference = new MemberReference(owner, name, signature, 0);
        // getClass() only dereferences the factory, so it throws if the factory is null.
        Reflection.factory.getClass();
        return reference;
    }

    public static List toMeteringRectangles(
            List list,
            int maxCount,
            Rect sensorRect,
            Rational cropRatio,
            int sensorOrientation,
            PointTransformer cropRegion) {

        list.getClass();
        sensorRect.getClass();

        // Empty input or a zero limit returns the shared empty list before any ratio is computed.
        if (list.isEmpty() || maxCount == 0) {
            return EmptyList.INSTANCE;
        }

        List rectangles = new ArrayList();
        Rational sensorRatio = new Rational(sensorRect.width(), sensorRect.height());

        Iterator iterator = list.iterator();
        // Skipped points do not count toward the limit, so up to maxCount valid points can come
        // from a longer list.
        while (iterator.hasNext() && rectangles.size() < maxCount) {
            MeteringPoint point = (MeteringPoint) iterator.next();

            float normalizedX = point.x;
            if (!(normalizedX >= 0.0f && normalizedX <= 1.0f)) {
                continue;
            }

            float normalizedY = point.y;
            if (!(normalizedY >= 0.0f && normalizedY <= 1.0f)) {
                continue;
            }

            // A point's own aspect ratio wins; otherwise the caller's cropRatio is used.
            Rational targetRatio = point.aspectRatio;
            if (targetRatio == null) {
                targetRatio = cropRatio;
            }

            PointF sensorPoint = cropRegion.transform(point, sensorOrientation);
            PointF adjustedPoint;

            // Re-centre the point when the target aspect ratio differs from the sensor's
            if (!targetRatio.equals(sensorRatio)) {
                // Example: sensor 4:3 (1.333) and target 16:9 (1.778) give ratioDelta 1.333 and
                // offset 0.1667. So y 0.5 stays 0.5 and y 0 becomes 0.125, squeezing y into the
                // shared band. The else branch does the same along x.
                if (targetRatio.compareTo(sensorRatio) > 0) {
                    adjustedPoint = new PointF(sensorPoint.x, sensorPoint.y);
                    float ratioDelta = (float) (targetRatio.doubleValue() / sensorRatio.doubleValue());
                    float centeredY = (float) ((ratioDelta - 1.0d) / 2.0d);
                    adjustedPoint.y = (adjustedPoint.y + centeredY) * (1.0f / ratioDelta);
                } else {
                    adjustedPoint = new PointF(sensorPoint.x, sensorPoint.y);
                    float ratioDelta = (float) (sensorRatio.doubleValue() / targetRatio.doubleValue());
                    float centeredX = (float) ((ratioDelta - 1.0d) / 2.0d);
                    adjustedPoint.x = (adjustedPoint.x + centeredX) * (1.0f / ratioDelta);
                }
            } else {
                adjustedPoint = new PointF(sensorPoint.x, sensorPoint.y);
            }

            float normalizedSize = point.size;
            int centerX = (int) ((sensorRect.width() * adjustedPoint.x) + sensorRect.left);
            int centerY = (int) ((sensorRect.height() * adjustedPoint.y) + sensorRect.top);
            // size is a fraction of the sensor dimensions. For example, width 4000 and size 0.15
            // give halfWidth 300, a 600-pixel-wide region.
            int halfWidth = (int) (sensorRect.width() * normalizedSize) / 2;
            int halfHeight = (int) (sensorRect.height() * normalizedSize) / 2;

            Rect rect = new Rect(
                    centerX - halfWidth,
                    centerY - halfHeight,
                    centerX + halfWidth,
                    centerY + halfHeight);

            // Each edge is clamped separately, so a point near a border yields a smaller rectangle
            // rather than one outside the sensor.
            rect.left = IntRanges.coerceIn(rect.left, sensorRect.left, sensorRect.right);
            rect.right = IntRanges.coerceIn(rect.right, sensorRect.left, sensorRect.right);
            rect.top = IntRanges.coerceIn(rect.top, sensorRect.top, sensorRect.bottom);
            rect.bottom = IntRanges.coerceIn(rect.bottom, sensorRect.top, sensorRect.bottom);

            // 1000 is the maximum metering weight camera2 accepts.
            rectangles.add(new MeteringRectangle(rect, 1000));
        }

        return rectangles;
    }
}
