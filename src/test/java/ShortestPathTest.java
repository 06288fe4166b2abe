/*
 * Runs ShortestPath_DynamicProgramming through its window while copying System.out into a buffer.
 * It checks the finished distance table against the test's own relaxation and the printed path
 * from 0 to 1. It also checks New Data after a completed run, and getPath on a hand-built table of
 * intermediate vertices.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import sun.reflect.ReflectionFactory;

import org.junit.jupiter.api.Test;

class ShortestPathTest
{
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** Starts the program, then makes a new graph of that many vertices through the window. */
    private Program start(String problemSize)
    {
        PrintStream console = System.out;
        // Each byte printed goes both into the buffer and on to the previous console, so output
        // stays visible while it can be searched.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) { printed.write(b); console.write(b); }
        }, true));
        Program program = new Program(() -> ShortestPath_DynamicProgramming.main(new String[0]));
        chooseSizeAndPressNewData(program, problemSize);
        return program;
    }

    private void chooseSizeAndPressNewData(Program program, String problemSize)
    {
        Program.onEventThread(() -> program.find(JComboBox.class).setSelectedItem(problemSize));
        program.press("New Data");
    }

    private Graph graph(Program program)
    {
        // Structure 0 keeps its graph in a private field named graph, which is read by reflection.
        return (Graph)Program.field(program.shown(0), "graph");
    }

    @Test
    void finishFindsTheShortestPaths()
    {
        Program program = start("5");
        assertTrue(program.code().contains("public double leastCost(Graph graph, int v1, int v2) {"));
        int[][] weights = graph(program).weights;
        int n = weights.length;
        int[][] expected = new int[n][];
        for (int i = 0; i < n; i++) expected[i] = weights[i].clone();
        // Each round relaxes every pair i, j through every vertex m by one more direct edge, so n
        // rounds cover paths of up to n + 1 edges, enough for any simple path.
        for (int round = 0; round < n; round++)
            for (int i = 0; i < n; i++)
                for (int j = 0; j < n; j++)
                    for (int m = 0; m < n; m++)
                        expected[i][j] = Math.min(expected[i][j], expected[i][m] + weights[m][j]);

        program.press("\u25BA\u258C");
        JDialog completed = program.completed();
        // Structure 1 shows the distance table in its array field, which must equal the expected
        // table cell for cell.
        int[][] D = (int[][])Program.field(program.shown(1), "array");
        assertArrayEquals(expected, D);
        // The printed path is a comma-separated list of vertices after the fixed prefix. Its
        // summed edge weights must equal D[0][1], and it must start at 0 and end at 1.
        Matcher line = Pattern.compile("Shortest Path from 0 to 1 is: ([0-9,]+)").matcher(printed.toString());
        assertTrue(line.find(), printed.toString());
        int[] path = Arrays.stream(line.group(1).split(",")).mapToInt(Integer::parseInt).toArray();
        int length = 0;
        for (int j = 1; j < path.length; j++) length += weights[path[j - 1]][path[j]];
        assertEquals(0, path[0]);
        assertEquals(1, path[path.length - 1]);
        assertEquals(D[0][1], length);
        program.dismiss(completed);
    }

    @Test
    void newDataAfterAFinishedRunShowsAGraphOfTheChosenSize()
    {
        Program program = start("4");
        program.press("\u25BA\u258C");
        program.dismiss(program.completed());

        chooseSizeAndPressNewData(program, "5");
        assertEquals(5, graph(program).vertices.length);
        assertTrue(program.highlighted(1) && !program.highlighted(21));
    }

    @Test
    void getPathListsTheVerticesThroughTheIntermediateOnes() throws Exception
    {
        // Makes an instance without running any of ShortestPath_DynamicProgramming's own
        // constructors, so that getPath can be called on its own.
        ShortestPath_DynamicProgramming program = (ShortestPath_DynamicProgramming)
                ReflectionFactory.getReflectionFactory().newConstructorForSerialization(
                        ShortestPath_DynamicProgramming.class, Object.class.getDeclaredConstructor()).newInstance();
        int[][] path = new int[5][5];
        // Here -1 means the pair is joined directly and any other value names an intermediate
        // vertex.
        for (int[] row : path) Arrays.fill(row, -1);
        path[0][4] = 2;
        path[0][2] = 1;
        path[2][4] = 3;
        assertEquals("3,1", program.getPath(path, 3, 1));
        assertEquals("0,1,2", program.getPath(path, 0, 2));
        // (0, 4) goes through 2, splitting into (0, 2) via 1 and (2, 4) via 3, which joins to
        // 0,1,2,3,4 with 2 appearing once; (3, 1) is direct.
        assertEquals("0,1,2,3,4", program.getPath(path, 0, 4));
    }
}
