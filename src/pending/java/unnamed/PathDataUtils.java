/*
 * Parses path-data strings, made of command letters each followed by numbers, into PathNode
 * arrays, and offers helpers for such arrays. parsePathString splits the string at command letters
 * and reads each segment's numbers, using resizeFloats to trim the parameter array. canMorph
 * checks that two arrays have the same commands and parameter counts. deepCopyPath builds a new
 * array of nodes made with PathNode's copy constructor.
 */
package unnamed;


import com.zenrimex.cyvabex.utils.PathNode;
import java.util.ArrayList;

public abstract class PathDataUtils {
    public static final ConcurrentQueue POOL = new ConcurrentQueue(1);
    /**
     * Returns false if either array is null or the lengths differ. Only the command types and
     * parameter counts are compared, so "M0,0L1,1" and "M5,5L2,3" can morph into each other.
     */
    public static boolean canMorph(PathNode[] nodes, PathNode[] otherNodes) {
        if (nodes == null || otherNodes == null) {
            return false;
        }
        if (nodes.length != otherNodes.length) {
            return false;
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].type != otherNodes[i].type || nodes[i].params.length != otherNodes[i].params.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * A negative size goes to GroupSyncTask.throwIllegalState. Otherwise the array is truncated or
     * padded with zeros: [1,2,3] resized to 2 gives [1,2], and resized to 5 gives [1,2,3,0,0].
     */
    public static float[] resizeFloats(float[] array, int i) {
        if (i < 0) {
            GroupSyncTask.throwIllegalState();
            return null;
        }
        float[] resized = new float[i];
        System.arraycopy(array, 0, resized, 0, Math.min(i, array.length));
        return resized;
    }

    public static PathNode[] parsePathString(String str) {
        ArrayList arrayList = new ArrayList();
        int start = 0;
        int end;
        // start marks the current command letter. The scan starts at 1 and, after each segment,
        // end++ steps past the letter just found.
        for (end = 1; end < str.length(); end++) {
            // Advance to the next command letter; 'e' and 'E' belong to exponents.
            for (; end < str.length(); end++) {
                char c = str.charAt(end);
                // (c-'Z')*(c-'A') <= 0 is true only for 'A' through 'Z', and likewise for lower
                // case. For 'M': (77-90)*(77-65) = -156, so it is a letter. For '5':
                // (53-90)*(53-65) = 444, so it is not.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                    break;
                }
            }
            // Each segment runs from one command letter up to the next, trimmed: "M10,20L5 5"
            // gives "M10,20" and then "L5 5".
            String strTrim = str.substring(start, end).trim();
            if (!strTrim.isEmpty()) {
                float[] params;
                if (strTrim.charAt(0) != 'z' && strTrim.charAt(0) != 'Z') {
                    try {
                        // The segment length is an upper bound on the number count, because every
                        // number takes at least one character.
                        float[] results = new float[strTrim.length()];
                        int length = strTrim.length();
                        int count = 0;
                        // Starts at 1 to skip the command letter.
                        int numberStart = 1;
                        while (numberStart < length) {
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean endOfNumber = false;
                            boolean startsNext = false;
                            int pos;
                            for (pos = numberStart; pos < strTrim.length(); pos++) {
                                char c = strTrim.charAt(pos);
                                if (c != ' ') {
                                    if (c != 'E' && c != 'e') {
                                        switch (c) {
                                            case ',':
                                                afterExponent = false;
                                                endOfNumber = true;
                                                break;
                                            case '-':
                                                // A '-' after the first character ends the current
                                                // number and starts the next one, unless it follows
                                                // 'e' or 'E'. So "L-1-2" gives -1 and -2, while
                                                // "1e-3" stays a single number.
                                                if (pos != numberStart && !afterExponent) {
                                                    afterExponent = false;
                                                    endOfNumber = true;
                                                    startsNext = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                break;
                                            case '.':
                                                if (!seenDot) {
                                                    afterExponent = false;
                                                    seenDot = true;
                                                    break;
                                                }
                                                // A second '.' starts a new number, so ".5.5" gives
                                                // 0.5 and 0.5.
                                                afterExponent = false;
                                                endOfNumber = true;
                                                startsNext = true;
                                                break;
                                            default:
                                                afterExponent = false;
                                                break;
                                        }
                                    } else {
                                        afterExponent = true;
                                    }
                                } else {
                                    afterExponent = false;
                                    endOfNumber = true;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            // An empty token, for example between the commas of "1,,2", yields no
                            // value.
                            if (numberStart < pos) {
                                results[count] = Float.parseFloat(strTrim.substring(numberStart, pos));
                                count++;
                            }
                            // When the next number began with '-' or '.', that character is kept;
                            // after a comma or space, the separator is skipped.
                            numberStart = startsNext ? pos : pos + 1;
                        }
                        params = resizeFloats(results, count);
                    } catch (NumberFormatException e) {
                        Logger4.reportError(
                            StringUtils3.join("error in parsing \"", strTrim, "\""),
                            e);
                        return null;
                    }
                } else {
                    params = new float[0];
                }
                arrayList.add(new PathNode(strTrim.charAt(0), params));
            }
            start = end;
        }
        // A one-letter command at the very end, such as the Z in "M0,0Z", is left out of the loop
        // and is added here with no parameters.
        if (end - start == 1 && start < str.length()) {
            float[] emptyParams = new float[0];
            arrayList.add(new PathNode(str.charAt(start), emptyParams));
        }
        return (PathNode[]) arrayList.toArray(new PathNode[0]);
    }

    public static PathNode[] deepCopyPath(PathNode[] source) {
        PathNode[] copy = new PathNode[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathNode(source[i]);
        }
        return copy;
    }
}
