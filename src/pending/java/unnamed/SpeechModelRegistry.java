/*
 * Reads the bundled speech-to-text model catalogue, checks each entry field by field, and tracks
 * which models are installed in a per-model cache directory and how many users hold them.
 * prepareModels loads the catalogue once and keeps it in models. retainModels checks every
 * requested model on disk through isInstalled, using real file sizes and SHA-256 hashes, and turns
 * each into a DbStatement description. Only after all of them pass does it raise their reference
 * counts, which releaseModels lowers again. fileLock guards the disk checks and the cached
 * results; countLock guards refCounts, and it is only ever taken inside fileLock or on its own.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class SpeechModelRegistry {
    public static final Settings2 SETTINGS = new Settings2(22);

    /**
     * 模型注册表单例
     */
    public static volatile SpeechModelRegistry instance;

    /**
     * Resolved on first use through getModelDir. Each model lives in a subfolder named by modelId,
     * with a further folder named by version inside it.
     */
    public final LazyValue cacheDir;
    /**
     * Guards refCounts only; retainModels takes it while already holding fileLock, so the two
     * locks are always taken in that order.
     */
    public final Object countLock;
    public final Object fileLock;
    public final CoroutineScope scope;
    public final LinkedHashMap<String, Object> pendingDownloads;
    /**
     * Keyed by ModelRequest.refKey(); a key stays present only while its count is above zero.
     */
    public final LinkedHashMap<String, Integer> refCounts;
    public final StateHolder stateFlow;
    public final StateHolder stateFlowView;
    /**
     * Null until prepareModels first loads the catalogue; it is read and written only under the
     * registry's own monitor.
     */
    public List<ModelRequest> models;
    public boolean initialized;

    public SpeechModelRegistry() {
        ValueSupplier valueSupplier = new ValueSupplier(27);
        this.cacheDir = new LazyValue(valueSupplier);
        this.countLock = new Object();
        this.fileLock = new Object();
        JobHandle job = CoroutineRunner.newJob();
        SchedulerDispatcher dispatcher = Dispatchers.Default;
        // Coroutines in this scope run on the IO dispatcher under a fresh parent job.
        this.scope = Closeables.scopeOf(ContextUtils.plus(job, DefaultDispatcher.IO));
        this.pendingDownloads = new LinkedHashMap();
        this.refCounts = new LinkedHashMap();
        Map mapA = EmptyMap.INSTANCE;
        this.stateFlow = DrawableFactory.create(mapA);
        // Both fields refer to the same holder, which starts from an empty map.
        this.stateFlowView = stateFlow;
    }

    /**
     * 从 assets 加载模型列表，剔除 modelId、语言或类型重复的条目；失败时返回空列表
     */
    public static final List loadModels(SpeechModelRegistry registry) {
        Object failureResult;
        try {
            // The asset is read as UTF-8 text and closed whether or not the JSON parses; the
            // throw-inside-finally pattern rethrows the parse error after closeFinally has closed
            // the reader.
            InputStream inputStream = AppContext.getApplication().getAssets().open("speech_to_text_models.json");
            Charset charsetUTF_8 = Charsets.UTF_8;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charsetUTF_8), 8192);
            JSONObject jSONObject;
            try {
                jSONObject = new JSONObject(ReaderUtils.readText(bufferedReader));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableUtils.closeFinally(bufferedReader, th);
                }
            }
            bufferedReader.close();
            JSONArray jSONArrayJ = jSONObject.getJSONArray("languages");
            // Language entries are parsed with a null kind prefix, while base resources are tagged
            // "base", which makes parseModel require a kind instead of a language code.
            List<ModelRequest> listParseModels = parseModels(null, jSONArrayJ);
            JSONArray jSONArrayJ2 = jSONObject.getJSONArray("baseResources");
            List<ModelRequest> listParseModels2 = parseModels("base", jSONArrayJ2);
            // Base resources come first in the combined list, and this order is kept in the
            // result.
            List<ModelRequest> listR = CollectionUtils.plus(listParseModels2, listParseModels);
            // Groups every entry by modelId and keeps only the ids seen more than once, for
            // example two entries both named "x-small".
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Object obj : listR) {
                String str = ((ModelRequest) obj).modelId;
                Object arrayList = linkedHashMap.get(str);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                    linkedHashMap.put(str, arrayList);
                }
                ((List) arrayList).add(obj);
            }
            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                if (((List) entry.getValue()).size() > 1) {
                    linkedHashMap2.put(entry.getKey(), entry.getValue());
                }
            }
            Set setKeySet = linkedHashMap2.keySet();
            // Duplicate language codes are looked for only among language entries, and duplicate
            // kinds only among base entries, because each group leaves the other field null.
            LinkedHashMap linkedHashMap3 = new LinkedHashMap();
            for (Object obj2 : listParseModels) {
                String str2 = ((ModelRequest) obj2).languageCode;
                Object arrayList2 = linkedHashMap3.get(str2);
                if (arrayList2 == null) {
                    arrayList2 = new ArrayList();
                    linkedHashMap3.put(str2, arrayList2);
                }
                ((List) arrayList2).add(obj2);
            }
            LinkedHashMap linkedHashMap4 = new LinkedHashMap();
            for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap3.entrySet()) {
                if (((List) entry2.getValue()).size() > 1) {
                    linkedHashMap4.put(entry2.getKey(), entry2.getValue());
                }
            }
            Set setKeySet2 = linkedHashMap4.keySet();
            LinkedHashMap linkedHashMap5 = new LinkedHashMap();
            for (Object obj3 : listParseModels2) {
                String str3 = ((ModelRequest) obj3).kind;
                Object arrayList3 = linkedHashMap5.get(str3);
                if (arrayList3 == null) {
                    arrayList3 = new ArrayList();
                    linkedHashMap5.put(str3, arrayList3);
                }
                ((List) arrayList3).add(obj3);
            }
            LinkedHashMap linkedHashMap6 = new LinkedHashMap();
            for (Map.Entry entry3 : (Set<Map.Entry>) linkedHashMap5.entrySet()) {
                if (((List) entry3.getValue()).size() > 1) {
                    linkedHashMap6.put(entry3.getKey(), entry3.getValue());
                }
            }
            Set setKeySet3 = linkedHashMap6.keySet();
            ArrayList arrayList4 = new ArrayList();
            for (Object obj4 : listR) {
                ModelRequest tv = (ModelRequest) obj4;
                // Every copy of a duplicate is dropped, not just the later ones, so two "en"
                // language entries both disappear and neither one wins.
                if (!setKeySet.contains(tv.modelId) && !setKeySet2.contains(tv.languageCode) && !setKeySet3.contains(tv.kind)) {
                    arrayList4.add(obj4);
                }
            }
            failureResult = arrayList4;
        } catch (Throwable th) {
            failureResult = new FailureResult(th);
        }
        // Any failure while reading or parsing the whole file, such as a missing asset or a
        // missing "languages" array, produces an empty list instead of an exception.
        return (List) (failureResult instanceof FailureResult ? EmptyList.INSTANCE : failureResult);
    }

    /**
     * Parses each array element on its own, so an element that throws or fails a check is skipped
     * and the remaining ones are still returned in array order.
     */
    public static ArrayList parseModels(String str, JSONArray jSONArray) {
        Selector selectorH = ClampUtil.until(0, jSONArray.length());
        ArrayList arrayList = new ArrayList();
        Iterator it = selectorH.iterator();
        while (((RangeIterator) it).hasNext) {
            int iNextInt = ((IntValueIterator) it).nextInt();
            Object jSONObject;
            try {
                JSONObject jSONObjectJ = jSONArray.getJSONObject(iNextInt);
                jSONObject = parseModel(str, jSONObjectJ);
            } catch (Throwable th) {
                jSONObject = new FailureResult(th);
            }
            if (jSONObject instanceof FailureResult) {
                jSONObject = null;
            }
            ModelRequest tv = (ModelRequest) jSONObject;
            if (tv != null) {
                arrayList.add(tv);
            }
        }
        return arrayList;
    }

    /**
     * Builds a ModelRequest only after every check passes; a failed check is reported through
     * Logger4.fail and returns null, while missing JSON fields throw. A null str marks a language
     * model and a non-null str marks a base resource.
     */
    public static ModelRequest parseModel(String str, JSONObject jSONObject) throws URISyntaxException, ParseException, JSONException {
        String str2 = jSONObject.getString("modelId");
        Pattern patternCompile = Pattern.compile("[a-z0-9-]+");
        // The model id must be lowercase letters, digits and hyphens only, because it becomes a
        // directory name under the model cache.
        if (!patternCompile.matcher(str2).matches()) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        String string = jSONObject.getString("version");
        Pattern patternCompile2 = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
        if (!patternCompile2.matcher(string).matches()) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        // A string that matches the digit pattern but names an impossible day is rejected, because
        // the non-lenient parse throws ParseException; the version also becomes a directory name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        simpleDateFormat.setLenient(false);
        if (simpleDateFormat.parse(string) == null) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        String string2 = jSONObject.getString("archiveUrl");
        URI uri = new URI(string2);
        // The archive URL must be https with a non-blank host, no user info, no fragment and no
        // literal space.
        if (!Intrinsics.areEqual(uri.getScheme(), "https")) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        String host = uri.getHost();
        if (host == null || StringsKt.isBlank(host) || uri.getUserInfo() != null || uri.getFragment() != null) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        if (StringsKt.contains(string2, ' ', false)) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        long j = jSONObject.getLong("zipSizeBytes");
        if (j <= 0) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        String string3 = jSONObject.getString("archiveSha256");
        // The archive hash must be exactly 64 lowercase hex characters; uppercase hex fails.
        Pattern patternCompile3 = Pattern.compile("[0-9a-f]{64}");
        if (!patternCompile3.matcher(string3).matches()) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        // Only a language model reads languageCode, which must be two or three lowercase letters;
        // only a base resource reads kind, which must be "LID" or "NLP".
        String string4 = str == null ? jSONObject.getString("languageCode") : null;
        if (string4 != null) {
            Pattern patternCompile4 = Pattern.compile("[a-z]{2,3}");
            if (!patternCompile4.matcher(string4).matches()) {
                Logger4.fail("Failed requirement.");
                return null;
            }
        }
        String string5 = str == null ? null : jSONObject.getString("kind");
        if (string5 != null && !string5.equals("LID") && !string5.equals("NLP")) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("names");
        Iterator<String> itNames;
        Map mapBuildMap;
        if (jSONObjectOptJSONObject != null && (itNames = jSONObjectOptJSONObject.keys()) != null) {
            ElementSequence sequenceE = SetUtil.asSequence(itNames);
            mapBuildMap = new LinkedHashMap();
            Iterator it = ((IteratorSequence) sequenceE).iterator();
            while (it.hasNext()) {
                Object next = it.next();
                mapBuildMap.put(next, jSONObjectOptJSONObject.getString((String) next));
            }
        } else {
            mapBuildMap = EmptyMap.INSTANCE;
        }
        // A language model must carry a non-blank English display name under names.en; base
        // resources may have no names at all.
        if (string4 != null) {
            String str3 = (String) mapBuildMap.get("en");
            if (str3 == null || StringsKt.isBlank(str3)) {
                Logger4.fail("Failed requirement.");
                return null;
            }
        }
        JSONObject jSONObjectJ = jSONObject.getJSONObject("requiredFiles");
        Iterator<String> itKeys = jSONObjectJ.keys();
        // Each key of requiredFiles is mapped, together with its value, to one entry of the list;
        // an empty object rejects the model.
        List listH = SetUtil.toList(new MappedSequence(SetUtil.asSequence(itKeys), new PurchaseFunction(1, jSONObjectJ), 1));
        if (listH.isEmpty()) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        JSONObject jSONObjectJ2 = jSONObject.getJSONObject("manifest");
        String string6 = jSONObjectJ2.getString("engineKind");
        String expectedEngine;
        // The manifest engine must fit the entry type: "zipformer" for a language model, or the
        // lowercased kind for a base resource, so kind "NLP" requires engineKind "nlp".
        if (str == null) {
            expectedEngine = "zipformer";
        } else {
            if (string5 != null) {
                Locale locale = Locale.US;
                String lowerCase = string5.toLowerCase(locale);
                expectedEngine = lowerCase;
            } else {
                Logger4.fail("Required value was null.");
                return null;
            }
        }
        if (!Intrinsics.areEqual(string6, expectedEngine)) {
            Logger4.fail("Failed requirement.");
            return null;
        }
        // A language model's own code must appear in the manifest's supportedLanguages array.
        if (string4 != null) {
            JSONArray jSONArrayJ = jSONObjectJ2.getJSONArray("supportedLanguages");
            Selector selectorH = ClampUtil.until(0, jSONArrayJ.length());
            ArrayList arrayList = new ArrayList(ArrayListUtil.sizeOrDefault(selectorH, 10));
            Iterator it2 = selectorH.iterator();
            while (((RangeIterator) it2).hasNext) {
                arrayList.add(jSONArrayJ.getString(((IntValueIterator) it2).nextInt()));
            }
            if (!arrayList.contains(string4)) {
                Logger4.fail("Failed requirement.");
                return null;
            }
        }
        return new ModelRequest(str2, string, string4, string5, mapBuildMap, string2, j, string3, listH, jSONObjectJ2);
    }

    /**
     * Streams the file in 8192-byte chunks into a SHA-256 digest, closing the stream on both
     * success and failure. The digest bytes are joined with no separator through
     * SelectorFunction(13), and the caller compares the result with ModelFile.sha256.
     */
    public static String sha256Of(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            byte[] bArr = new byte[8192];
            while (true) {
                int i = fileInputStream.read(bArr);
                if (i < 0) {
                    break;
                }
                messageDigest.update(bArr, 0, i);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableUtils.closeFinally(fileInputStream, th);
            }
        }
        fileInputStream.close();
        byte[] bArrDigest = messageDigest.digest();
        return ArrayUtil.joinToString(bArrDigest, "", new SelectorFunction(13));
    }

    /**
     * Works all or nothing: if any model fails toModelInfo because it is not installed, it returns
     * null and no count changes. Otherwise each listed model's count rises by one, so a model
     * listed twice is counted twice.
     */
    public final ArrayList retainModels(List list) {
        synchronized (fileLock) {
            Iterable<ModelRequest> iterable = list;
            ArrayList arrayList = new ArrayList(ArrayListUtil.sizeOrDefault(iterable, 10));
            for (ModelRequest tv : iterable) {
                DbStatement fv = toModelInfo(tv);
                if (fv == null) {
                    return null;
                }
                arrayList.add(fv);
            }
            // Counts change only after every description has been built, and this is still inside
            // fileLock.
            synchronized (this.countLock) {
                for (ModelRequest tv2 : (List<ModelRequest>) list) {
                    LinkedHashMap linkedHashMap = this.refCounts;
                    String sA = tv2.refKey();
                    Integer num = (Integer) this.refCounts.get(tv2.refKey());
                    linkedHashMap.put(sA, Integer.valueOf((num != null ? num.intValue() : 0) + 1));
                }
            }
            return arrayList;
        }
    }

    public final Object prepareModels(Continuation continuation3) {
        SchedulerDispatcher dispatcher = Dispatchers.Default;
        // The model list is loaded lazily under the registry's monitor, so concurrent callers
        // load it once and then share the same list.
        Function2<CoroutineScope, Continuation<? super List>, Object> block = (scope, continuation) -> {
            synchronized (this) {
                if (models == null) {
                    models = loadModels(this);
                }
                return models;
            }
        };
        return BuildersKt.withContext(DefaultDispatcher.IO, block, continuation3);
    }

    /**
     * The first call triggers the lazy value; later calls return the same File.
     */
    public final File getModelDir() {
        return (File) this.cacheDir.getValue();
    }

    /**
     * The path is built from the raw modelId and version; isInstalled checks that it does not
     * leave the cache directory.
     */
    public final File resolveModelFile(ModelRequest tv) {
        return new File(new File(getModelDir(), tv.modelId), tv.version);
    }

    public final Object refreshModels(Continuation continuation3) {
        SchedulerDispatcher dispatcher = Dispatchers.Default;
        // Runs the refresh block on the IO dispatcher and suspends the caller until it completes.
        return BuildersKt.withContext(DefaultDispatcher.IO, new LaunchBlock(this, null, 27), continuation3);
    }

    /**
     * 校验模型目录及各必需文件的路径、大小与 SHA-256，结果缓存在模型上
     */
    public final boolean isInstalled(ModelRequest tv) {
        boolean installed;
        // The first answer for a ModelRequest is cached in its installed field, whether true or
        // false, and later calls return it without touching the disk.
        synchronized (fileLock) {
            Boolean boolValueOf = tv.installed;
            if (boolValueOf != null) {
                installed = boolValueOf;
            } else {
                Object failureResult;
                try {
                    File canonicalFile = resolveModelFile(tv).getCanonicalFile();
                    // Rebuilds the path from the canonical cache directory; the check fails when
                    // the canonical model path differs from it, for example through a symbolic
                    // link, or when the path is not a directory.
                    File canonicalFile2 = new File(new File(getModelDir().getCanonicalFile(), tv.modelId), tv.version);
                    boolean allValid = false;
                    check: {
                        if (Intrinsics.areEqual(canonicalFile.getPath(), canonicalFile2.getAbsolutePath()) && canonicalFile.isDirectory()) {
                            Iterable<ModelFile> iterable = (Iterable) tv.requiredFiles;
                            // An empty requiredFiles collection skips the loop, so an existing
                            // directory alone counts as installed.
                            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                for (ModelFile modelFile : iterable) {
                                    // Each required file must resolve canonically to the same path
                                    // it has when written plainly, must sit strictly under the
                                    // version directory, must be a regular file, and must match
                                    // the recorded size and SHA-256. The first failure stops the
                                    // checks and marks the model as not installed.
                                    File canonicalFile3 = new File(canonicalFile, modelFile.path).getCanonicalFile();
                                    if (Intrinsics.areEqual(canonicalFile3.getPath(), new File(canonicalFile, modelFile.path).getAbsolutePath())) {
                                        String path = canonicalFile3.getPath();
                                        if (StringExtensions.startsWith(path, canonicalFile.getPath() + File.separator, false) && canonicalFile3.isFile() && canonicalFile3.length() == modelFile.size && sha256Of(canonicalFile3).equals(modelFile.sha256)) {
                                            continue;
                                        }
                                    }
                                    break check;
                                }
                            }
                            allValid = true;
                        }
                    }
                    failureResult = allValid;
                } catch (Throwable th) {
                    failureResult = new FailureResult(th);
                }
                // Any exception during the check, such as an I/O error or a missing hash
                // algorithm, is stored as false and cached like a normal failed check.
                if (failureResult instanceof FailureResult) {
                    failureResult = Boolean.FALSE;
                }
                tv.installed = (Boolean) failureResult;
                installed = (Boolean) failureResult;
            }
        }
        return installed;
    }

    /**
     * Returns null when the model is not installed. Otherwise it builds a DbStatement holding the
     * id, version, directory and a ModelManifest filled from the request's manifest JSON plus
     * fixed settings. Checked exceptions from the JSON calls are rethrown unchanged through
     * sneakyThrow.
     */
    public final DbStatement toModelInfo(ModelRequest tv) {
        try {
            Set setL0;
            SpeechModelRegistry speechModelRegistry = this;
            String str = tv.version;
            String str2 = tv.modelId;
            List list = tv.requiredFiles;
            JSONObject jSONObject = tv.manifest;
            if (!speechModelRegistry.isInstalled(tv)) {
                return null;
            }
            String str3 = tv.kind;
            // Only a language model, which has a null kind, lists supported languages; base
            // resources get an empty set.
            if (str3 == null) {
                JSONArray jSONArrayJ = jSONObject.getJSONArray("supportedLanguages");
                Selector selectorH = ClampUtil.until(0, jSONArrayJ.length());
                ArrayList arrayList = new ArrayList(ArrayListUtil.sizeOrDefault(selectorH, 10));
                Iterator it = selectorH.iterator();
                while (((RangeIterator) it).hasNext) {
                    arrayList.add(jSONArrayJ.getString(((IntValueIterator) it).nextInt()));
                }
                setL0 = CollectionUtils.toSet(arrayList);
            } else {
                setL0 = EmptySet.INSTANCE;
            }
            JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("lidCalibration");
            // Calibration is optional and is built only when a lidCalibration object is present,
            // and then both its version and temperature are required.
            LidCalibration lidCalibration = jSONObjectOptJSONObject != null ? new LidCalibration(Objects.requireNonNull(jSONObjectOptJSONObject.getString("version")), jSONObjectOptJSONObject.getDouble("temperature")) : null;
            // The runtime label is chosen from the kind: one label for "LID", one for "NLP", and a
            // zipformer label for a language model.
            String str4 = Intrinsics.areEqual(str3, "LID") ? "onnxruntime-ecapa-voxlingua107" : Intrinsics.areEqual(str3, "NLP") ? "onnxruntime-punct-cap-seg" : "sherpa-onnx-zipformer";
            File fileResolveModelFile = speechModelRegistry.resolveModelFile(tv);
            String string = jSONObject.getString("engineKind");
            // Maps each required file path to its size, with a starting capacity of at least 16; a
            // repeated path keeps the last value.
            LinkedHashMap linkedHashMap = new LinkedHashMap(ScoreMapFactory.mapCapacity(ArrayListUtil.sizeOrDefault((Iterable) list, 10)) < 16 ? 16 : ScoreMapFactory.mapCapacity(ArrayListUtil.sizeOrDefault((Iterable) list, 10)));
            for (Object obj : (Iterable) list) {
                linkedHashMap.put(((ModelFile) obj).path, Long.valueOf(((ModelFile) obj).size));
            }
            Set setH = Collections2.setOf("arm64-v8a");
            Set setH2 = Collections2.setOf("greedy_search");
            boolean zA = Intrinsics.areEqual(str3, null);
            // Only an LID model reads its score meaning from the manifest; valueOf throws if the
            // name is not a ScoreSemantics constant. Every other model uses PROBABILITY.
            ScoreSemantics scoreSemanticsValueOf = Intrinsics.areEqual(str3, "LID") ? ScoreSemantics.valueOf(jSONObject.getString("lidScoreSemantics")) : ScoreSemantics.PROBABILITY;
            int iB = ScoreMapFactory.mapCapacity(ArrayListUtil.sizeOrDefault((Iterable) list, 10));
            if (iB < 16) {
                iB = 16;
            }
            LinkedHashMap linkedHashMap2 = new LinkedHashMap(iB);
            for (Object obj2 : (Iterable) list) {
                linkedHashMap2.put(((ModelFile) obj2).path, ((ModelFile) obj2).sha256);
            }
            // The boolean passed after the two fixed sets is true only for a language model.
            return new DbStatement(str2, str, fileResolveModelFile, new ModelManifest(str2, str, setL0, EmptyMap.INSTANCE, string, linkedHashMap, setH, setH2, zA, false, false, "C", 30000L, 60L, 536870912L, str4, "UNVERIFIED", scoreSemanticsValueOf, lidCalibration, linkedHashMap2));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * 释放模型引用（不删除文件）
     */
    public final void releaseModels(List list) {
        // A key that reaches zero is removed, and so is a key that was never retained, because 0 -
        // 1 is not above zero. No file on disk is touched.
        synchronized (this.countLock) {
            for (ModelRequest tv : (List<ModelRequest>) list) {
                String strA = tv.refKey();
                Integer num = (Integer) this.refCounts.get(strA);
                int iIntValue = (num != null ? num.intValue() : 0) - 1;
                if (iIntValue > 0) {
                    this.refCounts.put(strA, Integer.valueOf(iIntValue));
                } else {
                    this.refCounts.remove(strA);
                }
            }
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
