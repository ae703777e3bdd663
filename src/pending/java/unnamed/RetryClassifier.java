/*
 * Classifies a failure report, made of a status code and an optional throwable, as a numeric error
 * code and as a retry category. Both walk the throwable's cause chain. getErrorCode tries a domain
 * code first, then maps network exception types to fixed negative codes. getRetryType lets a
 * positive status code decide alone; otherwise it sorts the chain into backup, primary or no
 * retry.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.SSLException;
import kotlin.collections.ArraysKt;

public abstract class RetryClassifier {

    public static final Set<Integer> SERVER_ERROR_CODES = ByteUtil.toSet(new Integer[]{500, 502, 503, 504});
    public static final Set<Integer> CLIENT_ERROR_CODES = ByteUtil.toSet(new Integer[]{400, 401, 403, 404, 405});

    /**
     * Returns the throwable followed by its causes, outermost first, and null gives an empty list.
     * An identity set stops the walk at the first throwable seen twice, so a cyclic cause chain
     * ends instead of looping.
     */
    public static List<Throwable> getCauseChain(Throwable th) {
        if (th == null) {
            return EmptyList.INSTANCE;
        }
        Set hashSet = Collections.newSetFromMap(new IdentityHashMap());
        ArrayList arrayList = new ArrayList();
        while (th != null && hashSet.add(th)) {
            arrayList.add(th);
            th = th.getCause();
        }
        return arrayList;
    }

    public static int getErrorCode(Notification2 retryable) {
        int code = retryable.code;
        Throwable throwable = retryable.throwable;
        // A positive code with no throwable is returned as is.
        if (throwable == null && code > 0) {
            return code;
        }
        List<Throwable> throwables = getCauseChain(throwable);
        ArrayList x = new ArrayList();
        for (Object obj : throwables) {
            if (obj instanceof DomainException) {
                x.add(obj);
            }
        }
        // The first DomainException in the chain wins, unless it carries -199, the same value
        // returned when nothing matches.
        DomainException domainException = (DomainException) CollectionUtils.firstOrNull(x);
        if (domainException != null) {
            int errorCode = domainException.errorCode;
            if (errorCode != -199) {
                return errorCode;
            }
        }

        // Each type is searched across the whole chain before the next type is tried. So the order
        // of these loops, not position in the chain, sets precedence: a timeout deep in the chain
        // beats an unknown host at its head.
        for (Throwable next : throwables) {
            if (next instanceof SocketTimeoutException) {
                return -167;
            }
        }
        for (Throwable next : throwables) {
            if (next instanceof UnknownHostException) {
                return -163;
            }
        }
        for (Throwable next : throwables) {
            if (next instanceof ConnectException) {
                return -164;
            }
        }
        for (Throwable next : throwables) {
            if ((next instanceof SSLException) || (next instanceof CertificateException)) {
                return -166;
            }
        }
        for (Throwable next : throwables) {
            // For example, a SocketException with message "Connection reset by peer" passes none
            // of the earlier tests. Lowercased, its text contains "connection reset", which gives
            // -162.
            if ((next instanceof EOFException) || isConnectionLost(next)) {
                return -162;
            }
        }

        // A positive code is used only when nothing in the chain matched.
        if (code > 0) {
            return code;
        }
        return -199;
    }

    /**
     * Only IOExceptions with a message count. The first phrase list applies to SocketExceptions
     * only, the second to any IOException.
     */
    public static boolean isConnectionLost(Throwable th) {
        if (!(th instanceof IOException)) {
            return false;
        }
        String message = th.getMessage();
        if (message == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the default locale.
        String lowerCase = message.toLowerCase(Locale.ROOT);
        if (th instanceof SocketException) {
            Iterable phrases = (Iterable) ArraysKt.asList(
                    new String[]{"connection reset", "connection abort", "broken pipe", "connection closed"});
            for (Object phrase : phrases) {
                if (StringSearch.contains(lowerCase, (CharSequence) phrase, false)) {
                    return true;
                }
            }
        }
        Iterable phrases = (Iterable) ArraysKt.asList(
                new String[]{"stream was reset", "network connection lost", "unexpected end of stream"});
        for (Object phrase : phrases) {
            if (StringSearch.contains(lowerCase, (CharSequence) phrase, false)) {
                return true;
            }
        }
        return false;
    }

    public static RetryType getRetryType(Notification2 retryable) {
        int code = retryable.code;
        // A positive code decides alone and the throwable is never examined: 503 gives PRIMARY,
        // 404 gives NONE.
        if (code > 0) {
            if (SERVER_ERROR_CODES.contains(code)) {
                return RetryType.PRIMARY;
            }
            return RetryType.NONE;
        }
        List<Throwable> causeChain = getCauseChain(retryable.throwable);
        for (Throwable next : causeChain) {
            // A domain code of -110 anywhere in the chain blocks a retry before any type checks.
            if (next instanceof DomainException && ((DomainException) next).errorCode == -110) {
                return RetryType.NONE;
            }
        }
        for (Throwable next2 : causeChain) {
            // These types, found anywhere in the chain, take the backup route ahead of the timeout
            // and lost-connection cases below.
            if (next2 instanceof UnknownHostException || next2 instanceof ConnectException
                    || next2 instanceof SSLException || next2 instanceof CertificateException) {
                return RetryType.BACKUP;
            }
        }
        for (Throwable next3 : causeChain) {
            if (next3 instanceof SocketTimeoutException || next3 instanceof EOFException || isConnectionLost(next3)) {
                return RetryType.PRIMARY;
            }
        }
        return RetryType.NONE;
    }
}
