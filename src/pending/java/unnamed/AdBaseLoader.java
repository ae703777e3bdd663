/*
 * Abstract LoaderBase subclass whose constructor passes null and false to the parent.
 */
package unnamed;

public abstract class AdBaseLoader extends dramerex.LoaderBase {
    public AdBaseLoader() {
        super(null, false);
    }
}
