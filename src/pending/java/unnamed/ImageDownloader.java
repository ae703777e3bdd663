/*
 * Opens an InputStream for an image given as a URI string, choosing the source by the scheme's
 * ordinal: HTTP connections with a bounded number of redirects, local files, content providers,
 * assets or drawable resources. Video sources are turned into PNG thumbnails. The constructor's
 * mode decides whether the two int fields act as timeouts or, in mode 1, as caches filled lazily
 * by the two synchronized lookups of Play services data. Any throwable from getStream, checked
 * ones included, is rethrown unchanged through sneakyThrow, so callers can receive an IOException
 * that is not declared.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public final class ImageDownloader
        implements ImageStreamSource {
    /**
     * In mode 1 this is the context as passed; any other mode stores the application context.
     */
    public final Context context;
    // In mode 1 these fields cache the Play services version code and the IID service type.
    public int connectTimeout;
    public int readTimeout;

    /**
     * Mode 1 leaves both fields at 0, meaning not looked up yet. Every other mode sets a 5 s
     * connect timeout and a 20 s read timeout, in milliseconds.
     */
    public ImageDownloader(Context context, int mode) {
        switch (mode) {
            case 1:
                readTimeout = 0;
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                connectTimeout = 5000;
                readTimeout = 20000;
                return;
        }
    }

    public synchronized int getGmsVersionCode() {
        // Zero means no version is known yet. A missing package leaves it at zero, so the lookup
        // is repeated on the next call instead of being cached.
        if (this.connectTimeout == 0) {
            PackageInfo packageInfo;
            try {
                if (false) {
                    throw (PackageManager.NameNotFoundException) null;
                }
                packageInfo = PackageManagerAccess.of(this.context).getPackageInfo(0, "com.google.android.gms");
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                Log.w("Metadata", "Failed to find package ".concat(nameNotFoundException.toString()));
                packageInfo = null;
            }
            if (packageInfo != null) this.connectTimeout = packageInfo.versionCode;
        }
        return this.connectTimeout;
    }

    public synchronized int getIidServiceType() {
        // Zero means not computed yet, as for the version code; once stored, the value is 1 or 2.
        int serviceType = this.readTimeout;
        if (serviceType != 0) {
            return serviceType;
        }
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        // -1 is PackageManager.PERMISSION_DENIED. Returning 0 here stores nothing, so a later call
        // checks the permission again.
        if (PackageManagerAccess.of(context).context.getPackageManager()
                .checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == -1) {
            Log.e("Metadata", "Google Play services missing or without correct permission.");
            return 0;
        }
        boolean oreoOrLater = PlatformCheck.isOreoOrLater();
        int type = 1;
        // Before Oreo, a resolvable REGISTER service settles the type as 1 without looking at
        // receivers.
        if (!oreoOrLater) {
            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
            intent.setPackage("com.google.android.gms");
            List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                this.readTimeout = type;
                return type;
            }
        }
        Intent intent = new Intent("com.google.iid.TOKEN_REQUEST");
        intent.setPackage("com.google.android.gms");
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
        // If no TOKEN_REQUEST receiver resolves, the type falls back to 2 on Oreo or later and 1
        // before it. A pre-Oreo device with neither the service nor the receiver stores 1.
        if (receivers == null || receivers.isEmpty()) {
            Log.w("Metadata", "Failed to resolve IID implementation package, falling back");
            if (PlatformCheck.isOreoOrLater()) {
                type = 2;
            }
            this.readTimeout = type;
            return type;
        }
        // A resolvable receiver gives 2 on any version.
        type = 2;
        this.readTimeout = type;
        return type;
    }

    @Override
    public InputStream getStream(String string) {
        try {
            // Copied into locals so that every connection in the redirect chain uses the same
            // values.
            int n = this.readTimeout;
            int n2 = this.connectTimeout;
            switch (ConnectionScheme.ofUri(string).ordinal()) {
                case 0:
                case 1: {
                    // Characters in the allowed set, including '%' and the URL separators, stay as
                    // they are. Existing escapes survive, and only other characters, such as
                    // spaces, are percent-encoded.
                    String string2 = Uri.encode(string, "@#&=*+-_.,:!?()/~'%");
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(string2).openConnection();
                    httpURLConnection.setConnectTimeout(n2);
                    httpURLConnection.setReadTimeout(n);
                    // Follows at most five 3xx responses, opening a new connection to each
                    // Location header with the same timeouts. A response still in the 3xx range
                    // after that is not followed and cannot pass the 200 check below.
                    for (int i = 0; httpURLConnection.getResponseCode() / 100 == 3 && i < 5; ++i) {
                        String string3 = httpURLConnection.getHeaderField("Location");
                        String string4 = Uri.encode(string3, "@#&=*+-_.,:!?()/~'%");
                        httpURLConnection = (HttpURLConnection) new URL(string4).openConnection();
                        httpURLConnection.setConnectTimeout(n2);
                        httpURLConnection.setReadTimeout(n);
                    }
                    InputStream inputStream;
                    try {
                        inputStream = httpURLConnection.getInputStream();
                    } catch (IOException iOException) {
                        // Read and discard the error body before rethrowing.
                        InputStream errorStream = httpURLConnection.getErrorStream();
                        if (errorStream != null) {
                            byte[] buffer = new byte[32768];
                            try {
                                while (errorStream.read(buffer, 0, 32768) != -1) {}
                            } catch (IOException ignored) {
                            } finally {
                                Key.closeQuietly(errorStream);
                            }
                        }
                        throw iOException;
                    }
                    // Any status other than 200, such as 204 or 206, closes the body and fails
                    // with the code in the message.
                    if (httpURLConnection.getResponseCode() != 200) {
                        Key.closeQuietly(inputStream);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("Image request failed with response code ");
                        stringBuilder.append(httpURLConnection.getResponseCode());
                        String string5 = stringBuilder.toString();
                        throw new IOException(string5);
                    }
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 32768);
                    // The length is the Content-Length header, which is -1 when the server sends
                    // none.
                    return new LengthAwareInputStream(bufferedInputStream, httpURLConnection.getContentLength());
                }
                case 2: {
                    String string6 = ConnectionScheme.FILE.crop(string);
                    String extension = MimeTypeMap.getFileExtensionFromUrl(string);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    // Video is detected from the file extension's MIME type, not from the content.
                    // If no thumbnail can be made, this returns null rather than the file bytes.
                    if (mimeType != null && mimeType.startsWith("video/")) {
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(string6, 2);
                        if (bitmap != null) {
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument of 0 has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                            return new ByteArrayInputStream(outputStream.toByteArray());
                        }
                        return null;
                    }
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(string6), 32768);
                    // The file length is a long cast to int, so files larger than
                    // Integer.MAX_VALUE bytes report a wrong length.
                    int n3 = (int) new File(string6).length();
                    return new LengthAwareInputStream(bufferedInputStream, n3);
                }
                case 3: {
                    ContentResolver contentResolver = this.context.getContentResolver();
                    Uri uri = Uri.parse(string);
                    // Here the type comes from the provider rather than from the extension.
                    String type = this.context.getContentResolver().getType(uri);
                    if (type != null && type.startsWith("video/")) {
                        // Takes the video id from the last path segment. If the segment is not
                        // numeric or no thumbnail comes back, this falls through and opens the raw
                        // content.
                        Bitmap thumbnail = null;
                        try {
                            thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver,
                                    Long.valueOf(uri.getLastPathSegment()).longValue(), 1, null);
                        } catch (NumberFormatException ignored) {
                        }
                        if (thumbnail != null) {
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            thumbnail.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                            return new ByteArrayInputStream(outputStream.toByteArray());
                        }
                    } else if (string.startsWith("content://com.android.contacts/")) {
                        return ContactsContract.Contacts.openContactPhotoInputStream(this.context.getContentResolver(), uri,
                                true);
                    }
                    // Reached for plain content, and for video when no thumbnail came back.
                    return contentResolver.openInputStream(uri);
                }
                case 4: {
                    String string7 = ConnectionScheme.ASSETS.crop(string);
                    return this.context.getAssets().open(string7);
                }
                case 5: {
                    // The cropped text must be a decimal resource id. Anything else throws
                    // NumberFormatException, which leaves through the catch below.
                    int n6 = Integer.parseInt(ConnectionScheme.DRAWABLE.crop(string));
                    return this.context.getResources().openRawResource(n6);
                }
                default:
                    // The message quotes the whole input string; the null return is reached only
                    // if this call returns normally.
                    CaseDispatcher.throwUnsupported(StringUtils3.concat("UIL doesn't support scheme(protocol) by default [", string,
                            "]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))"));
                    return null;
            }
        } catch (Throwable throwable) {
            // The cast to T in sneakyThrow is unchecked and erased, so the original throwable is
            // thrown as it is, without wrapping. The RuntimeException return type only lets this
            // line be written as a throw.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
