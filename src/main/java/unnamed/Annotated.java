package unnamed;

import java.util.List;

// Interface indicating that a type can provide annotations.
public interface Annotated {

    List getAnnotations();
}
