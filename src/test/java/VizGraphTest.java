/*
 * Places four vertices at the pixel corners of a 400 by 400 panel and checks VizGraph's drawing.
 * Vertex colours are sampled 8 pixels above each centre and path colours at edge midpoints, and
 * nearby areas are scanned for label ink. The commands covered are SubV, HV, Path, ILV, Reset, and
 * setGraph with a fifth vertex at the centre.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/** Four vertices at the corners of a square, drawn on a 400 by 400 panel. */
class VizGraphTest
{
    private static final int[][] CORNERS = {{80, 80}, {320, 80}, {320, 320}, {80, 320}};

    private final Drawing drawing = new Drawing(400, 400);
    private final VizGraph graph;

    VizGraphTest()
    {
        graph = new VizGraph("graph", corners(4), drawing.panel);
    }

    /** The first four vertices at the corners, any further one at the centre. */
    private static Graph corners(int n)
    {
        Graph g = new Graph(n);
        for (int v = 0; v < n; v++)
        {
            g.vertices[v].label = "V" + v;
            // Positions are stored as fractions of the panel, so 80 / 400 = 0.2 is drawn back at
            // 80 pixels.
            g.vertices[v].x = v < 4 ? CORNERS[v][0] / 400.0 : 0.5;
            g.vertices[v].y = v < 4 ? CORNERS[v][1] / 400.0 : 0.5;
        }
        return g;
    }

    private Color vertex(int v)
    {
        return drawing.of(graph).at(CORNERS[v][0], CORNERS[v][1] - 8);
    }

    @Test
    void subgraphAndHighlightedVerticesAreColouredUntilReset()
    {
        assertEquals(VizData.ELEMENT_COLOR, vertex(0));
        graph.update("SubV:0,1;HV:2");
        assertEquals(VizData.GROUP_COLOR, vertex(1));
        assertEquals(VizData.SELECTED_COLOR, vertex(2));
        // Vertices 0 and 1 form the subgraph in GROUP_COLOR, vertex 2 is SELECTED_COLOR, and
        // vertex 3, outside the subgraph, is WINDOW_COLOR.
        assertEquals(VizData.WINDOW_COLOR, vertex(3));

        graph.update("Reset");
        assertEquals(VizData.ELEMENT_COLOR, vertex(1));
        assertEquals(VizData.ELEMENT_COLOR, vertex(2));
    }

    @Test
    void eachPathIsDrawnInItsOwnColourUntilReset()
    {
        graph.update("Path:0,1,2;Path:3,0");
        drawing.of(graph);
        // (200, 80) is the midpoint of edge V0-V1 and (320, 200) of V1-V2, both on the first path;
        // (80, 200) is the midpoint of V3-V0, on the second path.
        assertEquals(VizData.GRAPH_PATH_COLOR[0], drawing.at(200, 80));
        assertEquals(VizData.GRAPH_PATH_COLOR[0], drawing.at(320, 200));
        assertEquals(VizData.GRAPH_PATH_COLOR[1], drawing.at(80, 200));

        graph.update("Reset");
        // After Reset the edge is plain black again.
        assertEquals(Color.BLACK, drawing.of(graph).at(200, 80));

        // a path naming no vertex is dropped, and colours repeat past the last one
        graph.update("Path:0,7;Path:0,1;Path:1,2;Path:2,3;Path:3,0");
        assertEquals(VizData.GRAPH_PATH_COLOR[0], drawing.of(graph).at(80, 200));
    }

    @Test
    void vertexLabelsStandBesideTheirVertex()
    {
        assertFalse(drawing.of(graph).inked(330, 330, 350, 350));
        graph.update("ILV:k,2");
        // The label for vertex 2, at (320, 320), is drawn down and to the right, inside x and y
        // 330 to 350.
        assertTrue(drawing.of(graph).inked(330, 330, 350, 350));
        graph.update("ILV:i,1");
        // After an ILV naming vertex 1, nothing is drawn beside vertex 2 any more.
        assertFalse(drawing.of(graph).inked(330, 330, 350, 350));
        graph.update("ILV:j,9");
        assertTrue(drawing.of(graph).inked(90, 332, 110, 350));
    }

    @Test
    void aGraphWithMoreVerticesGivenLaterIsDrawnWhole()
    {
        graph.setGraph(corners(5));
        graph.update("HV:4;ILV:k,4");
        // The fifth vertex sits at the centre, (200, 200), and is sampled 8 pixels above it, at y
        // = 192.
        assertEquals(VizData.SELECTED_COLOR, drawing.of(graph).at(200, 192));
    }
}
