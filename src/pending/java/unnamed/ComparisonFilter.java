/*
 * Tests a node's sibling index against a fixed threshold with one of three comparisons chosen by
 * comparisonType: 0 for equal, 1 for greater, and any other value for less, where the node must
 * also differ from the first argument.
 */
package unnamed;

public final class ComparisonFilter extends QueryCondition
{

    public final int threshold;
    public final int comparisonType;

    public ComparisonFilter(int threshold, int comparisonType)
    {
        this.comparisonType = comparisonType;
        this.threshold = threshold;
    }

    @Override
    public final boolean matches(DocumentNode elementA, DocumentNode elementB)
    {
        boolean matching = false;
        int comparisonType = this.comparisonType;
        int value = this.threshold;

        // For example, threshold 2 with type 1 matches a node at sibling index 3 but not one at 2;
        // with type 5, index 1 matches unless elementA and elementB are the same node.
        switch(comparisonType)
        {
            case 0:
                if (elementB.siblingIndex() == value)
                {
                    matching = true;
                }
                break;
            case 1:
                if (elementB.siblingIndex() > value)
                {
                    matching = true;
                }
                break;
            default:
                if (elementA != elementB && elementB.siblingIndex() < value)
                {
                    return true;
                }

                return false;
        }

        return matching;
    }

    @Override
    public final String toString()
    {
        String text;
        switch(this.comparisonType)
        {
            case 0:
                text = String.format("", Integer.valueOf(this.threshold));
                break;
            case 1:
                text = String.format("", Integer.valueOf(this.threshold));
                break;
            default:
                text = String.format("", Integer.valueOf(this.threshold));
        }

        return text;
    }
}
