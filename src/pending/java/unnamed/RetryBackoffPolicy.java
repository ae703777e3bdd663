/*
 * One class serves several unrelated jobs, each reading the three fields in its own way, so the
 * constructor used decides which methods make sense. The exception constructor classifies a
 * failure and measures the time elapsed since a start. The mode-6 constructor sets up line-by-line
 * parsing of CRLF-terminated messages through parseLine and readCrLfLine. The mode-5 constructor,
 * recordResponse, computeBackoff and canRetry form an HTTP backoff gate over a shared
 * CacheFreshnessChecker. The scheduler constructor feeds convert, which delays a Single by the
 * stored integer in milliseconds.
 */
package unnamed;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RetryBackoffPolicy implements Converter {
    /**
     * Depending on the constructor this holds a failure class (0 to 2), a parser state (1 to 3), a
     * consecutive-failure count or a delay in ms.
     */
    public int exponentialBackoff;
    public Object servicePolicyState;
    /**
     * Elapsed ms, the pending content length, or the wall-clock time before which canRetry returns
     * false, depending on use.
     */
    public long nextRequestWaitMillis;

    public RetryBackoffPolicy(long startTime, Exception e) {
        // Elapsed time on the monotonic clock; e.g. a start of 1000 with the clock now at 4500
        // gives 3500.
        this.nextRequestWaitMillis = SystemClock.elapsedRealtime() - startTime;
        if (e instanceof ServiceException) {
            this.servicePolicyState = e;
            this.exponentialBackoff = 2;
        } else if (e instanceof WrappedException4) {
            Throwable cause = e.getCause();
            this.servicePolicyState = cause != null ? cause : e;
            Object obj = this.servicePolicyState;
            if (obj instanceof ServiceResponseException) {
                this.exponentialBackoff = 2;
            } else if (obj instanceof IllegalArgumentException) {
                this.exponentialBackoff = 1;
            } else {
                this.exponentialBackoff = 0;
            }
        } else {
            this.servicePolicyState = e;
            this.exponentialBackoff = 0;
        }
    }

    /** 解析一行以 CRLF 结尾的报文；一条消息读完时返回已收集的全部行，否则返回 null。 */
    public ImmutableSet parseLine(byte[] line) throws ParseException2 {
        // The state object must be the list set up by mode 6; each line is appended to it until a
        // message completes.
        ArrayList previousEnteredStates = (ArrayList) this.servicePolicyState;

        // line 必须以 CRLF 结尾。
        Preconditions4.checkArgument(line.length >= 2 && line[line.length - 2] == '\r' && line[line.length - 1] == '\n');

        // The trailing CR LF is dropped before decoding; e.g. a 9-byte line keeps only its first 7
        // bytes.
        String stringLine = new String(line, 0, line.length - 2, RtspMessageChannel.UTF_8_CHARSET);

        // The line is stored before the state check, so in state 1 even lines that are neither
        // request nor status lines stay in the list.
        previousEnteredStates.add(stringLine);

        switch (this.exponentialBackoff) {
            case 1:
                // State 1 waits for a request or status line, and only such a line moves parsing
                // to header state 2.
                if (!NptPatternHolder.REQUEST_LINE_PATTERN.matcher(stringLine).matches()
                        && !NptPatternHolder.STATUS_LINE_PATTERN.matcher(stringLine).matches()) {
                    break;
                }
                this.exponentialBackoff = 2;
                break;
            case 2:
                long npt;
                try {
                    // Each header line is scanned for a content length; a numeric match replaces
                    // the stored length, a non-numeric one is reported as a parse error for this
                    // line, and a line without one leaves the length as it was.
                    Matcher headerMatcher = NptPatternHolder.CONTENT_LENGTH_PATTERN.matcher(stringLine);
                    if (headerMatcher.find()) {
                        String investigateNptString = headerMatcher.group(1);
                        investigateNptString.getClass();
                        npt = Long.parseLong(investigateNptString);
                    } else {
                        npt = -1;
                    }
                } catch (NumberFormatException e) {
                    throw ParseException2.forLine(stringLine, e);
                }
                if (npt != -1) {
                    this.nextRequestWaitMillis = npt;
                }
                // An empty line ends the headers: with a positive content length the parser moves
                // to state 3, otherwise it returns the collected lines, clears the list and resets
                // to state 1 with length 0.
                if (stringLine.isEmpty()) {
                    if (this.nextRequestWaitMillis > 0) {
                        this.exponentialBackoff = 3;
                        break;
                    }
                    ImmutableSet lines =
                            ImmutableSet.copyOf(previousEnteredStates);
                    previousEnteredStates.clear();
                    this.exponentialBackoff = 1;
                    this.nextRequestWaitMillis = 0;
                    return lines;
                }
                break;
            default:
                // Any other state, 3 included, is reported as unexpected.
                Logger4.throwUnexpectedState();
                break;
        }

        return null;
    }

    public RetryBackoffPolicy(BluetoothController scheduler,
            int initialRequestState,
            long nextRequestWaitMillis) {
        this.servicePolicyState = scheduler;
        this.exponentialBackoff = initialRequestState;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public Observable convert(Single single) {
        // Here the integer field is the delay, widened to long; e.g. 250 delays subscription by a
        // 250 ms timer on the controller's scheduler.
        long retryInMillis = this.exponentialBackoff;
        Scheduler scheduler = (Scheduler) ((BluetoothController) this.servicePolicyState).scheduler;

        ObservableCallable initialObs = single.delaySubscription(
                Single.timer(retryInMillis, TimeUnit.MILLISECONDS, scheduler));

        Mapper mapper =
                new Mapper(this, 11);

        return new ObservableOperator(initialObs, mapper, 4);

    }

    public synchronized boolean canRetry() {
        // Zero failures allow a retry at once; otherwise the wall clock must have passed
        // nextRequestWaitMillis.
        if (this.exponentialBackoff == 0) {
            return true;
        }
        CacheFreshnessChecker backoff =
                (CacheFreshnessChecker) this.servicePolicyState;
        // The clock object is only null-checked; the time itself comes from
        // System.currentTimeMillis.
        backoff.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis > this.nextRequestWaitMillis;
    }

    public synchronized void reset() {
        this.exponentialBackoff = 0;
    }

    public RetryBackoffPolicy(int mode, boolean flag) {
        switch (mode) {
            case 5:
                {
                    // The clock and freshness checker are created on first use and then shared, so
                    // every mode-5 policy gates on the same instances.
                    if (DefaultClock.instance == null) {
                        Pattern keyPattern = CacheFreshnessChecker.KEY_PATTERN;
                        DefaultClock.instance = new DefaultClock(29);
                    }
                    DefaultClock clock = DefaultClock.instance;
                    if (CacheFreshnessChecker.instance == null) {
                        CacheFreshnessChecker.instance = new CacheFreshnessChecker(clock);
                    }
                    this.servicePolicyState = CacheFreshnessChecker.instance;
                    return;
                }
            case 6:
                // Mode 6 prepares the parser: an empty line list and state 1, waiting for a start
                // line.
                this.servicePolicyState = new ArrayList<>();
                this.exponentialBackoff = 1;
                return;
            default:
                // Other modes store a plain Object and the smallest long as the wait time.
                this.servicePolicyState = new Object();
                this.nextRequestWaitMillis = Long.MIN_VALUE;
                return;
        }
    }

    public RetryBackoffPolicy() {}

    public synchronized void recordResponse(int responseCode) {
        // Any 2xx, 401 or 404 clears the failure count; every other code raises it and sets the
        // next allowed time to now plus the computed backoff.
        if ((responseCode >= 200 && responseCode < 300)
                || (responseCode == 401)
                || (responseCode == 404)) {
            reset();
        } else {
            this.exponentialBackoff++;
            // The count is raised first, so the first failure computes with exponent 1: 2 ms plus
            // up to 999 ms of jitter.
            long backoff = computeBackoff(responseCode);
            CacheFreshnessChecker clock =
                    (CacheFreshnessChecker) this.servicePolicyState;
            clock.clock.getClass();
            long backoffTime = System.currentTimeMillis() + backoff;
            this.nextRequestWaitMillis = backoffTime;
        }
    }

    public RetryBackoffPolicy(int statePolicyState,
            URL response,
            long jobInfoSchedulerManager) {
        this.exponentialBackoff = statePolicyState;
        this.servicePolicyState = response;
        this.nextRequestWaitMillis = jobInfoSchedulerManager;
    }

    public synchronized long computeBackoff(int statusCode) {
        boolean isRetryable =
                statusCode == 429 || (statusCode >= 500 && statusCode < 600);
        long newNextWaitTime;
        if (isRetryable) {
            // Retryable codes, 429 and 5xx, wait 2^count ms plus a random 0 to 999 ms; e.g. a
            // count of 10 gives 1024 ms plus jitter.
            double pow = Math.pow(2.0, this.exponentialBackoff);
            CacheFreshnessChecker clock =
                    (CacheFreshnessChecker) this.servicePolicyState;
            clock.getClass();
            long mills = (long) (Math.random() * 1000.0);

            double randomMs = pow + mills;

            // The wait is capped at 1,800,000 ms, thirty minutes; despite the name the value is in
            // ms, since recordResponse adds it to currentTimeMillis.
            double backOffSeconds = Math.min(randomMs, 1.8E06);
            newNextWaitTime = (long) backOffSeconds;
        } else {
            // 遇到不可重试的错误，我们等待最长间隔。
            newNextWaitTime =
                    86400000L;
        }
        // The non-retryable wait of 86,400,000 ms is one day.
        return newNextWaitTime;
    }

    public static byte[] readCrLfLine(byte firstByte, DataInputStream in) throws IOException {

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // Starts from the byte already read plus one more, then slides a two-byte window until it
        // holds CR LF, writing every byte, terminator included; a stream that ends first makes
        // readByte throw EOFException.
        byte[] currentKey = new byte[] {firstByte, in.readByte()};
        output.write(currentKey);
        while (currentKey[0] != '\r' || currentKey[1] != '\n') {
            currentKey[0] = currentKey[1];
            currentKey[1] = in.readByte();
            output.write(currentKey[1]);
        }
        return output.toByteArray();
    }
}
