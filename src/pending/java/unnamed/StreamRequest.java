/*
 * Immutable request describing a list of streams together with parameter and metadata maps,
 * interceptors, an optional template and an input context. The second constructor fills defaults
 * from a bit mask.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StreamRequest {
    public final InputRequest context;
    public final List interceptors;
    public final Map metadata;
    public final Map parameters;
    public final RequestTemplate template;
    public final List streams;

    public StreamRequest(List streams, Map parameters, Map metadata, List interceptors, RequestTemplate template, InputRequest inputRequest) {
        // Calling getClass throws NullPointerException for a null parameter, metadata or
        // interceptor argument. The streams argument is not checked.
        parameters.getClass();
        metadata.getClass();
        interceptors.getClass();
        this.streams = streams;
        this.parameters = parameters;
        this.metadata = metadata;
        this.interceptors = interceptors;
        this.template = template;
        this.context = inputRequest;
    }

    /**
     * Mask bits select defaults: 2 gives empty parameters, 4 empty metadata, 8 empty interceptors,
     * 16 a null template. For example, i = 6 ignores both maps. The context is always null.
     */
    public StreamRequest(List list, LinkedHashMap linkedHashMap, LinkedHashMap linkedHashMap2, ArrayList arrayList, RequestTemplate template, int i) {
        this(list, (i & 2) != 0 ? EmptyMap.INSTANCE : linkedHashMap, (i & 4) != 0 ? EmptyMap.INSTANCE : linkedHashMap2, (i & 8) != 0 ? EmptyResult.INSTANCE : arrayList, (i & 16) != 0 ? null : template, null);
    }

    public final String toString() {
        RequestTemplate requestTemplate = this.template;
        // When there is no template, its part is left out of the text.
        String str = requestTemplate == null ? "" : ", template=" + RequestTemplate.describe(requestTemplate.value);
        return "Request(streams=" + this.streams + str + ")@" + Integer.toHexString(hashCode());
    }
}
