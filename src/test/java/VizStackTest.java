/*
 * Checks VizStack's Push, Pop and Reset commands through its toString, whose first line lists the
 * elements bottom first and whose second line lists their colours.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class VizStackTest
{
    @Test
    void pushAddsOnTopInItsKindsColourAndPopTakesTheTopOff()
    {
        VizStack stack = new VizStack("Run-time Stack", new JPanel());
        // The leading Pop on an empty stack changes nothing. A Push without a kind gets
        // ELEMENT_COLOR, and selected and group give SELECTED_COLOR and GROUP_COLOR.
        stack.update("Pop;Push:mergeSort low=0 high=4;Push:merge,selected;Push:partition,group");
        assertEquals("[mergeSort low=0 high=4, merge, partition]\n[" + VizData.ELEMENT_COLOR + ", "
                + VizData.SELECTED_COLOR + ", " + VizData.GROUP_COLOR + "]\n", stack.toString());

        stack.update("Pop;Pop");
        assertEquals("[mergeSort low=0 high=4]\n[" + VizData.ELEMENT_COLOR + "]\n", stack.toString());
        stack.update("Reset");
        assertEquals("[]\n[]\n", stack.toString());
        stack.update("Push:partition,frame");
        // A push of kind frame is shown in ELEMENT_COLOR.
        assertEquals("[partition]\n[" + VizData.ELEMENT_COLOR + "]\n", stack.toString());
    }
}
