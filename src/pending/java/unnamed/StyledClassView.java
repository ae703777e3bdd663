/*
 * Navigation destination that adds a class name, read from XML attributes, to its base and
 * includes it in equality, hashing and string output. inflate lets the base read its attributes
 * first, then reads index 0 of CLASS_ATTRS and keeps the previous name when that attribute is
 * absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import kotlin.jvm.internal.Intrinsics;

public final class StyledClassView extends FragmentTransactionHelper {
    public String className;


    @Override
    public final void inflate(Context context, AttributeSet attributeSet) {
        super.inflate(context, attributeSet);
        TypedArray obtainAttributes = context.getResources().obtainAttributes(attributeSet, Styleables.CLASS_ATTRS);
        String string = obtainAttributes.getString(0);
        if (string != null) {
            className = string;
        }
        // Recycled after reading, as TypedArray requires.
        obtainAttributes.recycle();
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only to another StyledClassView that the base also finds equal and whose class
        // name matches; two null names count as equal.
        return obj != null && (obj instanceof StyledClassView) && super.equals(obj) && Intrinsics.areEqual(className, ((StyledClassView) obj).className);
    }


    @Override
    public final int hashCode() {
        // Combines the base hash with the name using the usual multiplier of 31; a null name adds
        // 0.
        int iHashCode = super.hashCode() * 31;
        String str = className;
        return iHashCode + (str != null ? str.hashCode() : 0);
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" class=");
        String str = className;
        // With no name, the base text is followed by " class=null".
        if (str == null) {
            sb.append("null");
        } else {
            sb.append(str);
        }
        return sb.toString();
    }


    public StyledClassView(NavigatorBase navigator) {
        super(navigator);
    }
}
