package unnamed;

public interface Tagged extends TaggedBase {
}
