package unnamed;

/**
 * Holder for path data used in morphing animations.
 * Provides access to pathName and pathData.
 */
public abstract class PathDataHolder extends VectorElement {
    public String pathName;
    public PathNode[] pathData = null;
    public int version = 0;

    /**
     * Copy constructor that creates a new PathDataHolder that is a copy of another.
     *
     * @param copy The PathDataHolder to copy
     */
    public PathDataHolder(PathDataHolder copy) {
        // The copy gets its own path nodes, so morphing one holder does not change the other;
        // version is not copied.
        pathName = copy.pathName;
        pathData = PathDataUtils.deepCopyPath(copy.pathData);
    }

    public PathDataHolder() {}

    // getters
    public String getPathName() { return pathName; }
    public PathNode[] getPathData() { return pathData; }

    // setters
    public void setPathData(PathNode[] data) {
        // When the shapes can morph, nodes are updated in place so existing arrays stay shared;
        // otherwise the whole path is replaced with a copy.
        if (!PathDataUtils.canMorph(pathData, data)) {
            pathData = PathDataUtils.deepCopyPath(data);
        } else {
            PathNode[] currentPathData = pathData;
            for (int j = 0; j < data.length; j++) {
                currentPathData[j].type = data[j].type;
                for (int k = 0; k < data[j].params.length; k++) {
                    currentPathData[j].params[k] = data[j].params[k];
                }
            }
        }
    }

}
