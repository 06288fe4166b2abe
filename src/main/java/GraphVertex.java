/**
 * Represents one vertex in a simple graph structure.
 */
class GraphVertex
{
    public String label;
    /**
     * DataGenerator sets x and y as fractions between 0.05 and 0.95.
     */
    public double x;
    public double y;
}
