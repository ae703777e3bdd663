/*
 * Contract for objects that accept a t9a shape appearance model.
 */
package unnamed;

public interface ShapeAppearanceAware {

    void setShapeAppearanceModel(t9a shapeAppearanceModel);
}
