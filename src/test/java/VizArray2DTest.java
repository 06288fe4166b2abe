/*
 * Draws a 3 by 3 VizArray2D through Drawing and checks its commands by sampling cell colours and
 * scanning for label ink. It covers HE cell highlights and how a later HE replaces them, ILA and
 * ILL labels, Reset, and setArray with a larger grid.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A 3 by 3 grid on a 500 pixel wide panel: 100 pixel boxes, row r and column c at (100(c+1), 100(r+1)). */
class VizArray2DTest
{
    private final Drawing drawing = new Drawing(500, 500);
    private final VizArray2D grid = new VizArray2D("D", new int[3][3], drawing.panel);

    @Test
    void highlightedElementsAreReplacedByTheNextHEAndClearedByReset()
    {
        // HE takes row, column pairs: (1, 2) is sampled at (305, 205) and (0, 0) at (105, 105),
        // each 5 pixels inside its box.
        grid.update("HE:1,2,0,0");
        drawing.of(grid);
        assertEquals(VizData.SELECTED_COLOR, drawing.at(305, 205));
        assertEquals(VizData.SELECTED_COLOR, drawing.at(105, 105));
        assertEquals(VizData.ELEMENT_COLOR, drawing.at(205, 205));

        // The new pair (2, 1) replaces (1, 2), and the out-of-grid pair (9, 9) has no effect.
        grid.update("HE:2,1,9,9");
        drawing.of(grid);
        assertEquals(VizData.ELEMENT_COLOR, drawing.at(305, 205));
        assertEquals(VizData.SELECTED_COLOR, drawing.at(205, 305));

        grid.update("Reset");
        assertEquals(VizData.ELEMENT_COLOR, drawing.of(grid).at(205, 305));
    }

    @Test
    void indexLabelsStandAboveTheirColumnAndLeftOfTheirRow()
    {
        drawing.of(grid);
        assertFalse(drawing.inked(200, 10, 230, 40));
        assertFalse(drawing.inked(10, 230, 40, 270));

        // ILA labels column 1 above the grid, in x 200 to 230; ILL labels row 1 to its left, in y
        // 230 to 270.
        grid.update("ILA:kkkkkkkk,1;ILL:iiiiiiii,1");
        drawing.of(grid);
        assertTrue(drawing.inked(200, 10, 230, 40));
        assertTrue(drawing.inked(10, 230, 40, 270));

        grid.update("Reset");
        // Reset also clears the labels.
        assertFalse(drawing.of(grid).inked(200, 10, 230, 40));
    }

    /** Four columns give 83 pixel boxes. */
    @Test
    void aLargerGridGivenLaterTakesHighlightsInEveryCell()
    {
        // Four columns give 83 pixel boxes, so cell (3, 3) starts at 83 × 4 = 332 and is sampled
        // at 337.
        grid.setArray(new int[4][4]);
        grid.update("HE:3,3");
        assertEquals(VizData.SELECTED_COLOR, drawing.of(grid).at(337, 337));
    }
}
