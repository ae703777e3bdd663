/*
 * Builds load requests for RemoteImageModel objects, each fetched by an OkHttpFetcher that uses
 * the shared call factory.
 */
package unnamed;

import okhttp3.Call;

public final class OkHttpGlideLoader implements ModelHandler {
    public final Call.Factory callFactory;

    public OkHttpGlideLoader(Call.Factory factory) {
        this.callFactory = factory;
    }

    @Override
    public final boolean matches(Object obj) {
        // The cast throws ClassCastException for other types, so true is returned only for
        // RemoteImageModel inputs.
        RemoteImageModel model = (RemoteImageModel) obj;
        return true;
    }

    @Override
    public final LoadRequest decode(Object obj, int width, int height, FilterParams filterParams) {
        // Width, height and filter parameters do not affect the request.
        RemoteImageModel model = (RemoteImageModel) obj;
        return new LoadRequest(model, new OkHttpFetcher(this.callFactory, model));
    }
}
