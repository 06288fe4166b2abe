/*
 * Runs QuickSort through its main. It checks that the code pane shows quickSort and that Finish
 * sorts five descending values. Afterwards the window must offer Run again and Start Over must
 * bring back the original array. Stepping forward and then back must restore the array as it was.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class QuickSortTest
{
    @Test
    void finishSortsTheShownArray()
    {
        Program program = new Program(() -> QuickSort.main(new String[0]));
        assertTrue(program.code().contains("public void quickSort(int[] array, int low, int high) {"));
        program.finishSortsTheShownArray();
    }

    @Test
    void newDataTakesTheChoicesAndStartOverAfterTheRunReturnsToIt()
    {
        Program program = new Program(() -> QuickSort.main(new String[0]));
        program.newFiveDescending();
        int[] original = program.shownArray();
        program.finishSortsTheShownArray();
        // The Run button's text carries a space on each side, so the match is on " Run " exactly.
        assertTrue(Program.all(program.frame, JButton.class).stream().anyMatch(b -> b.getText().equals(" Run ")));

        program.press("\u2590\u25C4");
        assertArrayEquals(original, program.shownArray());
        program.press("Stmt \u25BA");
        program.press("Stmt \u25BA");
        int[] forward = program.shownArray();
        program.press("Stmt \u25BA");
        program.press("\u25C4 Stmt");
        // Three statement steps and one step back must give the same array as two steps forward.
        assertArrayEquals(forward, program.shownArray());
    }
}
