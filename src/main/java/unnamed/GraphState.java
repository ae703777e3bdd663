/*
 * Labeled value with two shared graph states, each built by passing its label string to the
 * LabeledValue constructor.
 */
package unnamed;

public final class GraphState extends LabeledValue {
    public static final GraphState STARTED = new GraphState("GRAPH_STARTED");
    public static final GraphState STARTING = new GraphState("GRAPH_STARTING");

    public GraphState(String label) {
        super(label);
    }

}
