/*
 * Binds a video call-log row. It sizes the thumbnail from the stored pixel dimensions. In kids
 * mode it switches a status overlay by log state and may start a download. Whenever the overlay is
 * visible, it hides the duration, file status and play views. It then fills in the duration text
 * and download icon, and asks the preview loader to draw the thumbnail into the layout's mask
 * view.
 */
package unnamed

import com.cyvabex.R
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.view.IMPercentView
import com.zenrimex.cyvabex.im.view.IMVideoLayout
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder
import org.json.JSONException

class VideoLogViewHolder(
    itemView: View,
    viewType: Int,
    callback: AdapterCallback,
    recyclerView: RecyclerView,
) : CallLogViewHolder(itemView, viewType, callback, recyclerView) {
    /**
     * The content view must be an IMVideoLayout, or the cast throws when the holder is built.
     */
    val videoLayout = contentView as IMVideoLayout
    /**
     * These four views may be absent from the layout, so every use is null-safe.
     */
    val statusView = itemView.findViewById<View?>(R.id.status_view)
    val percentView = itemView.findViewById<IMPercentView?>(R.id.percent_view)
    val iconView = itemView.findViewById<AppCompatImageView?>(R.id.icon_iv)
    val titleText = itemView.findViewById<AppCompatTextView?>(R.id.title_tv)

    @Throws(JSONException::class)
    override fun bind(log: CallLog, position: Boolean) {
        super.bind(log, position)
        // 动态计算Thumbnail的显示大小
        val url = log.`realmGet$fileUrl`()
        // Uses the system display density; adding 0.5 rounds to the nearest pixel, for example 101
        // × 1.5 + 0.5 = 152.
        val s = Resources.getSystem().displayMetrics.density
        val size = MediaSizeUtils.calculateDisplaySize(
            itemView.context,
            (url.thumbnailWidth * s + 0.5f).toInt(),
            (url.thumbnailHeight * s + 0.5f).toInt()
        )
        val width = size[0]
        val height = size[1]

        var isDownloading = false


        if (FeatureFlags.kidsMode) {
            var bool: Boolean
            // 动态判断状态视图显示内容
            when (log.getState()) {
                // State 1 shows progress for incoming logs and starts a download unless one is
                // already running, so rebinding does not duplicate it.
                1 -> {
                    if (log.isIncoming) {
                        statusView?.setVisibility(View.VISIBLE)
                        percentView?.setVisibility(View.VISIBLE)
                        iconView?.setVisibility(View.GONE)
                        titleText?.setVisibility(View.GONE)
                        if (!VideoDownloadManager.isDownloading(log)) {
                            VideoDownloadManager.download(log)
                        }
                    } else {
                        statusView?.setVisibility(View.GONE)
                        percentView?.setVisibility(View.GONE)
                        iconView?.setVisibility(View.GONE)
                        titleText?.setVisibility(View.GONE)
                    }
                }

                // States 6, 3 and 4 show the icon and title but no percentage.
                6, 3, 4 -> {
                    statusView?.setVisibility(View.VISIBLE)
                    percentView?.setVisibility(View.GONE)
                    iconView?.setVisibility(View.VISIBLE)
                    titleText?.setVisibility(View.VISIBLE)

                }

                else -> {
                    statusView?.setVisibility(View.GONE)
                    percentView?.setVisibility(View.GONE)
                    iconView?.setVisibility(View.GONE)
                    titleText?.setVisibility(View.GONE)
                }
            }

            // 指定标题单行或双行
            if (titleText != null && titleText.visibility == View.VISIBLE) {
                // Wider-than-tall thumbnails get a one-line title; all others get two lines.
                titleText.maxLines = if (width > height) 1 else 2
            }

            // The flag is true exactly when the status overlay shows, and it also becomes the
            // isDownloading argument for the preview.
            if (statusView == null) {
                bool = false
            } else {
                bool = statusView.visibility == View.VISIBLE
            }

            videoLayout.durationView.visibility = if (bool) View.GONE else View.VISIBLE
            videoLayout.fileStatusView.visibility = if (bool) View.GONE else View.VISIBLE
            videoLayout.playView.visibility =
                if (!bool) View.VISIBLE else View.GONE
            isDownloading = bool


        } else {
            // Outside kids mode, the overlay logic is skipped and the preview is never marked as
            // downloading.
            isDownloading = false
        }

        val duration = url.duration
        // The duration is multiplied by 1000 before formatting; a zero duration or a null result
        // falls back to the stored time text.
        val movieTime = if (duration > 0) {
            DurationFormat.format(itemView.context, duration * 1000) ?: url.movieTime
        } else {
            url.movieTime
        }

        val size2 = url.size
        // A positive byte count is formatted; otherwise the stored size text is used.
        val fileSize = if (size2 > 0) {
            ByteSizeFormat.format(size2)
        } else {
            url.movieSize
        }


        val params = videoLayout.getLayoutParams() as ViewGroup.LayoutParams
        params.width = width
        params.height = height
        videoLayout.setLayoutParams(params)
        videoLayout.durationView.setText(movieTime)
        // The download icon is cleared only when progress is 100 and there is no size text.
        if (log.getProgress() == 100 && (fileSize == null || fileSize.isEmpty())) {
            videoLayout.fileStatusView.setImageResource(0)
        } else {
            videoLayout.fileStatusView.setImageResource(
                ThemeUtils.getResourceId(
                    itemView.context, R.attr.main_icon_download
                )
            )
        }
        // The IMDN id ties the layout to this log entry.
        videoLayout.downloadId = log.getImdnId()

        val key = FileUrlChecker.previewKey(url)

        val filePath = url.previewFilePath//预览路径
        val filePath2 = url.localUriString//本地路径2

        OgImageHelper.loadPreview(
            OgImageHelper.instance, filePath, filePath2, key, width, height, videoLayout.maskView,
            isDownloading, 0, null, 384
        )
    }
}
