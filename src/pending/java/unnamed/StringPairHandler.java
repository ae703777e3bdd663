/*
 * The mode field picks one of five uses of the two strings. Mode 0 builds a GET request for
 * parental control. Mode 1 logs and tracks a download start. Mode 2 fills in the length, MD5 and
 * suffix of an ROFileUrl from a local file. Mode 3 builds an s48 chain around comment data, and
 * any other mode wraps a StringPairTask. Modes 1 and 2 return the unit value nhb.a, and every
 * failure leaves unchanged through sneakyThrow.
 */
package unnamed;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponse;

import java.io.File;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class StringPairHandler implements Function1 {
    public final int mode;
    public final String first;
    public final String second;

    public StringPairHandler(String first, String second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            nhb unit = nhb.a;
            String second = this.second;
            String first = this.first;
            switch (this.mode) {
                case 0:
                    {
                        ((Boolean) o).getClass();
                        // With first m1 and second u2, the path is
                        // /bluetooth/parentalControl?bluetoothMac=m1&bluetoothUid=u2.
                        String path = "/bluetooth/parentalControl?bluetoothMac=" + first + "&bluetoothUid=" + second;
                        // copyOf always yields ten entries: shorter defaults are padded with nulls
                        // and longer ones are cut.
                        String[] headers = Arrays.copyOf(RequestDefaults.headers(), 10);
                        HttpMethod method = HttpMethod.GET;
                        ApiRequest request = new ApiRequest(false, method, path, null, headers, JTKidsTalkiePodsControlResponse.class);
                        return new CallableAdapter(request, 6);
                    }
                case 1:
                    {
                        al2 disposable = (al2) o;
                        // In this mode, first is the URL and second is the save path.
                        CyvaBexLog.log(3, "", ConcatHelper.concat("downloadStart, type=http, url=", first, ", saveFilePath=", second));
                        EventTracker.track("fileDownload", "type", "http", "fileType", PathUtils.getFileType(second), "from", "unknown");
                        return unit;
                    }
                case 2:
                    {
                        ROFileUrl url = (ROFileUrl) o;
                        String md5 = url.getMd5();
                        // Only a URL without an MD5 is filled in, with first read as a local path;
                        // a URL that already has one is left as it is.
                        if (md5 == null || md5.length() == 0) {
                            if (first.length() == 0) {
                                throw ErrorFactory.create(-111, "empty file path");
                            }
                            long length = new File(first).length();
                            // File.length returns 0 for a missing file and for an empty one, so
                            // both cases end here.
                            if (length == 0L) {
                                throw ErrorFactory.create(-111, "file not exist");
                            }
                            url.setLength(length);
                            url.setMd5(BinaryUtil.calculateBase64Md5(first));
                            String suffix = FileSuffixUtils.getSuffix(first);
                            // An empty suffix from first falls back to second.
                            url.setSuffix(suffix.length() != 0 ? suffix : second);
                        }
                        return unit;
                    }
                case 3:
                    {
                        MomentGetCommentData data = (MomentGetCommentData) o;
                        v68 just = s48.v(Boolean.TRUE);
                        CommentDataAction action = new CommentDataAction(first, second, data, 3);
                        ConsumerAdapter onNext = new ConsumerAdapter(action, 24);
                        a68 doOnNext = new a68(just, onNext, hhd.d, hhd.c);
                        s48 source = pc9.B(doOnNext);
                        DataMapper mapper = new DataMapper(data, 14);
                        return source.w(new MapperAdapter(mapper, 19));
                    }
                default:
                    {
                        Boolean granted = (Boolean) o;
                        StringPairTask task = new StringPairTask(first, second, 2);
                        return new CallableAdapter(task, 6);
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to the erased T lets the compiler accept rethrowing any Throwable; no
     * return value is ever produced.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
