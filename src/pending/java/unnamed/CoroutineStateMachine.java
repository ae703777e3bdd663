/*
 * Keeps the resumable state of one suspending call driven by CoroutineOwner.execute: its label,
 * saved references and the last result passed in on resume.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CoroutineStateMachine extends ContinuationImpl
{

    @Override
    public final Object invokeSuspend( Object obj )
    {
        lastResult = obj;
        // Sets the top bit of label and stores the incoming result before handing this object back
        // to owner.execute.
        label = 0x80000000 | label;
        return owner.execute( this );
    }

    public int label;
    public CoroutineOwner savedOwner;
    public LocalRef firstRef;
    public LocalRef secondRef;
    public LocalRef thirdRef;
    public LocalRef fourthRef;
    public Object lastResult;
    public final CoroutineOwner owner;

    public CoroutineStateMachine( CoroutineOwner coroutineowner, Continuation continuation3 )
    {
        super( continuation3 );
        owner = coroutineowner;
    }
}
