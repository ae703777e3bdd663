/*
 * Eleven call layouts: A1 to A5 have localDual true and A6 to A10 repeat the same categories with
 * false, so A1 and A6 are both basic and A5 and A10 are both full screen with front main. A11 is
 * only group-small. The getters test membership in fixed sets. Front main is a subset of full
 * screen.
 */
package unnamed;

public enum CallLayout {
    A1(true),
    A2(true),
    A3(true),
    A4(true),
    A5(true),
    A6(false),
    A7(false),
    A8(false),
    A9(false),
    A10(false),
    A11(false);

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());
    private final boolean localDual;

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    CallLayout(boolean localDual) {
        this.localDual = localDual;
    }

    public final boolean getLocalDual() {
        return this.localDual;
    }

    public final boolean getBasic() {
        if (this == A1 || this == A2 || this == A6 || this == A7) {
            return true;
        }
        return false;
    }

    public final boolean getFullScreen() {
        if (this == A4 || this == A5 || this == A9 || this == A10) {
            return true;
        }
        return false;
    }

    public final boolean getFrontMain() {
        if (this == A5 || this == A10) {
            return true;
        }
        return false;
    }

    public final boolean getGroupSmall() {
        if (this == A3 || this == A8 || this == A11) {
            return true;
        }
        return false;
    }
}
