/*
 * Holds a single string label in a final field.
 */
package unnamed;

public final class Label {
  public final String m_label;

  public Label(String label) {
    m_label = label;
  }
}
