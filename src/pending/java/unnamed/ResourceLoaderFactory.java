/*
 * Creates a StateStore from a camera use case and an integer type. DEFAULT is a shared NullLoader.
 */
package unnamed;

public interface ResourceLoaderFactory {

    NullLoader DEFAULT = new NullLoader();

    StateStore createLoader(
            CameraUseCase camera,
            int type
    );

}
