package unnamed;

/**
 * DoodleIndicatorAdapter's listener for a tap on one of the emoji groups under the emoji tab (its
 * itemListener; DoodleLayout hands the group to the sticker pager). Exists in no form; written from
 * those two sites.
 */
public interface IndicatorListener {
    /**
     * position is the tapped group's index in DoodleIndicatorAdapter's list.
     */
    void onIndicatorSelected(int position);
}
