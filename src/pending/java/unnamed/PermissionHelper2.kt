/*
 * Provides runtime-permission helpers for activities and fragments, a Google sign-in that goes
 * from the credential manager through Firebase, a search for native libraries inside the installed
 * APK and its splits, and camera capability checks. Each permission request first short-circuits
 * on a missing camera feature or on permissions that are already granted. Otherwise it runs an Rx
 * chain: a rationale step, the request itself, then a second rationale step, with a denied result
 * as the fallback. getApkPaths feeds both native-library scanners. arePermissionsGranted backs
 * checkPermissions and every request flow. The instance methods implement small interfaces, and
 * only get() branches on kind.
 */
package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Parcelable
import android.os.SystemClock
import android.os.Trace
import android.text.TextUtils
import android.util.Base64

import androidx.camera.core.CameraInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.internal.zzad
import com.google.firebase.auth.internal.zzx
import com.google.firebase.auth.internal.zzz

import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.crypto.Mac

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await

import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance is tagged with kind. The shown code branches on it only in get(), where 14 gives a
 * DefaultComponent and every other value gives a new executor.
 */
public class PermissionHelper2(@JvmField public val kind: Int) :
    StartupHook, PointMapper, EngineFactory, LifecycleHook, InstanceProvider, TrackSource, TrackPathSource,
    ScaleFunction, Marker {

  /**
   * The owner and int arguments are not stored. Every instance built through this constructor gets
   * kind 24, which get() handles like any value other than 14.
   */
  public constructor(owner: Owner, i: Int) : this(24)

  public companion object {
    @JvmField
    public var flag: Boolean = false

    @JvmField
    public var instance: PermissionHelper2? = null

    // These are shared preset instances. getGoogleUserInfo uses kind3 to run the Firebase sign-in
    // step.
    @JvmField
    public val kind2: PermissionHelper2 = PermissionHelper2(2)

    @JvmField
    public val kind3: PermissionHelper2 = PermissionHelper2(3)

    @JvmField
    public val kind4: PermissionHelper2 = PermissionHelper2(4)

    @JvmField
    public val kind5: PermissionHelper2 = PermissionHelper2(5)

    @JvmField
    public val kind6: PermissionHelper2 = PermissionHelper2(6)

    @JvmField
    public val kind7: PermissionHelper2 = PermissionHelper2(7)

    @JvmField
    public val kind8: PermissionHelper2 = PermissionHelper2(8)

    @JvmField
    public val kind9: PermissionHelper2 = PermissionHelper2(9)

    @JvmField
    public val kind10: PermissionHelper2 = PermissionHelper2(10)

    @JvmField
    public val kind11: PermissionHelper2 = PermissionHelper2(11)

    @JvmField
    public val kind12: PermissionHelper2 = PermissionHelper2(12)

    @JvmStatic
    public fun shouldShowRationale(r1: FragmentActivity, vararg ss: kotlin.String): kotlin.Boolean {
      // Returns true as soon as any one permission wants a rationale. An empty vararg returns
      // false.
      for (s: kotlin.String in ss) {
        if (r1.shouldShowRequestPermissionRationale(s)) return true
      }
      return false
    }

    @JvmStatic
    public fun showPermissionDialog(
      context: android.content.Context,
      w: FragmentManager,
      c: kotlin.String?
    ): RxSingle {
      // cancelable is cleared so the dialog is built as non-cancelable, and the optional title c
      // is set as given, even when it is null.
      val lr: DialogBuilder = DialogBuilder(w)
      lr.title = c
      lr.cancelable = false
      lr.message = context.getString(R.string.app_permission_denied_title)
      lr.buttonText = context.getString(R.string.save)
      // Unlike the no-rationale variant, the dialog's Single goes on through a further flatMap
      // step built from the context.
      return Dialogs.show(lr).flatMap(FunctionAdapter(ContextAction(context, 1), 3))
    }

    @JvmStatic
    public fun showPermissionDialogNoRationale(
      context: android.content.Context,
      w: FragmentManager,
      c: kotlin.String?
    ): RxSingle {
      // Builds the same non-cancelable dialog but with the no-permission message, and returns the
      // Single from Dialogs.show without any further step.
      val lr: DialogBuilder = DialogBuilder(w)
      lr.title = c
      lr.cancelable = false
      lr.message = context.getString(R.string.app_no_permission_dialog)
      lr.buttonText = context.getString(R.string.save)
      return Dialogs.show(lr)
    }

    @JvmStatic
    public fun getApkPaths(context: android.content.Context): kotlin.Array<kotlin.String?> {
      // Puts the base APK first, followed by the splits in their original order. For example, two
      // splits give [sourceDir, split0, split1]. A null or empty split array returns only
      // sourceDir.
      val applicationInfo: android.content.pm.ApplicationInfo = context.getApplicationInfo()
      val splitSourceDirs: kotlin.Array<kotlin.String?>? = applicationInfo.splitSourceDirs
      if (splitSourceDirs != null && splitSourceDirs.isNotEmpty()) {
        val ss: kotlin.Array<kotlin.String?> = arrayOfNulls<kotlin.String>(splitSourceDirs.size + 1)
        ss[0] = applicationInfo.sourceDir
        java.lang.System.arraycopy(splitSourceDirs, 0, ss, 1, splitSourceDirs.size)
        return ss
      }
      return arrayOf(applicationInfo.sourceDir)
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class, JSONException::class, IdTokenParsingException::class)
    public suspend fun getGoogleUserInfo(t: FragmentActivity): GoogleUserInfo? {
      val u: FirebaseAuth = FirebaseAuth.getInstance()
      val baseContext: Context = t.getBaseContext()
      val credentialClient: CredentialClient = CredentialClient()
      // When u.a() is non-null, u.e() is called and the credential state is cleared before a new
      // credential is requested. The coroutine stays suspended until the clear callback resumes
      // it.
      if (u.a() != null) {
        u.e()
        val clearRequest: ClearCredentialRequest = ClearCredentialRequest()
        suspendCancellableCoroutine<Any?> { continuation ->
          val signal: CancellationSignal = CancellationSignal()
          // The signal is handed to the handler so that cancelling this coroutine can be passed on
          // to the provider call that receives the same signal.
          continuation.invokeOnCancellation(CancellationHandler(signal, 0))
          val clearCallback: ClearCredentialCallback = ClearCredentialCallback(continuation, 14)
          val executor: InlineExecutor = InlineExecutor(4)
          val provider: CredentialProvider? = CredentialProviderFactory.providerForType(
              CredentialProviderFactory(baseContext), "androidx.credentials.TYPE_CLEAR_CREDENTIAL_STATE")
          // Without a provider for clearing, the error goes to the same callback a provider would
          // use, so the coroutine ends through one path in both cases.
          if (provider == null) {
            clearCallback.onError(ClearCredentialUnsupportedException())
          } else {
            provider.onClearCredential(clearRequest, signal, executor, clearCallback)
          }
        }
      }
      // Builds a request with a single option: a Google ID token scoped to the web client id taken
      // from resources.
      val googleIdOption: GoogleIdOption = GoogleIdOption(t.getString(R.string.default_web_client_id))
      val options: java.util.ArrayList<GoogleIdOption> = java.util.ArrayList()
      options.add(googleIdOption)
      val request: CredentialRequest = CredentialRequest(options.toList())
      // The value is cast to CredentialResponse below, so anything else fails with a
      // ClassCastException. A missing provider is reported as GetCredentialFailure with code 2.
      val response: Any? = suspendCancellableCoroutine<Any?> { continuation ->
        val cancellationSignal: CancellationSignal = CancellationSignal()
        continuation.invokeOnCancellation(CancellationHandler(cancellationSignal, 1))
        val callback: GetCredentialCallback = GetCredentialCallback(continuation)
        val executor: InlineExecutor = InlineExecutor(4)
        val provider: CredentialProvider? = CredentialProviderFactory.providerForRequest(CredentialProviderFactory(t), request)
        if (provider == null) {
          callback.onError(GetCredentialFailure(2, "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"))
        } else {
          provider.onGetCredential(t, request, cancellationSignal, executor, callback)
        }
      }
      val credential: Credential = (response as CredentialResponse).credential
      // A credential that is not a custom credential of the Google ID token type is reported to
      // Diagnostics and returns null rather than throwing.
      if (credential !is CustomCredential || (credential.type as kotlin.String) != "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
        Diagnostics.report("Credential is not of type Google ID!")
        return null
      }
      val b: Bundle = credential.data as Bundle
      val googleIdToken: GoogleIdToken
      // The id and the id token are required. A null in either throws from !!, and that error,
      // like any other failure while reading the bundle, is rethrown as IdTokenParsingException
      // with code 2. The names, picture URI and phone number may stay null.
      try {
        val string: kotlin.String? = b.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
        val string2: kotlin.String? = b.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
        val string3: kotlin.String? = b.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
        val string4: kotlin.String? = b.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
        val string5: kotlin.String? = b.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
        // On API 33 and above the picture URI is read through ParcelableReader. Older versions use
        // the untyped getParcelable and cast the result to Uri.
        val parcelable: Uri? =
            if (Build.VERSION.SDK_INT >= 33) ParcelableReader.readProfilePictureUri(b) as Uri? else b.getParcelable<Parcelable>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI") as Uri?
        val string6: kotlin.String? = b.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
        googleIdToken = GoogleIdToken(string!!, string2!!, string3, string4, string5, parcelable,
            string6)
      } catch (e: Exception) {
        throw IdTokenParsingException(2, e)
      }
      // Signs in with the ID token through the shared kind3 instance. If the user comes back null,
      // both blocks below are skipped and the method returns null.
      val x: FirebaseUser? = kind3.signInWithGoogleToken(u, googleIdToken.idToken) as FirebaseUser?
      if (x != null) {
        // The value read through g.k is synced through AccountSync only when it is non-null and
        // non-empty. This happens before the user info is built.
        val email: kotlin.String? = (x as zzad).g.k
        if (email != null && email.isNotEmpty()) {
          AccountSync.shared.syncEmail(u, email)
        }
      }
      if (x != null) {
        val userInfo: GoogleUserInfo = GoogleUserInfo()
        // The id comes from the token's sub claim, not from the Firebase user. For a token
        // aaa.bbb.ccc, segment bbb is decoded and parsed as JSON. A token without a second segment
        // throws here, and a payload without sub throws JSONException.
        val list: List<kotlin.String> = googleIdToken.idToken.split(".")
        list.size

        // the second part of the ID token is its base64url-encoded JSON payload
        val decode: ByteArray = Base64.decode(list.get(1), 11)
        val decodeStr: kotlin.String = String(decode, Charsets.UTF_8)
        val sub: kotlin.String = JSONObject(decodeStr).getString("sub")
        userInfo.id = sub

        val user: zzad = x as zzad
        val c: zzz = user.g
        userInfo.displayName = c.h

        val photoUrlString: kotlin.String? = c.i
        // c.j is filled in lazily from c.i when it is still null and the string is non-empty.
        // Later reads of c.j, including the one on the next line, then see the parsed Uri.
        if (!TextUtils.isEmpty(photoUrlString) && c.j == null) c.j = Uri.parse(photoUrlString)
        val photoUri: Uri? = c.j
        userInfo.photoUrl = if (photoUri != null) photoUri.toString() else null
        userInfo.email = user.g.k
        return userInfo
      }
      return null
    }

    @JvmStatic
    public fun checkPermissions(
      context: android.content.Context,
      vararg permissions: kotlin.String
    ): kotlin.Boolean {
      // Returns the same result as arePermissionsGranted and also logs the full permission list
      // whenever the result is false, including for an empty list.
      val permissionsGranted: kotlin.Boolean = arePermissionsGranted(context, permissions = *permissions)
      if (!permissionsGranted) {
        LogUtils.d("JTPermission", "no permission for ${java.util.Arrays.toString(permissions)}")
      }
      return permissionsGranted
    }

    @JvmStatic
    public fun arePermissionsGranted(
      context: android.content.Context,
      vararg permissions: kotlin.String
    ): kotlin.Boolean {
      // Every permission must pass. The first check that returns anything other than 0 ends the
      // loop with false. An empty list does not pass: it raises a warning and returns false.
      if (permissions.isNotEmpty()) {
        for (permission: kotlin.String in permissions) {
          if (PermissionCompat.checkSelfPermission(context, permission) != 0) return false
        }
        return true
      }
      Warnings.warn("permissions is empty")
      return false
    }

    @JvmStatic
    public fun closeQuietly(closeable: java.io.Closeable?): kotlin.Unit {
      // A null argument is ignored, and an IOException thrown by close is swallowed so that
      // cleanup code needs no try block. Other exceptions still propagate.
      if (closeable != null) {
        try {
          closeable.close()
        } catch (ioException: java.io.IOException) {
        }
      }
    }

    @JvmStatic
    public fun findNativeLibrary(
      context: android.content.Context,
      ss: kotlin.Array<kotlin.String>,
      s: kotlin.String?
    ): ValueHolder? {
      // Scans the APKs in getApkPaths order. In each one, every string in ss is tried in order as
      // the entry lib/<str>/<s>, joined with File.separatorChar. For example, ss = [a, b] checks
      // lib/a/<s>, then lib/b/<s>.
      val apkPaths: kotlin.Array<kotlin.String?> = getApkPaths(context)
      val length: kotlin.Int = apkPaths.size
      var i: kotlin.Int = 0
      while (i < length) {
        var file: java.util.zip.ZipFile? = null
        val s2: kotlin.String? = apkPaths.get(i)
        // opening the APK is attempted up to five times
        var i2: kotlin.Int = 0
        // i3 is the next attempt count, so attempts 0 through 4 run before the loop breaks. If all
        // five throw, file stays null and this APK is skipped without a log.
        while (true) {
          val i3: kotlin.Int = i2 + 1
          if (i2 >= 5) {
            break
          }
          try {
            file = java.util.zip.ZipFile(java.io.File(s2), 1)
          } catch (e: java.io.IOException) {
            i2 = i3
            continue
          }
          break
        }
        if (file != null) {
          var i4: kotlin.Int = 0
          while (true) {
            val i5: kotlin.Int = i4 + 1
            if (i4 >= 5) {
              break
            }
            for (str: kotlin.String in ss) {
              val s3: kotlin.String =
                  "lib${java.io.File.separatorChar}$str${java.io.File.separatorChar}$s"
              LoaderLog.debug("Looking for %s in APK %s...", s3, s2)
              val entry: java.util.zip.ZipEntry? = file.getEntry(s3)
              if (entry != null) {
                // On a match the ZipFile is left open and returned as first, with the entry as
                // second, so the caller owns the open file.
                return ValueHolder(15, false).apply {
                  this.first = file
                  this.second = entry
                }
              }
            }
            i4 = i5
          }
          // Reached only when nothing matched in this APK. A failure while closing is ignored, and
          // the scan moves on to the next path. If no APK matches, the method returns null.
          try {
            file.close()
          } catch (e2: java.io.IOException) {
          }
        }
        i++
      }
      return null
    }

    @JvmStatic
    public fun adjustPreviewSize(
      kx: CameraProviderHolder,
      tz: CameraSelectorFilter,
      size: android.util.Size
    ): android.util.Size {
      // The size can change only on API 30 and below, and only when its area is larger than
      // maxSize's area. For example, if maxSize were 1920x1080, a 4000x3000 request (12,000,000 >
      // 2,073,600 pixels) would go on to the camera check.
      if (android.os.Build.VERSION.SDK_INT <= 30) {
        val width: kotlin.Int = size.width
        val height: kotlin.Int = size.height
        val m1: android.util.Size = PreviewSizes.maxSize
        if (width * height > m1.width * m1.height) {
          val list: java.util.ArrayList<*> = kx.getAvailableCameraInfos()
          var cameraInfo: CameraInfo? = null

          // Picks the first available camera that the selector filter keeps. If the filter keeps
          // none, the method returns maxSize without reading any characteristics.
          for (r: kotlin.Any? in list) {
            val cameraInfo2: CameraInfo = r as CameraInfo
            if (!tz.filter(listOf(cameraInfo2)).isEmpty()) {
              cameraInfo = cameraInfo2
              break
            }
          }
          val cameraInfo3: CameraInfo? = cameraInfo
          if (cameraInfo3 == null) {
            return PreviewSizes.maxSize
          }
          // Any failure while reading the hardware level leaves the value null, and null does not
          // equal 2, so the requested size is kept. Only a level of exactly 2 clamps the size to
          // maxSize.
          var getOrThrow: kotlin.Int? = null
          try {
            val isComplete = android.hardware.camera2.CameraCharacteristics
                .INFO_SUPPORTED_HARDWARE_LEVEL
            getOrThrow = Camera2Interop.extractCameraCharacteristics(cameraInfo3).get(isComplete)
          } catch (isComplete: kotlin.Throwable) {
          }
          val z: kotlin.Boolean = getOrThrow != null && getOrThrow == 2
          return if (!z) size else PreviewSizes.maxSize
        }
      }
      return size
    }

    @JvmStatic
    public fun listNativeLibDirs(
      context: android.content.Context,
      s: kotlin.String?
    ): kotlin.Array<kotlin.String> {
      // Matches entries of the form lib/<dir>/<s> with exactly one directory level and captures
      // dir. With s = x.so, lib/foo/x.so yields foo, while lib/foo/bar/x.so does not match.
      val compile: java.util.regex.Pattern = java.util.regex.Pattern.compile(
          "lib${java.io.File.separatorChar}([^\\${java.io.File.separatorChar}]*)${java.io.File.separatorChar}$s")
      // The set keeps a directory found in several APKs only once. APKs that fail to open are
      // skipped. The order of the returned array follows HashSet iteration.
      val set: java.util.HashSet<kotlin.String> = java.util.HashSet<kotlin.String>()
      val apkPaths: kotlin.Array<kotlin.String?> = getApkPaths(context)
      for (apkPath: kotlin.String? in apkPaths) {
        val file: java.util.zip.ZipFile
        try {
          file = java.util.zip.ZipFile(java.io.File(apkPath), 1)
        } catch (e: java.io.IOException) {
          continue
        }
        val entries: java.util.Enumeration<out java.util.zip.ZipEntry?> = file.entries()
        while (entries.hasMoreElements()) {
          val matcher: java.util.regex.Matcher = compile.matcher(entries.nextElement()!!.getName())
          if (matcher.matches()) set.add(matcher.group(1))
        }
      }
      return set.toTypedArray()
    }

    @JvmStatic
    public fun hasCamera(context: android.content.Context): kotlin.Boolean {
      val packageManager: android.content.pm.PackageManager = context.getPackageManager()
      // Either feature is enough: a device that reports only a front camera still returns true.
      return (packageManager.hasSystemFeature(
          "android.hardware.camera.any") || packageManager.hasSystemFeature(
          "android.hardware.camera.front"))
    }

    @JvmStatic
    public fun hasStorageReadPermission(context: android.content.Context): kotlin.Boolean {
      // On API 33 and above, images and video must both be granted; on 34 and above, the
      // user-selected media grant alone is accepted instead. Older versions check
      // READ_EXTERNAL_STORAGE.
      if (SdkVersion.isAtLeast(33)) {
        return (checkPermissions(context,
            "android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VIDEO") || (if (SdkVersion.isAtLeast(34)) checkPermissions(
            context,"android.permission.READ_MEDIA_VISUAL_USER_SELECTED") else false))
      }
      return checkPermissions(context, "android.permission.READ_EXTERNAL_STORAGE")
    }

    @JvmStatic
    public fun requestRecordAudio(r1: FragmentActivity): RxSingle {
      val ss: kotlin.Array<kotlin.String> = arrayOf("android.permission.RECORD_AUDIO")
      val string: kotlin.String = r1.getString(R.string.audio_permission_denied_title)
      // This is the activity counterpart of requestAudio. It uses the same denied-title string but
      // the activity request flow.
      return requestPermissionsActivity(r1,ss,string)
    }

    @JvmStatic
    public fun requestPermissionsFragment(
      fragment: Fragment,
      ss: kotlin.Array<kotlin.String>,
      s: kotlin.String?
    ): RxSingle {
      // When CAMERA is requested on a device without the any-camera feature, a no-camera dialog is
      // shown instead of a request. The dialog's completion is mapped to a result for ss through
      // ResultMapper.
      var obj: kotlin.Boolean = ss.contains("android.permission.CAMERA")
      if (obj && !fragment.requireContext().getPackageManager().hasSystemFeature(
              "android.hardware.camera.any")) {
        val lr: DialogBuilder = DialogBuilder(fragment)
        lr.title = fragment.getString(R.string.nocamera)
        lr.message = fragment.getString(R.string.nocamera_description)
        return Dialogs.thenReturn(Dialogs.show(lr),true).map(
            IndexedFunction(14, ResultMapper(0,ss)))
      } else {
        val requireContext: android.content.Context = fragment.requireContext()
        val arePermissionsGranted: kotlin.Boolean = arePermissionsGranted(requireContext,*java.util.Arrays.copyOf(ss,ss.size))
        if (arePermissionsGranted) {
          // When every permission is already granted, the Single resolves at once with a result
          // keyed by the bracketed permission list, and no UI is shown.
          val result: PermissionResult = PermissionResult(java.util.Arrays.toString(ss),true,false,true,52)
          return RxSingle.just(result)
        } else {
          val requester: PermissionRequester = PermissionRequester(fragment)
          val requireActivity: FragmentActivity = fragment.requireActivity()
          // The rationale flag is read once, before the request, and the same value is passed to
          // both rationale steps.
          val shouldShowRationale: kotlin.Boolean = shouldShowRationale(requireActivity,*java.util.Arrays.copyOf(ss,ss.size))
          // Starting from false, the chain runs the first rationale step, then the request through
          // the requester, then the second rationale step. orElse supplies a result with the
          // denied flags as the fallback.
          return RxSingle.just(false).flatMap(
              IndexedFunction(15, FragmentRationaleStep(shouldShowRationale,fragment,s,ss)))
              .flatMap(IndexedFunction(16, RequestStep(requester,ss,0)))
              .flatMap(IndexedFunction(18, FragmentRationaleStep(ss,fragment,shouldShowRationale,s)))
              .orElse(PermissionResult(java.util.Arrays.toString(ss),false,true,false,56))
        }
      }
    }

    @JvmStatic
    public fun requestPermissionsActivity(
      r1: FragmentActivity,
      ss: kotlin.Array<kotlin.String>,
      s: kotlin.String?
    ): RxSingle {
      var obj: kotlin.Boolean = ss.contains("android.permission.CAMERA")
      return if (obj && !r1.getPackageManager().hasSystemFeature(
              "android.hardware.camera.any")) {
        val lr: DialogBuilder = DialogBuilder(r1)
        lr.title = r1.getString(R.string.nocamera)
        lr.message = r1.getString(R.string.nocamera_description)
        Dialogs.thenReturn(Dialogs.show(lr),true).map(
            IndexedFunction(19, ResultMapper(1,ss)))
      } else if (arePermissionsGranted(r1,*java.util.Arrays.copyOf(ss,ss.size))) {
        val result: PermissionResult = PermissionResult(java.util.Arrays.toString(ss),true,false,true,52)
        RxSingle.just(result)
      } else {
        // This differs from the fragment flow in how the requester is built: it is attached to the
        // activity's support FragmentManager through a FragmentManagerHost before the chain is
        // built.
        val requester: PermissionRequester = PermissionRequester(2,false)
        val fragmentManager: FragmentManager = r1.getSupportFragmentManager()
        requester.host = FragmentManagerHost(requester,fragmentManager)
        val shouldShowRationale: kotlin.Boolean = shouldShowRationale(r1,*java.util.Arrays.copyOf(ss,ss.size))
        RxSingle.just(false).flatMap(
            IndexedFunction(20, ActivityRationaleStep(shouldShowRationale,r1,s,ss)))
            .flatMap(IndexedFunction(21, RequestStep(requester,ss,1)))
            .flatMap(IndexedFunction(22, ActivityRationaleStep(ss,r1,shouldShowRationale,s)))
            .orElse(PermissionResult(java.util.Arrays.toString(ss),false,true,false,56))
      }
    }
  }

  // records the startup timestamp only once
  override fun markStartupTime() {
    // outerLock serialises whole calls, and lock guards recorded and startTime. Because the check
    // and the write both happen under outerLock, two concurrent callers cannot both record a time,
    // even though now() is read outside the inner lock.
    synchronized(StartupClock.outerLock) {
      val b: Any = StartupClock.lock
      synchronized(b) {
        if (StartupClock.recorded) {
          return
        }
      }
      val a: Long = StartupClock.now()
      synchronized(b) {
        SystemClock.elapsedRealtime()
        StartupClock.startTime = a
        StartupClock.recorded = true
      }
    }
  }

  override fun doNothing() {
  }

  @Throws(NoSuchAlgorithmException::class)
  override fun createCipher(
    s: kotlin.String,
    provider: Provider?
  ): Any {
    // A null provider falls back to the default provider lookup for the algorithm name. An unknown
    // algorithm throws NoSuchAlgorithmException, and a Mac instance is returned.
    return if (provider == null) Mac.getInstance(s) else Mac.getInstance(s,provider)
  }

  public fun getDefaultScale(f: kotlin.Float): kotlin.Float {
    // The argument is ignored and the result is always 1.0.
    return 1.0f
  }

  override fun get(): Any {
    // The executor is not stored, so each call for a kind other than 14 creates a new
    // single-thread executor, and shutting it down is left to the caller.
    when (kind) {
      14 -> return DefaultComponent()
      else -> {
        val newSingleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        ProvisionChecks.checkNotNull(newSingleThreadExecutor)
        return newSingleThreadExecutor
      }
    }
  }

  override fun getTrackFrom(): kotlin.String {
    // Both track sources return the same fixed string for every instance, whatever its kind.
    return "parentAccount"
  }

  override fun getTrackFromPath(): kotlin.String {
    return "parentAccount"
  }

  override fun toPointF(fi: Point2D, i: kotlin.Int): PointF {
    // The index argument is ignored, and only the x and y values are copied.
    return PointF(fi.x,fi.y)
  }

  public suspend fun signInWithGoogleToken(
    auth: FirebaseAuth,
    s: kotlin.String?
  ): Any? {
    // A failed sign-in task throws from await. On success, the value read from the result's field
    // a is returned untyped, and getGoogleUserInfo casts it to FirebaseUser.
    val task: Task<AuthResult> = auth.signInWithCredential(GoogleAuthCredential(s,null))
    val result: AuthResult = task.await()
    return (result as zzx).a
  }

  public suspend fun isConcurrentCameraSupported(application: Application): kotlin.Boolean {
    val kx: CameraProviderHolder
    try {
      // A CameraInitException while getting the provider is treated as no concurrent support.
      kx = CoroutineRunner.runWith(DispatcherHolder.dispatcher, SuspendBlock(application,null,4)) as CameraProviderHolder
    } catch (xs: CameraInitException) {
      return false
    }
    val a: CameraProviderCore = kx.core
    // The trace section covers only the selector lookup. It is closed in finally, even when a cast
    // or lookup throws.
    Trace.beginSection(TraceNames.tag("CX:getAvailableConcurrentCameraInfos"))
    val list: java.util.ArrayList<java.util.ArrayList<Any?>> = try {
      val cameraX: CameraXInstance = a.cameraX as CameraXInstance
      val selectorGroups: List<*> = (cameraX.getCameraFactory().coordinator as CameraCoordinator).getConcurrentCameraSelectors()
      val result: java.util.ArrayList<java.util.ArrayList<Any?>> = java.util.ArrayList()
      for (selectors in selectorGroups) {
        val cameraInfos: java.util.ArrayList<Any?> = java.util.ArrayList()
        for (selector in selectors as List<*>) {
          val info: ResolvedCameraInfo
          try {
            // Selectors that cannot be resolved to camera info are dropped from their group
            // instead of failing the whole check.
            info = a.getCameraInfo(selector as CameraSelectorFilter)
          } catch (e: IllegalArgumentException) {
            continue
          }
          cameraInfos.add(info)
        }
        result.add(cameraInfos)
      }
      result
    } finally {
      Trace.endSection()
    }
    // a combination needs one camera with lens facing 0 and one with lens facing 1
    for (cameraInfos in list) {
      // Each group is checked on its own, so values 0 and 1 found only in different groups do not
      // count. No groups, or no matching group, returns false.
      if (cameraInfos.any { (it as CameraInfo).n() == 0 } && cameraInfos.any { (it as CameraInfo).n() == 1 }) {
        return true
      }
    }
    return false
  }

  public fun requestCameraPermission(m1: Fragment): RxSingle {
    val ss: kotlin.Array<kotlin.String> = arrayOf("android.permission.CAMERA")
    // Requests CAMERA alone through the fragment flow, with the camera denied title as the dialog
    // title.
    val string: kotlin.String = m1.getString(R.string.camera_permission_denied_title)
    return requestPermissionsFragment(m1,ss,string)
  }

  public fun requestStoragePermission(m1: Fragment): RxSingle {
    // getAndIncrement counts every call, so the shortcut can apply only from the second call on
    // and only on API 34 and above. If images and video are not both granted but the user-selected
    // grant is, the method reports that grant without prompting.
    if (StoragePermissions.requestCount.getAndIncrement() > 0 && SdkVersion.isAtLeast(34)) {
      val requireContext: android.content.Context = m1.requireContext()
      if (!arePermissionsGranted(requireContext,"android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VIDEO")) {
        val requireContext2: android.content.Context = m1.requireContext()
        val arePermissionsGranted: kotlin.Boolean = arePermissionsGranted(requireContext2,"android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        if (arePermissionsGranted) {
          val result: PermissionResult = PermissionResult("android.permission.READ_MEDIA_VISUAL_USER_SELECTED",true,false,true,52)
          return RxSingle.just(result)
        }
      }
    }
    val permissions: kotlin.Array<kotlin.String> = StoragePermissions.permissions
    // Copies the shared StoragePermissions array, so the request chain works on its own copy of
    // the list.
    val ss: kotlin.Array<kotlin.String> = java.util.Arrays.copyOf(permissions,permissions.size)
    return requestPermissionsFragment(m1,ss,m1.getString(R.string.storage_permission_denied_title))
  }

  public fun requestCameraWithCheck(m1: Fragment): RxSingle {
    // A non-empty registry list blocks the request: the camera_connect_headset dialog is shown,
    // and its completion is mapped through IndexedMapper(29) instead of asking for CAMERA.
    val isEmpty: Boolean = (ConnectionRegistry.shared.entries as CopyOnWriteArrayList<*>).isEmpty()
    if (!isEmpty) {
      val lr: DialogBuilder = DialogBuilder(m1)
      lr.title = m1.getString(R.string.camera_connect_headset_title)
      lr.message = m1.getString(R.string.camera_connect_headset_title_tip)
      return Dialogs.thenReturn(Dialogs.show(lr),true).map(
          IndexedFunction(13, IndexedMapper(29)))
    } else {
      val ss: kotlin.Array<kotlin.String> = arrayOf("android.permission.CAMERA")
      val string: kotlin.String = m1.getString(R.string.camera_permission_denied_title)
      return requestPermissionsFragment(m1,ss,string)
    }
  }

  public fun requestCameraAndAudio(m1: Fragment): RxSingle {
    // Uses the same registry gate as requestCameraWithCheck, but the dialog result is mapped
    // through PermissionMapper(10) rather than IndexedMapper.
    val isEmpty: Boolean = (ConnectionRegistry.shared.entries as CopyOnWriteArrayList<*>).isEmpty()
    if (!isEmpty) {
      val lr: DialogBuilder = DialogBuilder(m1)
      lr.title = m1.getString(R.string.camera_connect_headset_title)
      lr.message = m1.getString(R.string.camera_connect_headset_title_tip)
      return Dialogs.thenReturn(Dialogs.show(lr),true).map(
          FunctionAdapter(PermissionMapper(10), 0))
    } else {
      val ss: kotlin.Array<kotlin.String> = arrayOf("android.permission.CAMERA","android.permission.RECORD_AUDIO")
      val string: kotlin.String = m1.getString(R.string.camera_and_audio_permission_denied_title)
      return requestPermissionsFragment(m1,ss,string)
    }
  }

  public fun requestAudioAndCamera(m1: Fragment): RxSingle {
    // Unlike requestCameraAndAudio, this skips the registry check and lists RECORD_AUDIO first,
    // with its own denied title.
    val ss: kotlin.Array<kotlin.String> = arrayOf("android.permission.RECORD_AUDIO","android.permission.CAMERA")
    val string: kotlin.String = m1.getString(R.string.audio_and_camera_permission_denied_title)
    return requestPermissionsFragment(m1,ss,string)
  }

  public fun requestAudio(m1: Fragment): RxSingle {
    val ss: kotlin.Array<kotlin.String> = arrayOf("android.permission.RECORD_AUDIO")
    // Requests RECORD_AUDIO alone through the fragment flow, using the audio denied title.
    val string: kotlin.String = m1.getString(R.string.audio_permission_denied_title)
    return requestPermissionsFragment(m1,ss,string)
  }

  public fun requestWriteStorage(m1: Fragment): RxSingle {
    // From API 29 on, WRITE_EXTERNAL_STORAGE is reported as granted without checking or asking.
    // Older versions go through the normal fragment request.
    val isQ: kotlin.Boolean = SdkVersion.isAtLeast(29)
    if (isQ) {
      val result: PermissionResult = PermissionResult("android.permission.WRITE_EXTERNAL_STORAGE",true,false,true,52)
      return RxSingle.just(result)
    } else {
      val ss: kotlin.Array<kotlin.String> = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
      val string: kotlin.String = m1.getString(R.string.external_storage_permission_denied_title)
      return requestPermissionsFragment(m1,ss,string)
    }
  }
}
