/*
 * Holds one VIP benefit item's gradient: the color list plus an optional orientation, start point,
 * end point and stop locations, all set once in the constructor. equals, hashCode and toString
 * cover all five fields, so two instances built from equal lists compare and hash alike.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * VIP权益单项的渐变
 */
public final class VipBenefitGradient {
    /**
     * Must be non-null, because equals, hashCode and toString all dereference it directly, unlike
     * the other four fields.
     */
    public final ArrayList colors;
    public final Integer orientation;
    public final List startPoint;
    public final List endPoint;
    public final List locations;

    public VipBenefitGradient(ArrayList colors, Integer orientation, ArrayList startPoint, ArrayList endPoint, ArrayList locations) {
        this.colors = colors;
        this.orientation = orientation;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.locations = locations;
    }

    public final boolean equals(Object obj) {
        if(obj==this) {
            return true;
        }
        if(!(obj instanceof VipBenefitGradient)) {
            return false;
        }
        VipBenefitGradient other = (VipBenefitGradient) obj;
        return this.colors.equals(other.colors) && Intrinsics.areEqual(this.orientation, other.orientation) && Intrinsics.areEqual(this.startPoint, other.startPoint) && Intrinsics.areEqual(this.endPoint, other.endPoint) && Intrinsics.areEqual(this.locations, other.locations);
    }

    /**
     * Standard multiply-by-31 chain in field order, where a null field adds 0. With every optional
     * field null and colors hashing to h, the result is h*31^4 = h*923521.
     */
    public final int hashCode() {
        int colorsHash = this.colors.hashCode() * 31;
        Integer orientation = this.orientation;
        int orientationHash = (colorsHash + (orientation == null ? 0 : orientation.hashCode())) * 31;
        List startPoint = this.startPoint;
        int startPointHash = (orientationHash + (startPoint == null ? 0 : startPoint.hashCode())) * 31;
        List endPoint = this.endPoint;
        int endPointHash = (startPointHash + (endPoint == null ? 0 : endPoint.hashCode())) * 31;
        List locations = this.locations;
        return endPointHash + (locations != null ? locations.hashCode() : 0);
    }

    public final String toString() {
        // Each color entry must itself be a List, because toArray into a List[] throws
        // ArrayStoreException for any other element type.
        return "JTVipBenefitGradient(colors=" +
                Arrays.toString(this.colors.toArray(new List[0])) +
                ", orientation=" + this.orientation + ", startPoint=" +
                this.startPoint + ", endPoint=" + this.endPoint +
                ", locations=" + this.locations + ")";
    }
}
