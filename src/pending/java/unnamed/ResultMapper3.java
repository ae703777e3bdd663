/*
 * Adapts one of several Kotlin function objects to MapFunction, with the behavior of apply chosen
 * by an integer kind fixed at construction. apply rejects a null argument, invokes the wrapped
 * function, and either casts the result to the type that kind expects or discards it and returns
 * Boolean.TRUE. Kind and function must agree: a mismatched function type is not caught when the
 * object is built, only as a ClassCastException on the first apply.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.http.model.moment.CommentBean;
import com.zenrimex.cyvabex.http.model.moment.MomentBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ResultMapper3 implements MapFunction {
    /**
     * Selects the branch in apply: 0 to 28 have their own cases, and every other value, negative
     * ones included, takes the default branch.
     */
    public final int kind;
    /**
     * Held untyped; each branch casts it to ApiResponseMapper, ApiCallHandler, Callback22 or plain
     * Function1 according to kind.
     */
    public final Function1 function;

    public ResultMapper3(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    // Each kind casts the wrapped function to its concrete type and casts its result.
    @Override
    public final Object apply(Object t) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 0: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                // getClass() throws NullPointerException for a null input, and every branch does
                // this before invoking, so no wrapped function ever receives null.
                t.getClass();
                // The cast only checks the returned object's type; a null result passes through
                // unchanged as null.
                return (List) mapper.invoke(t);
            }
            case 1: {
                // Kinds 1 and 13 expect a request function (ApiRequestFactory's branches, un-merged at their sites), and kinds 0 to 19 other than these
                // expect an ApiResponseMapper.
                Function1 factory = (Function1) function;
                t.getClass();
                return (ReactiveStream) factory.invoke(t);
            }
            case 2: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                // The function's result is dropped; kinds 2, 7, 12, 20 and 23 all return
                // Boolean.TRUE, so these kinds never yield null.
                mapper.invoke(t);
                return Boolean.TRUE;
            }
            case 3: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (ReactiveStream) mapper.invoke(t);
            }
            case 4: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (String) mapper.invoke(t);
            }
            case 5: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (ReactiveStream) mapper.invoke(t);
            }
            case 6: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (ReactiveStream) mapper.invoke(t);
            }
            case 7: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                mapper.invoke(t);
                return Boolean.TRUE;
            }
            case 8: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (ReactiveStream) mapper.invoke(t);
            }
            case 9: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (ReactiveStream) mapper.invoke(t);
            }
            case 10: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (CommentBean) mapper.invoke(t);
            }
            case 11: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (ReactiveStream) mapper.invoke(t);
            }
            case 12: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                mapper.invoke(t);
                return Boolean.TRUE;
            }
            case 13: {
                // Same request-function path as kind 1; whatever the function returns must be a
                // ReactiveStream or null, or the cast throws.
                Function1 factory = (Function1) function;
                t.getClass();
                return (ReactiveStream) factory.invoke(t);
            }
            case 14: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                // Unlike the TRUE-returning kinds, a null result here is returned as null.
                return (Boolean) mapper.invoke(t);
            }
            case 15: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (ReactiveStream) mapper.invoke(t);
            }
            case 16: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (VerifyQRCodeResponse) mapper.invoke(t);
            }
            case 17: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (ReactiveStream) mapper.invoke(t);
            }
            case 18: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (MomentBean) mapper.invoke(t);
            }
            case 19: {
                ApiResponseMapper mapper = (ApiResponseMapper) function;
                t.getClass();
                return (ReactiveStream) mapper.invoke(t);
            }
            case 20: {
                // Kinds 20 to 28 other than 26, and every kind handled by the default branch,
                // expect an ApiCallHandler.
                ApiCallHandler handler = (ApiCallHandler) function;
                t.getClass();
                handler.invoke(t);
                return Boolean.TRUE;
            }
            case 21: {
                ApiCallHandler handler = (ApiCallHandler) function;
                t.getClass();
                return (ReactiveStream) handler.invoke(t);
            }
            case 22: {
                ApiCallHandler handler = (ApiCallHandler) function;
                t.getClass();
                // This cast needs an actual ArrayList: another List implementation fails here,
                // whereas kind 0 accepts any List.
                return (ArrayList) handler.invoke(t);
            }
            case 23: {
                ApiCallHandler handler = (ApiCallHandler) function;
                t.getClass();
                handler.invoke(t);
                return Boolean.TRUE;
            }
            case 24: {
                ApiCallHandler handler = (ApiCallHandler) function;
                t.getClass();
                return (ReactiveStream) handler.invoke(t);
            }
            case 25: {
                ApiCallHandler handler = (ApiCallHandler) function;
                t.getClass();
                return (ResultTuple) handler.invoke(t);
            }
            case 26: {
                // Kind 26 alone expects a Callback22.
                Callback22 callback = (Callback22) function;
                t.getClass();
                return (ReactiveStream) callback.invoke(t);
            }
            case 27: {
                ApiCallHandler handler = (ApiCallHandler) function;
                t.getClass();
                return (Boolean) handler.invoke(t);
            }
            case 28: {
                ApiCallHandler handler = (ApiCallHandler) function;
                t.getClass();
                return (ReactiveStream) handler.invoke(t);
            }
            default: {
                // For example, kind 29 or -1 lands here, and the handler must return a String or
                // null, or a ClassCastException is thrown.
                ApiCallHandler handler = (ApiCallHandler) function;
                t.getClass();
                return (String) handler.invoke(t);
            }
        }
    }
}
