/*
 * Helpers for instant-message media and display. checkLocalPath resolves a photo or video to a
 * local file path, reusing an existing non-empty file or else fetching it. getSaveObservable
 * builds on that path to copy the file to a save location, and reduces any failure to false.
 * getStateTips swaps marker text for icon spans, and two converters map progress to milliseconds
 * at 50 ms per step.
 */
package com.zenrimex.cyvabex.im

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.appcompat.content.res.AppCompatResources
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.media.createSaveFilePath
import com.zenrimex.cyvabex.media.saveMediaFile
import com.zenrimex.cyvabex.oss.guessUrl
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.zenrimex.cyvabex.video.mergeExoVideoCache
import com.zenrimex.cyvabex.view.DrawableSpan
import com.cyvabex.R
import io.reactivex.Observable
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

class IMUtils {
    companion object {
        /**
         * The work sits inside flatMap on a single item, so nothing runs until subscription;
         * errors are logged and then passed on.
         */
        fun checkLocalPath(context: Context, localFile: String?, url: String, isPhoto: Boolean): Observable<String> {
            return Observable.just(true)
                    .flatMap {
                        // An explicit local path wins; without one, photos fall back to their
                        // cache file and videos have no candidate.
                        val file: File? = if (localFile.isNullOrEmpty()) {
                            if (isPhoto) {
                                MediaUtils.getIMPhotoCacheFile(url)
                            } else {
                                null
                            }
                        } else {
                            File(localFile!!)
                        }
                        // A candidate counts only if it is a regular file with at least one byte,
                        // so a missing or empty file leads to a fetch.
                        if (file != null && file.isFile && file.length() > 0L) {
                            Observable.just(file.absolutePath)
                        } else if (isPhoto) {
                            Observable.create<String> { emitter ->
                                val path = try {
                                    // Blocks on Glide's download-to-file future; any exception is
                                    // swallowed and treated as no path.
                                    GlideApp.with(context).asFile()
                                            .load(url.guessUrl())
                                            .submit()
                                            .get()
                                            .absolutePath
                                } catch (ignore: Throwable) {
                                    null
                                }
                                if (!path.isNullOrEmpty()) {
                                    emitter.onNext(path!!)
                                    emitter.onComplete()
                                } else if (!emitter.isDisposed) {
                                    emitter.onError(MtcException("save file failed"))
                                }
                            }.compose(ioTransformer())
                        } else {
                            mergeExoVideoCache(url.guessUrl()).compose(ioTransformer())
                        }
                    }
                    .doOnError { e -> LogUtils.e("IMUtils", "check local path fail", e) }
        }

        /**
         * Emits true once the copy is done; failures from resolving or copying are logged and
         * replaced by a single false, so subscribers never see onError.
         */
        fun getSaveObservable(context: Context, localFile: String?, url: String, isPhoto: Boolean): Observable<Boolean> {
            return checkLocalPath(context, localFile, url, isPhoto).flatMap { path ->
                Observable.just(true)
                        .doOnNext {
                            val sourceFile = File(path)
                            val targetFile = File(createSaveFilePath(url, isPhoto))
                            saveMediaFile(sourceFile, targetFile, isPhoto)
                        }
                        .compose(ioTransformer())
            }.map { true }
                    .doOnError { e -> LogUtils.e("IMUtils", "save fail", e) }
                    .onErrorReturnItem(false)
        }

        /**
         * Each literal #1 and #2 in the string gets an icon span over the marker characters, from
         * the same selector: #1 in the enabled state, #2 enabled plus selected. A string with no
         * markers comes back unstyled.
         */
        fun getStateTips(context: Context): CharSequence {
            val stateTips = context.getString(R.string.im_state_tips)
            val s = SpannableStringBuilder(stateTips)
            var matcher: Matcher = Pattern.compile("#1").matcher(stateTips)
            while (matcher.find()) {
                // A drawable is fetched for each match and given its intrinsic bounds; the
                // non-null assertion throws if the theme attribute yields no drawable.
                val drawable: Drawable = AppCompatResources.getDrawable(context, context.getAttrResId(R.attr.icOutgoingMsgStateSelector))!!.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    state = intArrayOf(android.R.attr.state_enabled)
                }
                val span = DrawableSpan(drawable)
                s.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            matcher = Pattern.compile("#2").matcher(stateTips)
            while (matcher.find()) {
                val drawable: Drawable = AppCompatResources.getDrawable(context, context.getAttrResId(R.attr.icOutgoingMsgStateSelector))!!.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    state = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected)
                }
                val span = DrawableSpan(drawable)
                s.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return s
        }

        /**
         * Progress 3 gives 150 ms.
         */
        fun progress2Millis(progress: Int): Int {
            return progress * 50
        }

        /**
         * Integer division truncates: 149 ms gives progress 2, which converts back to 100 ms.
         */
        fun millis2Progress(timeMillis: Long) = (timeMillis / 50).toInt()
    }
}
