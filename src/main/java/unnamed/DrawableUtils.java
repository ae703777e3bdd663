/*
 * Static helpers that turn JSON configuration into a text style and a gradient description, build
 * a GradientDrawable from that gradient, map a string through two parallel arrays, and look up the
 * string resource named google_app_id. parseGradientConfig produces the VipBenefitGradient that
 * createGradientDrawable consumes, and the drawable is built from only its color lists and
 * orientation. The two JSON parsers return null when input is empty or unusable, while
 * createGradientDrawable lets color-parsing errors propagate. The class also holds fixed arrays of
 * framework attribute IDs that none of its methods reads, and no state is shared between calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declared abstract and made only of static members, so it is never instantiated directly.
 */
public abstract class DrawableUtils {

    /**
     * Framework attribute IDs for a vector drawable's root element, kept in a fixed order; code
     * that reads attribute values by position in such an array depends on that order.
     */
    public static final int[] VECTOR_DRAWABLE_ATTRS = new int[]{
            android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width,
            android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight
        };
    /**
     * Attribute IDs for a group element: its name plus the pivot, scale, rotation and translation
     * that position it.
     */
    public static final int[] GROUP_ATTRS = new int[]{
            android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX,
            android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY
        };
    /**
     * Attribute IDs for a path element, covering fill, stroke and trim settings along with the
     * path data itself.
     */
    public static final int[] PATH_ATTRS = new int[]{
            android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor,
            android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType
        };
    public static final int[] CLIP_PATH_ATTRS = new int[]{
            android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType
        };
    public static final int[] ANIMATED_VECTOR_ATTRS = new int[]{
            android.R.attr.drawable
    };
    public static final int[] TARGET_ATTRS = new int[]{
            android.R.attr.name, android.R.attr.animation
        };
    /**
     * Attribute IDs for an animator; valueFrom, valueTo and valueType also appear in
     * PROPERTY_VALUES_HOLDER_ATTRS but sit at different positions there.
     */
    public static final int[] ANIMATOR_ATTRS = new int[]{
            android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startOffset, android.R.attr.repeatCount,
            android.R.attr.repeatMode, android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType
        };
    public static final int[] ANIMATOR_SET_ATTRS = new int[]{
            android.R.attr.ordering
    };
    public static final int[] PROPERTY_VALUES_HOLDER_ATTRS = new int[]{
            android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType, android.R.attr.propertyName
        };
    public static final int[] KEYFRAME_ATTRS = new int[]{
            android.R.attr.value, android.R.attr.interpolator, android.R.attr.valueType, android.R.attr.fraction
        };
    public static final int[] PATH_MOTION_ATTRS = new int[]{
            android.R.attr.propertyName, android.R.attr.pathData, android.R.attr.propertyXName, android.R.attr.propertyYName
        };

    /**
     * Reads the optional textSize and textWeight keys, returning null when the object is null or
     * empty or when neither key yields a usable value. For example, {"textSize":14} gives a
     * BannerFont with size 14.0f and a null weight.
     */
    public static BannerFont parseTextStyle(JSONObject jSONObject) {
        if (jSONObject == null || jSONObject.length() == 0)
            return null;

        Float valueOf = null;
        // -1 stands for a missing key, so an explicit textSize of -1 is treated as absent as well.
        int textSize = jSONObject.optInt("textSize", -1);
        Integer actualTextSize = textSize != -1 ? Integer.valueOf(textSize) : null;

        if (actualTextSize != null)
            valueOf = Float.valueOf((float) actualTextSize.intValue());

        // An empty weight string counts as missing, so {"textWeight":""} on its own leads to a
        // null result.
        String optString = jSONObject.optString("textWeight", "");

        String actualTextWeight = optString.length() > 0 ? optString : null;

        if (valueOf != null || actualTextWeight != null) {
            return new BannerFont(valueOf, actualTextWeight);
        } else {
            return null;
        }
    }

    /**
     * Needs a non-empty colors array whose first element is a non-empty array of strings, and
     * returns null otherwise. Orientation, startPoint, endPoint and locations are optional, and
     * each one is set to null when it fails its own check instead of failing the whole parse.
     */
    public static VipBenefitGradient parseGradientConfig(JSONObject jSONObject) {
        // Declared outside the branches so it stays null when locations is absent, has no Double
        // entries, or has the wrong count.
        ArrayList<Float> locations = null;
        if (jSONObject != null && jSONObject.length() != 0) {
            JSONArray optJSONArray = jSONObject.optJSONArray("colors");
            if (optJSONArray != null) {
                // An empty colors array is handled the same way as a missing one, falling through
                // to the final null return.
                if (optJSONArray.length() <= 0) {
                    optJSONArray = null;
                }
                if (optJSONArray != null) {
                    ArrayList<List<String>> mutableListOf = new ArrayList<>();
                    // Only indexes 0 and 1 of colors are read, and any further color lists are
                    // ignored. An element that is not a JSONArray counts as absent.
                    Object it = optJSONArray.opt(0);
                    JSONArray jSONArray = it instanceof JSONArray ? (JSONArray) it : null;
                    ArrayList<String> list;

                    if (jSONArray != null && jSONArray.length() != 0) {
                        list = new ArrayList<>();
                        int length = jSONArray.length();
                        for (int index = 0; index < length; index++) {
                            Object element = jSONArray.opt(index);
                            // Non-string entries are skipped rather than rejected, so ["#FFFFFF",
                            // 5, "#000000"] yields a two-color list.
                            String str = element instanceof String ? (String) element : null;

                            if (str != null) {
                                list.add(str);
                            }
                        }
                        if (list.isEmpty()) {
                            list = null;
                        }
                    } else {
                        list = null;
                    }

                    // A usable first color list is required; without one no gradient is returned.
                    if (list == null) {
                        return null;
                    }
                    mutableListOf.add(list);

                    Object it3 = optJSONArray.opt(1);
                    JSONArray jSONArray2 = it3 instanceof JSONArray ? (JSONArray) it3 : null;
                    ArrayList<String> list3;

                    if (jSONArray2 != null && jSONArray2.length() != 0) {
                        list3 = new ArrayList<>();
                        int length = jSONArray2.length();
                        for (int index = 0; index < length; index++) {
                            Object element = jSONArray2.opt(index);
                            String str2 = element instanceof String ? (String) element : null;

                            if (str2 != null) {
                                list3.add(str2);
                            }
                        }
                        if (list3.isEmpty()) {
                            list3 = null;
                        }
                    } else {
                        list3 = null;
                    }

                    // The second color list is only kept when it matches the first one in length
                    if (list3 != null) {
                        // Only a second list with the same number of colors as the first is kept;
                        // with one color list per direction, index 0 always exists here because an
                        // empty first list would have returned null before this point.
                        if (list3.size() != mutableListOf.get(0).size()) {
                            list3 = null;
                        }
                        if (list3 != null) {
                            mutableListOf.add(list3);
                        }
                    }

                    // -1 again marks a missing key; an absent orientation stays null, which
                    // createGradientDrawable later treats as 0.
                    int orientationValue = jSONObject.optInt("orientation", -1);
                    Integer actualOrientation;

                    if (orientationValue != -1) {
                        actualOrientation = Integer.valueOf(orientationValue);
                    } else {
                        actualOrientation = null;
                    }

                    JSONArray jSONArray3 = jSONObject.optJSONArray("startPoint");
                    ArrayList<Double> startValues;

                    if (jSONArray3 != null && jSONArray3.length() != 0) {
                        startValues = new ArrayList<>();
                        int length = jSONArray3.length();
                        for (int index = 0; index < length; index++) {
                            Object element = jSONArray3.opt(index);
                            // Only elements that org.json holds as Double are kept. An integral
                            // literal such as 0 is parsed as Integer and skipped, so [0, 0.5]
                            // keeps one value and the point is then dropped by the size check.
                            Double double2 = element instanceof Double ? (Double) element : null;
                            if (double2 != null) {
                                startValues.add(double2);
                            }
                        }
                        if (startValues.isEmpty()) {
                            startValues = null;
                        }
                    } else {
                        startValues = null;
                    }

                    ArrayList<Float> startPoint;

                    if (startValues != null) {
                        // A point has to have exactly two coordinates; any other count leaves
                        // startPoint null.
                        if (startValues.size() != 2) {
                            startValues = null;
                        }
                        if (startValues != null) {
                            // Converts each Double to Float, keeping the order, so index 0 holds x
                            // and index 1 holds y.
                            startPoint = new ArrayList<>((startValues instanceof java.util.Collection ? ((java.util.Collection) startValues).size() : 10));
                            int size = startValues.size();
                            int index = 0;
                            while (index < size) {
                                Object element = startValues.get(index);
                                index++;
                                startPoint.add(Float.valueOf((float) ((Number) element).doubleValue()));
                            }
                        } else {
                            startPoint = null;
                        }
                    } else {
                        startPoint = null;
                    }

                    JSONArray jSONArray4 = jSONObject.optJSONArray("endPoint");
                    ArrayList<Double> endValues;

                    if (jSONArray4 != null && jSONArray4.length() != 0) {
                        endValues = new ArrayList<>();
                        int length = jSONArray4.length();
                        for (int index = 0; index < length; index++) {
                            Object element = jSONArray4.opt(index);
                            Double double3 = element instanceof Double ? (Double) element : null;

                            if (double3 != null) {
                                endValues.add(double3);
                            }
                        }
                        if (endValues.isEmpty()) {
                            endValues = null;
                        }
                    } else {
                        endValues = null;
                    }

                    ArrayList<Float> endPoint;

                    if (endValues != null) {
                        // The same two-coordinate rule as for startPoint applies here.
                        if (endValues.size() != 2) {
                            endValues = null;
                        }
                        if (endValues != null) {
                            endPoint = new ArrayList<>((endValues instanceof java.util.Collection ? ((java.util.Collection) endValues).size() : 10));
                            int size = endValues.size();
                            int index = 0;
                            while (index < size) {
                                Object element = endValues.get(index);
                                index++;
                                endPoint.add(Float.valueOf((float) ((Number) element).doubleValue()));
                            }
                        } else {
                            endPoint = null;
                        }
                    } else {
                        endPoint = null;
                    }

                    JSONArray optJSONArray2 = jSONObject.optJSONArray("locations");
                    ArrayList<Double> locationValues;

                    if (optJSONArray2 != null && optJSONArray2.length() != 0) {
                        locationValues = new ArrayList<>();
                        int length = optJSONArray2.length();
                        for (int index = 0; index < length; index++) {
                            Object element = optJSONArray2.opt(index);
                            Double double4 = element instanceof Double ? (Double) element : null;

                            if (double4 != null) {
                                locationValues.add(double4);
                            }
                        }
                        if (locationValues.isEmpty()) {
                            locationValues = null;
                        }
                    } else {
                        locationValues = null;
                    }

                    if (locationValues != null) {
                        // One location is needed per color in the first list. With three colors,
                        // [0.0, 0.5, 1.0] is kept and [0.0, 1.0] is dropped.
                        if (locationValues.size() != mutableListOf.get(0).size()) {
                            locationValues = null;
                        }
                        if (locationValues != null) {
                            locations = new ArrayList<>((locationValues instanceof java.util.Collection ? ((java.util.Collection) locationValues).size() : 10));
                            int size = locationValues.size();
                            int index = 0;
                            while (index < size) {
                                Object element = locationValues.get(index);
                                index++;
                                locations.add(Float.valueOf((float) ((Number) element).doubleValue()));
                            }
                        }
                    }

                    // The colors list holds one or two lists here, and a second list, when
                    // present, always has the same size as the first.
                    return new VipBenefitGradient(mutableListOf, actualOrientation, startPoint, endPoint, locations);
                }
            }
        }
        // Reached when the object is null or empty, or when colors is missing or empty.
        return null;
    }

    /**
     * gradientSpec must be non-null because its colors are read at once. Returns null when there
     * are no color lists or when the chosen list has fewer than two colors.
     */
    public static GradientDrawable createGradientDrawable(VipBenefitGradient gradientSpec, boolean rtl) {
        GradientDrawable.Orientation orientation;
        Object item;
        List<String> colorList;
        int[] intArray;
        int color = 0;

        if (gradientSpec.colors.size() != 0) {
            switch (gradientSpec.colors.size()) {
                case 1:
                    item = gradientSpec.colors.get(0);
                    break;
                default:
                    // With two or more lists, rtl picks index 0 and left-to-right picks index 1; a
                    // single list is used in both directions.
                    int color1 = rtl ? 0 : 1;
                    item = gradientSpec.colors.get(color1);
                    break;
            }
            // A gradient needs at least two colors
            colorList = ((List) item).size() > 1 ? (List<String>) item : null;
        } else {
            colorList = null;
        }

        if (colorList != null) {
            ArrayList<Integer> parsedColors = new ArrayList<>((colorList instanceof java.util.Collection ? ((java.util.Collection) colorList).size() : 10));
            for (String colorString : colorList) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and that exception reaches the caller.
                parsedColors.add(Integer.valueOf(Color.parseColor(colorString)));
            }
            // Kotlin's toIntArray unboxes the parsed colors into the int[] that the
            // GradientDrawable constructor expects.
            intArray = kotlin.collections.CollectionsKt.toIntArray(parsedColors);
            Integer orientation2 = gradientSpec.orientation;
            // A null orientation becomes 0, which no case matches, so it falls through to
            // LEFT_RIGHT.
            orientation2 = orientation2 != null ? orientation2 : color;

            // Angle in degrees mapped to the gradient direction
            switch (orientation2) {
                case 45:
                    orientation = GradientDrawable.Orientation.TL_BR;
                    break;
                case 90:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case 135:
                    orientation = GradientDrawable.Orientation.TR_BL;
                    break;
                case 180:
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                case 225:
                    orientation = GradientDrawable.Orientation.BR_TL;
                    break;
                case 270:
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                case 315:
                    orientation = GradientDrawable.Orientation.BL_TR;
                    break;
                // Any angle without a case, such as 0, 30 or 360, draws left to right.
                default:
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }
            // startPoint, endPoint and locations in the spec are not read, so only the colors and
            // the direction shape this drawable.
            return new GradientDrawable(orientation, intArray);
        } else {
            return null;
        }
    }

    /**
     * Finds the first index where fromValues equals value and returns toValues at that index.
     * Returns null when nothing matches, which cannot be told apart from a match that maps to
     * null.
     */
    public static String mapValue(final String value, final String[] fromValues, final String[] toValues) {
        // Entries past the shorter array are never compared. With from {"a","b"} and to {"x"},
        // only "a" can match, so "b" gives null.
        int min = Math.min(fromValues.length, toValues.length);

        for (int i = 0; i < min; i++) {
            // A null value matches a null entry. When an entry is repeated, the first match wins.
            if ((value == null && fromValues[i] == null) || (value != null && value.equals(fromValues[i]))) {
                return toValues[i];
            }
        }

        return null;
    }

    /**
     * Looks up the google_app_id string resource through the context's Resources and returns null
     * when it cannot be found. A null context throws NullPointerException before any lookup.
     */
    public static String getGoogleAppId(Context context, String str) {
        java.util.Objects.requireNonNull(context);
        Resources resources = context.getResources();
        // A null or empty str falls back to the caller's own package name.
        String packageName = TextUtils.isEmpty(str) ? context.getPackageName() : str;
        int resId = resources.getIdentifier("google_app_id", "string", packageName);

        // getIdentifier returns 0 when no resource with that name, type and package exists.
        if (resId == 0) {
            return null;
        }
        try {
            return resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
