/*
 * Downloads, verifies, extracts and publishes the model archive for one request inside a
 * coroutine. install checks free space, resumes or fetches the archive, checks its SHA-256,
 * extracts it into a unique staging folder, verifies the files and asks the downloader to publish
 * them. failurePhase is set before each stage so a failure can be tied to it, and checkAlive and
 * ensureActive are polled between steps to stop early. Whatever the outcome, the finally block
 * clears the downloader's activeInstaller and deletes the staging folder.
 */
package unnamed

import android.os.StatFs
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ModelInstaller(private val downloader: ModelDownloader, private val request: ModelRequest) {
    suspend fun install(scope: CoroutineScope): Boolean {
        val staging = File(downloader.modelRoot, ".staging-${UUID.randomUUID()}")
        val archive = downloader.getArchiveFile(request)
        val modelDir = File(staging, "model")
        return try {
            // Reserves twice the listed file sizes plus 16 MiB, so files totalling 100 MiB need
            // 216 MiB.
            val requiredBytes = request.files.sumOf { it.size } * 2L + 16L * 1_024L * 1_024L
            downloader.checkAlive()
            // An archive longer than expected cannot be a valid partial download, so it is deleted
            // and fetched from scratch.
            if (archive.length() > request.archiveSize && !archive.delete()) {
                throw IOException("Cannot reset model archive")
            }
            // Only the archive bytes still missing count: with 20 of 50 MiB on disk, 30 MiB plus
            // requiredBytes must be free.
            val neededBytes = request.archiveSize - archive.length() + requiredBytes
            if (StatFs(downloader.modelRoot.absolutePath).availableBytes < neededBytes) {
                throw LoadException("Not enough storage for voice model")
            }
            if (!modelDir.mkdirs()) {
                throw IOException("Cannot create model staging")
            }
            // A partially downloaded archive gets one fresh download if its checksum fails
            var resumed = archive.length() > 0L
            // Progress starts from the bytes already on disk, so 20 of 50 MiB reports 40.
            val percent = ((archive.length() * 100L) / request.archiveSize).toInt().coerceIn(0, 100)
            downloader.progress(percent)
            scope.coroutineContext.ensureActive()
            downloader.checkAlive()
            if (archive.length() < request.archiveSize) {
                downloader.failurePhase = "download"
                if (!NetworkState.isConnected()) {
                    throw DownloadFailure()
                }
                downloader.fetchArchive(request, archive)
            }
            while (true) {
                downloader.failurePhase = "archiveVerify"
                // A wrong size fails at once and only a checksum mismatch gets a retry.
                if (archive.length() != request.archiveSize) {
                    throw downloader.failure("invalidArchive", "Incomplete model archive")
                }
                val digest = MessageDigest.getInstance("SHA-256")
                FileInputStream(archive).use { input ->
                    val buffer = ByteArray(8_192)
                    while (true) {
                        scope.coroutineContext.ensureActive()
                        downloader.checkAlive()
                        val read = input.read(buffer)
                        if (read < 0) {
                            break
                        }
                        digest.update(buffer, 0, read)
                    }
                }
                // Lowercase hex is compared exactly, so archiveSha256 must also be lowercase hex
                // to match.
                val actual = digest.digest().joinToString("") { byte -> "%02x".format(byte) }
                if (actual == request.archiveSha256) {
                    break
                }
                if (!archive.delete()) {
                    throw IOException("Cannot reset model archive")
                }
                downloader.progress(0)
                // Clearing resumed means the refetched archive gets one more pass, and a second
                // mismatch throws.
                if (!resumed) {
                    throw downloader.failure("checksumMismatch", "Model archive verification failed")
                }
                resumed = false
                scope.coroutineContext.ensureActive()
                downloader.checkAlive()
                if (archive.length() < request.archiveSize) {
                    downloader.failurePhase = "download"
                    if (!NetworkState.isConnected()) {
                        throw DownloadFailure()
                    }
                    downloader.fetchArchive(request, archive)
                }
            }
            downloader.progress(100)
            downloader.failurePhase = "extract"
            downloader.extract(archive, modelDir, requiredBytes)
            downloader.checkAlive()
            downloader.failurePhase = "fileVerify"
            downloader.verifyFiles(modelDir, request)
            downloader.checkAlive()
            downloader.failurePhase = "publish"
            val published = downloader.publish(modelDir) as Boolean
            // The archive is deleted only after a successful publish, so a failed one leaves it
            // for a later install to reuse.
            if (published) {
                archive.delete()
            }
            published
        } finally {
            downloader.activeInstaller = null
            staging.deleteRecursively()
        }
    }
}
