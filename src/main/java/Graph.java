/**
 * Represents a simple graph structure with weighted edges.
 */
class Graph
{

    public GraphVertex[] vertices;       // i-th index is i-th vertex
    public int[][] weights;              // [i][j] is weight of edge from vertex #i to vertex #j

    /**
     * Sets up a graph with n vertices and empty edge weights.
     */
    public Graph(int n)
    {
        weights = new int[n][n];
        vertices = new GraphVertex[n];
        // Every vertex slot is filled, so none is null. Every weight starts at 0, including the
        // diagonal.
        for (int j = 0; j < n; j++)
        {
            vertices[j] = new GraphVertex();
        }
    }

}
