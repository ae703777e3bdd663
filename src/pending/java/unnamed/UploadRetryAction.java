/*
 * Retry logic for an upload that steps through a list of items. Every instance built from the same
 * objects updates the same state, counter and holder. Mode 0 starts an attempt by clearing state.a
 * and putting the item at counter.b into holder.a. Mode 1 maps each error through a mode 2
 * instance. Mode 2 returns an error source to stop, or a TRUE source to retry after advancing
 * counter.b.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class UploadRetryAction implements Function1 {

    public final int mode;
    public final sb9 state;
    public final er7 counter;
    public final List items;
    public final vb9 holder;

    public UploadRetryAction(sb9 state, vb9 holder, List items, er7 counter) {
        this.mode = 0;
        this.state = state;
        this.holder = holder;
        this.items = items;
        this.counter = counter;
    }

    public UploadRetryAction(sb9 state, er7 counter, List items, vb9 holder, int mode) {
        this.mode = mode;
        this.state = state;
        this.counter = counter;
        this.items = items;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object p) {
        int currentIndex;
        switch (this.mode) {
            default:
                sb9 state = this.state;
                er7 counter = this.counter;
                List items = this.items;
                vb9 holder = this.holder;
                Throwable throwable = (Throwable)p;
                String empty = "";
                // Retries only while the network is up and another item is left to try.
                if (state.a || !CDNProviders.isNetworkAvailable() || counter.b >= items.size() - 1) {
                    s48 single2 = s48.o(throwable);
                    return single2;
                }
                // Only the first failure's message is kept in holder.a, and a null message is
                // stored as an empty string.
                if (counter.b == 0) {
                    String message = throwable.getMessage();
                    holder.a = message == null ? empty : message;
                }
                // With three items, counter values 0 and 1 each lead to a retry and advance to 1
                // and 2; at 2 the check above returns the error, so there are at most two retries.
                counter.b = currentIndex = counter.b + 1;
                LogHelper.logWithValue("uploadRetry:", currentIndex, 3, "");
                s48 single = s48.v(Boolean.TRUE);
                return single;
            case 1:
                s48 errors = (s48)p;
                UploadRetryAction retry2 = new UploadRetryAction(this.state, this.counter, this.items, this.holder, 2);
                return errors.q(new FunctionAdapter(6, retry2));
            case 0:
                List list = (List)p;
                this.state.a = false;
                this.holder.a = this.items.get(this.counter.b);
                return nhb.a;
        }
    }
}
