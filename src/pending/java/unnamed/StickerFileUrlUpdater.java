/*
 * Runs as a transaction callback that finds or creates the ROFileUrl record for fileKey and links
 * it to the sticker. Every database call goes through the realm given to the constructor, not the
 * realm passed to e. A new record is filled from the constructor's values, with md5 set to
 * fileKey. An existing record only has blank fields filled: empty strings and lengths or sizes of
 * zero or less, so values already stored are never overwritten.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.sticker.ROSticker;

import java.io.File;
import io.realm.Case;

public final class StickerFileUrlUpdater implements q69 {

	public final r69 realm;
	public final ROSticker sticker;
	public final String fileKey;
	public final String encryptedUrl;
	public final File localFile;
	public final CallLog callLog;
	public final Size thumbnailSize;

	public StickerFileUrlUpdater(r69 realm, ROSticker sticker, String fileKey, String encryptedUrl, File localFile, CallLog callLog, Size thumbnailSize) {
		this.realm = realm;
		this.sticker = sticker;
		this.fileKey = fileKey;
		this.encryptedUrl = encryptedUrl;
		this.localFile = localFile;
		this.callLog = callLog;
		this.thumbnailSize = thumbnailSize;
	}

	@Override
	public final void e(r69 realm) {
		final ROSticker sticker = this.sticker;
		// Works from V's result of the sticker, which later receives the record as stored in the
		// database.
		final ROSticker copyFromRealm = this.realm.V(sticker);
		// Exact-case match on fileKey; o() yields the first match, or null when no record has this
		// key, which selects the create branch.
		ROFileUrl fileUrl = this.realm.l0(ROFileUrl.class).l("fileKey", fileKey, Case.SENSITIVE).o();
		final String encryptedUrl = this.encryptedUrl;
		final File localFile = this.localFile;
		final Size thumbnailSize = this.thumbnailSize;
		if (fileUrl == null) {
			final ROFileUrl fileUrl1 = new ROFileUrl();
			fileUrl1.setFileKey(fileKey);
			fileUrl1.setMd5(fileKey);
			fileUrl1.setEncryptedUrl(encryptedUrl);
			fileUrl1.setLocalUriString(Uri.fromFile(localFile).toString());
			fileUrl1.setWidth(thumbnailSize.getWidth());
			fileUrl1.setHeight(thumbnailSize.getHeight());
			fileUrl1.setSuffix(FileUtils2.getSuffix(localFile));
			fileUrl1.setLength(localFile.length());
			// T stores the new record; what it returns is what both stickers then link to.
			fileUrl = this.realm.T(fileUrl1);
		} else {
			// A stored URL is kept, and an empty incoming URL never replaces an empty stored one.
			if (TextUtils.isEmpty(fileUrl.getEncryptedUrl()) && !TextUtils.isEmpty(encryptedUrl)) {
				fileUrl.setEncryptedUrl(encryptedUrl);
			}
			if (TextUtils.isEmpty(fileUrl.getLocalUriString())) {
				fileUrl.setLocalUriString(Uri.fromFile(localFile).toString());
			}
			if (TextUtils.isEmpty(fileUrl.getSuffix())) {
				fileUrl.setSuffix(FileUtils2.getSuffix(localFile));
			}
			if (fileUrl.getLength() <= 0) {
				fileUrl.setLength(localFile.length());
			}
			if (TextUtils.isEmpty(fileUrl.getSensitive())) {
				// Only existing records get this value, copied from the call log's own file URL; a
				// newly created record gets no sensitive value here.
				fileUrl.setSensitive(callLog.realmGet$fileUrl().getSensitive());
			}
			// Example: a stored width of 0 with a 320×240 thumbnail becomes 320, while a stored
			// 640 stays unchanged.
			if (fileUrl.getWidth() <= 0) {
				fileUrl.setWidth(thumbnailSize.getWidth());
			}
			if (fileUrl.getHeight() <= 0) {
				fileUrl.setHeight(thumbnailSize.getHeight());
			}
		}
		copyFromRealm.setFileUrl(fileUrl);
		// The sticker passed to the constructor gets Q's version of the record, while V's result
		// got the record itself.
		sticker.setFileUrl(this.realm.Q(fileUrl));
	}
}
