/*
 * Checks the data DataGenerator makes for each structure type and each kind. generate sets the
 * structure type, picks the size in the first combo box and the kind in the second, then asks for
 * new data. Arrays are checked for length, value range, order or mirror symmetry. Graphs are
 * checked for labels, vertex positions and edge weights.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class DataGeneratorTest
{
    private final DataGenerator generator = new DataGenerator(null, new DataVisualization());

    private Object generate(int dataStructure, String problemSize, String typeOfData)
    {
        generator.setDataType(dataStructure);
        Program.all(generator, JComboBox.class).get(0).setSelectedItem(problemSize);
        Program.all(generator, JComboBox.class).get(1).setSelectedItem(typeOfData);
        return generator.getNewData();
    }

    private int[] array(String problemSize, String typeOfData)
    {
        return (int[])generate(DataGenerator.ARRAY_INT_1D, problemSize, typeOfData);
    }

    @Test
    void arraysHaveTheChosenSizeAndKind()
    {
        int[] random = array("20", "Random");
        assertEquals(20, random.length);
        // Random values lie in 0 to 99.
        assertTrue(Arrays.stream(random).allMatch(value -> 0 <= value && value < 100));

        int[] ascending = array("20", "Sorted Ascending");
        int[] descending = array("20", "Sorted Descending");
        for (int j = 1; j < 20; j++)
        {
            assertTrue(ascending[j - 1] < ascending[j], Arrays.toString(ascending));
            // Descending values fall strictly and stay above zero.
            assertTrue(descending[j - 1] > descending[j] && descending[j] > 0, Arrays.toString(descending));
        }

        for (String size : new String[] {"5", "20"})
        {
            int[] symmetric = array(size, "Symmetric");
            int n = symmetric.length;
            for (int j = 0; j < n; j++) assertEquals(symmetric[j], symmetric[n - 1 - j], Arrays.toString(symmetric));
            // Both an odd and an even size are tried. For n = 5 the loop checks j = 1 and 2, so
            // elements 0 < 1 < 2 rise up to the middle, and mirroring gives the rest.
            for (int j = 1; j < (n + 1) / 2; j++) assertTrue(symmetric[j - 1] < symmetric[j], Arrays.toString(symmetric));
        }
    }

    @Test
    void graphsWeighTheirEdgesAndLayTheirVerticesOutByKind()
    {
        Graph random = (Graph)generate(DataGenerator.GRAPH, "15", "Random");
        assertEquals(15, random.vertices.length);
        for (int v = 0; v < 15; v++)
        {
            assertEquals("V" + v, random.vertices[v].label);
            // Random vertices keep their x coordinate in [0.05, 0.95), and each vertex's weight to
            // itself is 0.
            assertTrue(random.vertices[v].x >= 0.05 && random.vertices[v].x < 0.95);
            assertEquals(0, random.weights[v][v]);
        }

        Graph distances = (Graph)generate(DataGenerator.GRAPH, "5", "Sorted Ascending");
        for (int r = 0; r < 5; r++)
            for (int c = 0; c < 5; c++)
            {
                GraphVertex from = distances.vertices[r], to = distances.vertices[c];
                // For graphs, Sorted Ascending weighs each edge as the straight-line distance in
                // the unit square times 100, truncated; vertices 0.3 apart weigh 30.
                assertEquals((int)(Math.hypot(from.x - to.x, from.y - to.y) * 100), distances.weights[r][c]);
            }

        Graph circle = (Graph)generate(DataGenerator.GRAPH, "4", "Symmetric");
        // Symmetric puts the vertices on a circle of radius 0.4 about (0.5, 0.5), starting at
        // (0.9, 0.5) and a quarter turn apart for four vertices.
        double[][] expected = {{0.9, 0.5}, {0.5, 0.9}, {0.1, 0.5}, {0.5, 0.1}};
        for (int v = 0; v < 4; v++)
        {
            assertEquals(expected[v][0], circle.vertices[v].x, 1e-9);
            assertEquals(expected[v][1], circle.vertices[v].y, 1e-9);
        }
    }
}
