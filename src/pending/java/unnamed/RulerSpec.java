/*
 * Describes four ruler sides in one of two kinds: kind 0 combines an array of child specs,
 * building each side from the children's matching side, and kind 1 wraps a single string with
 * sides that carry no mapper. toString prints the children joined inside "innermostOf(...)" or the
 * string inside "RectRulers(...)".
 */
package unnamed;

import java.io.Serializable;

public final class RulerSpec {

    public final RulerPart start;
    public final RulerPart top;
    public final RulerPart end;
    public final RulerPart bottom;

    public final int kind;
    public final Serializable value;

    /**
     * Children must already be built, since their getters are read here; a null array throws
     * NullPointerException, and an empty one yields four sides over empty arrays.
     */
    public RulerSpec(RulerSpec[] rulerSpecs) {
        this.kind = 0;
        this.value = rulerSpecs;

        int startCount = rulerSpecs.length;
        RulerPart[] starts = new RulerPart[startCount];
        for (int i = 0; i < startCount; i++) {
            starts[i] = ((RulerSpec[]) value)[i].getStart();
        }
        // Start and end pair flag 1 with a LevelMapper, top and bottom pair 0 with a RulerFlat;
        // the trailing 0 or 1 differs between the two sides of each pair.
        this.start = new RulerPart(1, new LevelMapper(starts, 0));

        int topCount = ((RulerSpec[]) value).length;
        RulerPart[] tops = new RulerPart[topCount];
        for (int i = 0; i < topCount; i++) {
            tops[i] = ((RulerSpec[]) value)[i].getTop();
        }
        this.top = new RulerPart(0, new RulerFlat(tops, 0));

        int endCount = ((RulerSpec[]) value).length;
        RulerPart[] ends = new RulerPart[endCount];
        for (int i = 0; i < endCount; i++) {
            ends[i] = ((RulerSpec[]) value)[i].getEnd();
        }
        this.end = new RulerPart(1, new LevelMapper(ends, 1));

        int bottomCount = ((RulerSpec[]) value).length;
        RulerPart[] bottoms = new RulerPart[bottomCount];
        for (int i = 0; i < bottomCount; i++) {
            bottoms[i] = ((RulerSpec[]) value)[i].getBottom();
        }
        this.bottom = new RulerPart(0, new RulerFlat(bottoms, 1));
    }

    public RulerSpec(String alignment) {
        this.kind = 1;
        this.value = alignment;

        // Same flag pattern as the composite kind, start and end 1, top and bottom 0, but with
        // null mappers.
        this.start = new RulerPart(1, null);
        this.top = new RulerPart(0, null);
        this.end = new RulerPart(1, null);
        this.bottom = new RulerPart(0, null);
    }

    public final RulerPart getBottom() {
        int kind = this.kind;
        return this.bottom;
    }

    public final RulerPart getStart() {
        int kind = this.kind;
        return this.start;
    }

    public final RulerPart getEnd() {
        int kind = this.kind;
        return this.end;
    }

    public final RulerPart getTop() {
        int kind = this.kind;
        return this.top;
    }

    @Override
    public final String toString() {
        int kind = this.kind;
        Serializable value = this.value;
        switch (kind) {
            case 0:
                return ByteUtil.joinToString(
                        (RulerSpec[]) value,
                        null,
                        "innermostOf(",
                        ")",
                        null,
                        57
                );

            default:
                return "RectRulers(" + ((String) value) + ")";
        }
    }
}
