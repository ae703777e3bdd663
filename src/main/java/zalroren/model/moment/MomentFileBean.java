/*
 * Describes one file attached to a moment: its URL, video length, size, provider, and pixel width
 * and height, all final and set once.
 */
package zalroren.model.moment;

public class MomentFileBean {
    private final String fileUrl;
    private final long videoSec;
    private final long fileSize;
    private final String fileProvider;
    private final int fileWidth;
    private final int fileHeight;

    /**
     * Delegates to the full constructor with -1 for videoSec, fileSize, fileWidth and fileHeight
     * and null for fileProvider, so new MomentFileBean(url).getFileWidth() returns -1. Readers
     * must treat -1 as not given before using these numbers, for example when working out an
     * aspect ratio.
     */
    public MomentFileBean(String fileUrl) {
        this(fileUrl, -1, -1, null, -1, -1);
    }

    public MomentFileBean(String fileUrl, long videoSec, long fileSize, String fileProvider, int fileWidth, int fileHeight) {
        this.fileUrl = fileUrl;
        this.videoSec = videoSec;
        this.fileSize = fileSize;
        this.fileProvider = fileProvider;
        this.fileWidth = fileWidth;
        this.fileHeight = fileHeight;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public long getVideoSec() {
        return videoSec;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileProvider() {
        return fileProvider;
    }

    public int getFileWidth() {
        return fileWidth;
    }

    public int getFileHeight() {
        return fileHeight;
    }

    @Override
    public String toString() {
        return "MomentFileBean{" +
                "fileUrl='" + fileUrl + '\'' +
                ", videoSec=" + videoSec +
                ", fileSize=" + fileSize +
                ", fileProvider='" + fileProvider + '\'' +
                ", fileWidth=" + fileWidth +
                ", fileHeight=" + fileHeight +
                '}';
    }
}
