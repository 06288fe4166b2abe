/*
 * Draws a four-element VizArray1D through Drawing and checks what each command changes. It reads
 * pixel colours inside element boxes and scans for black ink where index labels would stand. The
 * commands covered are HR and HE highlights, ILA and ILB labels, Reset, and setArray with a longer
 * array.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/** Four elements on a 600 pixel wide panel: 50 pixel boxes, element j at (50(j+1), 50). */
class VizArray1DTest
{
    private final Drawing drawing = new Drawing(600, 300);
    private final VizArray1D array = new VizArray1D("array", new int[] {5, 6, 7, 8}, drawing.panel);

    private Color element(int j)
    {
        // Element j's box starts at x = 50(j + 1), so 53 + 50j samples 3 pixels inside it; element
        // 0 is sampled at (53, 53).
        return drawing.of(array).at(53 + 50 * j, 53);
    }

    @Test
    void rangeAndElementHighlightsAreSetReplacedAndReset()
    {
        // Before any command every element shows GROUP_COLOR.
        assertEquals(VizData.GROUP_COLOR, element(3));
        array.update("HR:1,2;HE:3");
        assertEquals(VizData.WINDOW_COLOR, element(0));
        assertEquals(VizData.GROUP_COLOR, element(2));
        // With range 1..2 and element 3 picked, element 0 lies outside the range in WINDOW_COLOR,
        // element 2 is in the range, and element 3 is SELECTED_COLOR.
        assertEquals(VizData.SELECTED_COLOR, element(3));

        array.update("HE:0,9");
        assertEquals(VizData.SELECTED_COLOR, element(0));
        // A second HE replaces the first: element 0 is selected, element 3 is back to the
        // out-of-range colour, and index 9 has no effect.
        assertEquals(VizData.WINDOW_COLOR, element(3));

        array.update("Reset");
        assertEquals(VizData.GROUP_COLOR, element(0));
        assertEquals(VizData.GROUP_COLOR, element(3));
    }

    @Test
    void indexLabelsStandAboveAndBelowTheirElementUntilReplaced()
    {
        drawing.of(array);
        // The first box is where a label above element 1 would stand, the second where a label
        // below element 2 would stand.
        assertFalse(drawing.inked(100, 10, 150, 26));
        assertFalse(drawing.inked(150, 110, 200, 140));

        array.update("ILA:low,1;ILB:i,2");
        drawing.of(array);
        assertTrue(drawing.inked(100, 10, 150, 26));
        assertTrue(drawing.inked(150, 110, 200, 140));

        array.update("ILA:high,3");
        assertFalse(drawing.of(array).inked(100, 10, 150, 26));
        // A new ILA moves the above label from element 1 (x 100 to 150) to element 3 (x 200 to
        // 250), while the ILB label stays.
        assertTrue(drawing.inked(200, 10, 250, 26));
    }

    @Test
    void aLongerArrayGivenLaterIsDrawnWhole()
    {
        array.setArray(new int[] {5, 6, 7, 8, 9, 10});
        // Element 5's box starts at x = 300, which still fits on the 600 pixel panel.
        assertEquals(VizData.GROUP_COLOR, element(5));
    }
}
