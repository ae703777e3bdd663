/*
 * Handles three kinds of image model, chosen by type. a(obj) tells whether a model is accepted,
 * and b builds a gj7 holding a j48 key made from the model plus a fetcher made from the model and
 * source. source must match the type: a kn0 for byte arrays, a vf1 for data URIs and a ud3 for
 * files, or the cast in b fails.
 */
package unnamed;

import java.io.File;

public final class MultiSourceModelLoader implements hj7 {
    // 0: byte array model, 1: data URI model, otherwise: file model
    public final int type;
    public final Object source;

    public MultiSourceModelLoader(Object obj, int type) {
        this.type = type;
        this.source = obj;
    }

    @Override
    public final boolean a(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                byte[] bytes = (byte[]) obj;
                return true;
            case 1:
                // Only strings that begin with data:image are accepted; the other types accept any
                // model that passes the cast.
                String str = (String) obj.toString();
                return str.startsWith("data:image");
            default:
                File file = (File) obj;
                return true;
        }
    }

    /**
     * Width, height and options play no part in what is built.
     */
    @Override
    public final gj7 b(Object obj, int i, int i2, xe8 options) {
        int i3 = this.type;
        switch (i3) {
            case 0:
                byte[] bytes = (byte[]) obj;
                j48 key = new j48(bytes);
                Object option = sd7.d;
                kn0 converter = (kn0) this.source;
                sd7 fetcher = new sd7(1, bytes, converter);
                return new gj7(key, fetcher);
            case 1:
                j48 key2 = new j48(obj);
                Object option2 = sd7.d;
                String str = (String) obj.toString();
                vf1 decoder = (vf1) this.source;
                sd7 fetcher2 = new sd7(decoder, str);
                return new gj7(key2, fetcher2);
            default:
                File file = (File) obj;
                j48 key3 = new j48(file);
                ud3 opener = (ud3) this.source;
                td3 fetcher3 = new td3(0, file, opener);
                return new gj7(key3, fetcher3);
        }
    }
}
