/*
 * Function whose behavior is fixed by the mode given at construction. Mode 0 counts the set bits
 * of an Integer, 1 converts a classification proto list into categories, 2 wraps a list as
 * unmodifiable, and any other mode passes a String to TensorInfo.a. The input must match the
 * mode's type or the cast fails.
 */
package unnamed;

import ai.onnxruntime.TensorInfo;

import com.google.mediapipe.formats.proto.ClassificationProto;
import com.google.mediapipe.tasks.components.containers.Category;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class MappingFunction2 implements Function {

    public final int mode;

    public MappingFunction2(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // 5 (binary 101) gives 2.
                return Integer.bitCount(((Integer) obj).intValue());
            case 1:
                return Category.createListFromProto((ClassificationProto.ClassificationList) obj);
            case 2:
                List list = (List) obj;
                // The view rejects changes, but later changes to the underlying list still show
                // through it.
                return Collections.unmodifiableList(list);
            default:
                return TensorInfo.a((String) obj);
        }
    }
}
