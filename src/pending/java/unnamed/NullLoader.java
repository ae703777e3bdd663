/*
 * Loader factory that ignores its arguments and always returns null.
 */
package unnamed;

public final class NullLoader implements ResourceLoaderFactory {
    public NullLoader() {
    }

    @Override
    public final StateStore createLoader(CameraUseCase useCase, int streamUseCase) {
        return null;
    }
}
