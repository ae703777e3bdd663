package unnamed;

/**
 * What doodle.DoodleLayout is to the doodle screens that host it (the type it implements); no
 * member of it is called through this type.
 */
public interface DoodleHost {
}
