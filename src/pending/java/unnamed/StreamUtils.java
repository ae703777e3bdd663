/*
 * Static helpers for streams. createChannel reads a mask to fill defaulted arguments, then picks a
 * channel type from the capacity and overflow policy. subscribeEmpty attaches a subscriber that
 * ignores values.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class StreamUtils
{
    /**
     * Mask bits: 1 forces capacity 0, 2 forces SUSPEND, 4 clears the undelivered-element callback.
     * With i = 7, all three are replaced.
     */
    public static Channel2 createChannel( int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int i )
    {
        if ( ( i & 1 ) != 0 )
        {
            capacity = 0;
        }
        if ( ( i & 2 ) != 0 )
        {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        if ( ( i & 4 ) != 0 )
        {
            onUndeliveredElement = null;
        }
        // With -2 and SUSPEND the result is a Channel2 of the default buffer size; any other
        // policy gives a ConflatedChannel of size 1 with that policy.
        if ( capacity == -2 )
        {
            if ( onBufferOverflow == BufferOverflow.SUSPEND )
            {
                Object obj = Channel2.MARKER;
                capacity = ChannelDefaults.DEFAULT_BUFFER_SIZE;
                return new Channel2( capacity, onUndeliveredElement );
            }
            return new ConflatedChannel( 1, onBufferOverflow, onUndeliveredElement );
        }
        else if ( capacity == -1 )
        {
            // Capacity -1 is only valid with SUSPEND and yields a size-1 channel that drops the
            // oldest element.
            if ( onBufferOverflow == BufferOverflow.SUSPEND )
            {
                BufferOverflow dropOldest = BufferOverflow.DROP_OLDEST;
                return new ConflatedChannel( 1, dropOldest, onUndeliveredElement );
            }
            // Reports the illegal argument; the null below is returned only if that call comes
            // back.
            CaseDispatcher.throwIllegalArgument( "CONFLATED capacity cannot be used with non-default onBufferOverflow" );
            return null;
        }
        else if ( capacity == 0 )
        {
            // With capacity 0 and SUSPEND the result is a Channel2 of size 0; any other policy
            // needs a ConflatedChannel of size 1 instead.
            if ( onBufferOverflow == BufferOverflow.SUSPEND )
            {
                return new Channel2( 0, onUndeliveredElement );
            }
            return new ConflatedChannel( 1, onBufferOverflow, onUndeliveredElement );
        }
        else if ( capacity != Integer.MAX_VALUE )
        {
            // Any other capacity below the maximum keeps its size; only the overflow policy picks
            // the class.
            if ( onBufferOverflow == BufferOverflow.SUSPEND )
            {
                return new Channel2( capacity, onUndeliveredElement );
            }
            return new ConflatedChannel( capacity, onBufferOverflow, onUndeliveredElement );
        }
        else
        {
            // Integer.MAX_VALUE always gives a Channel2, whatever the overflow policy.
            return new Channel2( Integer.MAX_VALUE, onUndeliveredElement );
        }
    }

    /**
     * Values, completion and errors are all ignored, with errors going to the missing-handler
     * function. The returned subscriber lets the caller cancel.
     */
    public static CallbackSubscriber subscribeEmpty( DataSubscriber source )
    {
        RequestMaxConsumer emptyConsumer = RequestMaxConsumer.INSTANCE;
        ObjectHelper.requireNonNull( emptyConsumer, "onSubscribe is null" );
        CallbackSubscriber subscriber = new CallbackSubscriber( Functions.EMPTY_CONSUMER, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, emptyConsumer );
        source.subscribe( subscriber );
        return subscriber;
    }
}
