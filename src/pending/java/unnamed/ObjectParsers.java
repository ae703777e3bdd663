/*
 * Static helpers of two kinds. One confirms that a view holds the tv_message and tv_nick children.
 * The others parse a value through CompositeHelper.parse with a scale factor and a value parser,
 * then wrap the result in a factory whose last argument tags the kind: 0 float, 2 vector, 3
 * gradient.
 */
package unnamed;

import com.cyvabex.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

public abstract class ObjectParsers {

    public static void bindRequiredViews(View view) {
        // missingId follows the lookup in progress, so the message names the first absent child;
        // tv_message present but tv_nick absent reports tv_nick.
        int missingId = R.id.tv_message;
        if (((TextView) ViewFinder.findChildViewById(view, R.id.tv_message)) != null) {
            missingId = R.id.tv_nick;
            if (((TextView) ViewFinder.findChildViewById(view, R.id.tv_nick)) != null) {
                // The root view must be a LinearLayout, or the cast throws ClassCastException.
                LinearLayout root = (LinearLayout) view;
                return;
            }
        }
        CaseDispatcher.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemStreamFactory parseFloatValue(JsonValueReader reader, AlertDialogBuilder composition) throws IOException {
        return new ItemStreamFactory(CompositeHelper.parse(reader, composition, 1.0f, ParserConstants.FLOAT), 0);
    }

    public static ScaledValueFactory parseScaledFloat(JsonTokenReader reader, AlertDialogBuilder composition, boolean useDensityScaling) throws IOException {
        // Density applies only when useDensityScaling is true; otherwise values are read at scale
        // 1.0.
        return new ScaledValueFactory(CompositeHelper.parse(reader, composition, useDensityScaling ? PathUtils.getDensity() : 1.0f, ConstantsHolder.SCALED_FLOAT), 0);
    }

    public static ItemStreamFactory parseVectorValue(JsonValueReader reader, AlertDialogBuilder composition) throws IOException {
        return new ItemStreamFactory(CompositeHelper.parse(reader, composition, 1.0f, VectorParsers.VECTOR), 2);
    }

    public static ItemStreamFactory parseGradientValue(JsonValueReader reader, AlertDialogBuilder composition) throws IOException {
        // Gradients are always scaled by density, unlike float and vector values.
        return new ItemStreamFactory(CompositeHelper.parse(reader, composition, PathUtils.getDensity(), GradientParsers.GRADIENT), 3);
    }
}
