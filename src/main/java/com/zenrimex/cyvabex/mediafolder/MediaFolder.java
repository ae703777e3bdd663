package com.zenrimex.cyvabex.mediafolder;

import android.net.Uri;

/**
 * One folder (media bucket) of the media picker's folder list: bucketId -1 is the "all media"
 * entry and -2 the videos entry; the cover is the newest file's.
 */
public class MediaFolder {
    /**
     * -1 and -2 are list entries of the picker, not media store buckets.
     */
    public int bucketId;
    public String name;
    public int count;
    public Uri coverUri;
    public long dateAdded;
    public boolean showAll;
}
