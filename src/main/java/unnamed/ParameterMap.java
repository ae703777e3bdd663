package unnamed;

import java.util.LinkedHashMap;

/**
 * A JSON object's members by name: the parameters of a received info message
 * (bean.ImInfoReceiveInfo's MtcImParametersKey), as Gson reads the notification's object into it.
 * Body lost; written from its sites (the bean's field; the ad code that puts and gets members of
 * the same type stays out of the build).
 */
public class ParameterMap extends LinkedHashMap<String, Object> {
}
