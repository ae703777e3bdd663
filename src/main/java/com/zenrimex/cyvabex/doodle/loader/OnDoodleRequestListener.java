/*
 * Callbacks for a doodle request's download start, finish and failure.
 */
package com.zenrimex.cyvabex.doodle.loader;

public interface OnDoodleRequestListener {

    void onDoodleRequestDownload();

    void onDoodleRequestDownloadComplete();

    void onDoodleRequestException(Throwable e);
}
