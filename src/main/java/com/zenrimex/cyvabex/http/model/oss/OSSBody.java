/*
 * Request body describing one file by usage, suffix, md5, size, local path, video length and
 * target uid, along with a list of provider names and the profile's uid. One constructor reads the
 * file details from an ROFileUrl record; the other takes them directly and leaves path, length and
 * target empty.
 */
package com.zenrimex.cyvabex.http.model.oss;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.http.model.BaseBody;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.List;

import unnamed.CloudProviders;

public class OSSBody extends BaseBody {
    /**
     * Captured from the profile singleton when the object is created, before either constructor
     * body runs.
     */
    private final String uid = ProfileManager.getInstance().uid;

    /**
     * 上传云厂商列表
     */
    private final List<String> ossList;

    private final String usage;

    private final String suffix;

    private final String md5;

    private final String size;

    private final String filePath;

    private final long videoSec;

    private final String toUid;

    public OSSBody(String usage, ROFileUrl url, String toUid) {
        // Uses the shared CloudProviders.PROVIDERS list rather than one supplied by the caller.
        this.ossList = CloudProviders.PROVIDERS;
        this.usage = usage;
        this.suffix = url.getSuffix();
        this.md5 = url.getMd5();
        // Length is turned into text, e.g. 2048 gives "2048", matching the String size the other
        // constructor takes.
        this.size = String.valueOf(url.getLength());
        this.filePath = url.getFilePath();
        this.videoSec = url.getDuration();
        this.toUid = toUid;
    }

    /**
     * One file to upload, described by its suffix, md5 and length, to one of the given providers.
     */
    public OSSBody(String usage, List<String> ossList, String suffix, String md5, String size) {
        this.ossList = ossList;
        this.usage = usage;
        this.suffix = suffix;
        this.md5 = md5;
        this.size = size;
        // This path sets no file path, zero video length and no target uid.
        this.filePath = null;
        this.videoSec = 0;
        this.toUid = null;
    }

    @Override
    public String toString() {
        return "OSSBody{" +
                "ossList=" + ossList +
                ", usage='" + usage + '\'' +
                ", suffix='" + suffix + '\'' +
                ", md5='" + md5 + '\'' +
                ", size='" + size + '\'' +
                ", filePath='" + filePath + '\'' +
                ", videoSec=" + videoSec +
                ", toUid='" + toUid + '\'' +
                '}';
    }

}
