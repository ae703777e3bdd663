/*
 * Uploads and downloads chat files through object storage, and shares one running transfer among
 * every subscriber asking for the same file path or uri. On subscription, upload and download add
 * the caller's emitter to a companion map keyed by path or uri. Only the first emitter for a key
 * starts a pipeline, which forwards each progress event, the completion or the error to every
 * emitter listed under that key, then removes the key when it ends. Uploads choose the encrypted
 * provider route or the Mtc route from config and switch to the other route on failure. Downloads
 * resolve encrypted uris, write into a temporary file and rename it once finished. ossTransformer
 * filters and throttles progress onto the main thread for both.
 */
package com.zenrimex.cyvabex.oss

import android.webkit.MimeTypeMap
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.beust.jcommander.internal.Maps
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.config.ConfigManager
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.loader.isValidEncryptedUri
import com.zenrimex.cyvabex.loader.parseEncryptedContentUri
import com.zenrimex.cyvabex.oss.aliyun.AliYunOSSHelperImpl
import com.zenrimex.cyvabex.oss.aws.AwsOSSHelperImpl
import com.zenrimex.cyvabex.oss.http.HttpOSSHelperImpl
import com.zenrimex.cyvabex.oss.mtc.MtcOSSHelperImpl
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import java.io.File
import java.util.concurrent.TimeUnit

class OSSIMManager {

    companion object {
        @JvmField
        val sUploadTaskMap: MutableMap<String, MutableCollection<ObservableEmitter<OSSResponse>>> = Maps.newHashMap()
        @JvmField
        val sDownloadTaskMap: MutableMap<String, MutableCollection<ObservableEmitter<OSSResponse>>> = Maps.newHashMap()

        fun upload(filePath: String): Observable<OSSResponse> {
            return Observable.create<OSSResponse> { emitter ->
                val emitterList = sUploadTaskMap[filePath]?.apply {
                    add(emitter)
                } ?: arrayListOf<ObservableEmitter<OSSResponse>>(emitter)
                sUploadTaskMap[filePath] = emitterList

                // Later subscribers stop here and receive only the events the first subscriber's
                // pipeline forwards to this list.
                if (emitterList.size > 1) return@create

                // Holds the last percent the first route reported, so a fallback upload continues
                // the progress from there instead of restarting at zero.
                var beforeFailedPercent = 0
                val preferEncrypted = ConfigManager.getInstance().isPreferOSS
                Observable.just(preferEncrypted).flatMap {
                    if (it) {
                        uploadEncrypt(filePath)
                    } else {
                        uploadMtc(filePath)
                    }
                }.doOnNext { response ->
                    beforeFailedPercent = response.percent
                }.onErrorResumeNext(Function<Throwable, ObservableSource<OSSResponse>> { throwable ->
                    if (!MtcDelegate.checkNet()) {
                        LogUtils.d("JusOSSIMManager", "No network")
                        return@Function Observable.error(throwable)
                    }
                    // Retry through the other channel, scaling its progress into the remaining range
                    if (preferEncrypted) {
                        uploadMtc(filePath).doOnNext {
                            // Example: the first route failed at 40 and the fallback reports 50,
                            // so 40 + 60 * 0.5 gives 70.
                            it.percent = (beforeFailedPercent.plus((100 - beforeFailedPercent) * (it.percent / 100f))).toInt()
                        }
                    } else {
                        uploadEncrypt(filePath).doOnNext {
                            it.percent = (beforeFailedPercent.plus((100 - beforeFailedPercent) * (it.percent / 100f))).toInt()
                        }
                    }
                }).compose(ossTransformer()).doOnNext { response ->
                    sUploadTaskMap[filePath]?.forEach {
                        it.onNext(response)
                    }
                }.doOnComplete {
                    sUploadTaskMap[filePath]?.forEach {
                        it.onComplete()
                    }
                }.doOnError { t ->
                    sUploadTaskMap[filePath]?.forEach {
                        // Emitters whose subscribers have already disposed are skipped rather than
                        // given the error.
                        if (!it.isDisposed) {
                            it.onError(t)
                        }
                    }
                }.onErrorResumeNext(Observable.empty()).doFinally {
                    // Clearing the entry here lets the next call for this path start a fresh
                    // upload; the empty resume above keeps this internal subscription from
                    // receiving the error itself.
                    sUploadTaskMap.remove(filePath)
                }.subscribe()

            }
        }

        fun uploadMtc(filePath: String): Observable<OSSResponse> {
            return MtcOSSHelperImpl.upload(filePath, "im")
        }

        fun uploadEncrypt(filePath: String): Observable<OSSResponse> {
            return Observable.just(filePath).map {
                // The Base64 MD5 of the file content, along with its extension and byte length, is
                // sent to the server, which returns the provider and credentials.
                BinaryUtil.calculateBase64Md5(it)
            }.compose(ioTransformer()).flatMap {
                val md5 = it
                ApiClientHelper.INSTANCE.getOSS("im",
                        MimeTypeMap.getFileExtensionFromUrl(filePath),
                        it,
                        File(filePath).length().toString()).compose(ioTransformer()).flatMap { ossTypeBean ->
                    Observable.just(ossTypeBean).flatMap {
                        // The provider string picks the storage helper; any other value fails with
                        // MtcException(-128), which can still trigger the Mtc fallback in upload.
                        when (ossTypeBean.provider) {
                            "aliyun" -> {
                                AliYunOSSHelperImpl.upload(filePath, ossTypeBean.endPoint,
                                        ossTypeBean.accessKeyId,
                                        ossTypeBean.accessKeySecret,
                                        ossTypeBean.securityToken,
                                        ossTypeBean.bucketName,
                                        ossTypeBean.absolutePath,
                                        "im")
                            }
                            "aws" -> {
                                AwsOSSHelperImpl.upload(filePath, ossTypeBean.endPoint,
                                        ossTypeBean.accessKeyId,
                                        ossTypeBean.accessKeySecret,
                                        ossTypeBean.securityToken,
                                        ossTypeBean.bucketName,
                                        ossTypeBean.absolutePath,
                                        "im")
                            }
                            else -> throw MtcException(-128)
                        }
                    }.flatMap {
                        // Only the 100 percent response is rewritten, swapping its uri for the one
                        // encryptOSS returns and marking it encrypted; progress events pass
                        // through unchanged.
                        if (it.percent == 100) {
                            ApiClientHelper.INSTANCE.encryptOSS(ossTypeBean.provider, it.uriString, md5).compose(ioTransformer()).map { uri ->
                                it.uriString = uri
                                it.isEncrypted = true
                                it
                            }
                        } else {
                            Observable.just(it)
                        }
                    }
                }
            }

        }

        fun download(uri: String):Observable<OSSResponse> {
            return Observable.create<OSSResponse> { emitter ->
                val path = MediaUtils.createImDownloadFilePath(JApplication.instance, uri)
                val downloadFile = File(path)
                // A non-empty file already at the target path counts as downloaded and is returned
                // at once, without touching the task map.
                if (downloadFile.isFile && downloadFile.length() > 0) {
                    emitter.onNext(OSSResponse(downloadFile.absolutePath))
                    emitter.onComplete()
                    return@create
                }

                val emitterList = sDownloadTaskMap[uri]?.apply {
                    add(emitter)
                } ?: arrayListOf<ObservableEmitter<OSSResponse>>(emitter)
                sDownloadTaskMap[uri] = emitterList

                if (emitterList.size > 1) return@create

                val tempFile = File(downloadFile.absolutePath + ".temp")
                // A leftover partial temp file is discarded, so the download always starts from an
                // empty file.
                if (tempFile.length() > 0) {
                    tempFile.delete()
                }
                tempFile.deleteOnExit()
                Observable.just(uri).flatMap {
                    if (uri.isValidEncryptedUri()) {
                        // Encrypted uris are parsed and decrypted by the server first; plain uris
                        // go straight to the download step, and either result is passed to
                        // guessUrl.
                        ApiClientHelper.INSTANCE.decryptOSS(uri.parseEncryptedContentUri()).compose(ioTransformer())
                    } else {
                        Observable.just(it)
                    }
                }.flatMap {
                    HttpOSSHelperImpl.download(it.guessUrl(), tempFile.absolutePath, "im")
                }.doOnNext {
                    if (it.percent == 100) {
                        // On completion the temp file is moved to its final path; if renaming
                        // fails, the response still points at the temp file.
                        if (File(it.uriString).renameTo(downloadFile)) {
                            it.uriString = downloadFile.absolutePath
                        }
                    }
                }.compose(ossTransformer()).doOnNext { response ->
                    sDownloadTaskMap[uri]?.forEach {
                        it.onNext(response)
                    }
                }.doOnComplete {
                    sDownloadTaskMap[uri]?.forEach {
                        it.onComplete()
                    }
                }.doOnError { t ->
                    sDownloadTaskMap[uri]?.forEach {
                        if (!it.isDisposed) {
                            it.onError(t)
                        }
                    }
                }.onErrorResumeNext(Observable.empty()).doFinally {
                    sDownloadTaskMap.remove(uri)
                }.subscribe()
            }
        }

        fun isDownloading(uri: String): Boolean {
            // True from the first subscriber's registration until its pipeline finishes.
            return sDownloadTaskMap.containsKey(uri)
        }

        fun ossTransformer(): ObservableTransformer<OSSResponse, OSSResponse> {
            return ObservableTransformer {
                // distinct drops any percent value already seen in the stream, not just
                // consecutive repeats, so each percentage is emitted at most once.
                it.distinct {
                    it.percent
                }.sample(20, TimeUnit.MILLISECONDS, true).observeOn(RxSchedulers.mainThread())
            }
        }
    }
}
