/*
 * Decodes a Bitmap from a Uri in one of two modes fixed by the constructor. Mode 0 uses the
 * application context and reads the Uri's path as an asset name. Mode 1 resolves document and
 * content Uris to a file path from the content resolver's data column and decodes that file. An
 * unreadable asset, an unresolved path or a file that does not exist yields null.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;

import java.io.File;
import java.io.IOException;

public class UriBitmapLoader extends BaseDelegate {

    public Context context;

    public final int mode;

    public UriBitmapLoader(Uri uri) {
        super(uri, 8);
        this.mode = 0;
        this.context = JApplication.instance;
    }

    public UriBitmapLoader(Context context, Uri uri) {
        super(uri, 8);
        this.mode = 1;
        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        // Every mode other than 0 takes this content-resolution branch.
        switch (mode) {
        default: {
            Uri uri = (Uri) this.source;
            Context context = this.context;
            String filePath = null;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String selection = MediaStore.Images.Media._ID + "=?";
                    // A media document id has a type prefix before the colon. The part after it is
                    // the row id looked up among external images.
                    String[] selectionArgs = new String[]{docId.split(":")[1]};

                    filePath = queryFilePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
                    // A "raw:" id is the file's path; an id with another prefix is looked up as the
                    // document itself.
                    Uri contentUri = TextUtils.isDigitsOnly(docId) ? ContentUris.withAppendedId(downloadsUri, Long.parseLong(docId)) : uri;

                    filePath = docId.startsWith("raw:") ? docId.substring(4) : queryFilePath(context, contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                filePath = queryFilePath(context, uri, null);
            }
            // Decodes only when a non-empty path was found and the file exists; otherwise returns
            // null.
            return (!TextUtils.isEmpty(filePath) && new File(filePath).exists())
                    ? BitmapFactory.decodeFile(filePath, options)
                    : null;
        }
        case 0: {
            Uri uri = (Uri) this.source;
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // Drops the leading slash, so a path of /img/a.png opens the asset img/a.png.
                String fileName = path.substring(1);
                try {
                    return BitmapFactory.decodeStream(context.getAssets().open(fileName), null, options);
                } catch (IOException e) {
                    // Suppressed
                }
            }
            return null;
        }
        }
    }

    /**
     * Convenience form without selection arguments.
     */
    public static String queryFilePath(Context context, Uri contentUri, String selection) {
        return queryFilePath(context, contentUri, selection, null);
    }

    private static String queryFilePath(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        // Returns the data column of the first row, or null when the query gives no cursor or no
        // rows. The cursor is closed once read.
        Cursor cursor = context.getContentResolver().query(contentUri, null, selection, selectionArgs, null);
        String filePath = null;
        if (cursor != null) {
            // A result without the data column gives no path.
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.MediaColumns.DATA) != -1) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return filePath;
    }
}
