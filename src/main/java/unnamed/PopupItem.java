package unnamed;

/**
 * An entry of the long-press menu (FlexPopupPresenter): the id handed back when it is picked, its
 * text and the text's colour.
 */
public final class PopupItem {
    public final int id;
    /**
     * A resource id, not the text itself.
     */
    public final int textRes;
    public final int color;

    public PopupItem(int id, int textRes, int color) {
        this.id = id;
        this.textRes = textRes;
        this.color = color;
    }
}
