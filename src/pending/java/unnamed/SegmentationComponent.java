/*
 * Marker type that puts segmentation under Component without adding any members.
 */
package unnamed;

public interface SegmentationComponent extends Component {
}
