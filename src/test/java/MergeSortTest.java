/*
 * Runs MergeSort through its main and checks whole-program behaviour. The code pane shows
 * mergeSort, Finish sorts the shown array, the step-back buttons return to earlier lines, and New
 * Data works after a completed run.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MergeSortTest
{
    @Test
    void finishSortsTheShownArray()
    {
        Program program = new Program(() -> MergeSort.main(new String[0]));
        assertTrue(program.code().contains("public void mergeSort(int[] array, int low, int high) {"));
        program.finishSortsTheShownArray();
    }

    @Test
    void stepBackLandsOnThePreviousStatementAndLogicBlock()
    {
        Program program = new Program(() -> MergeSort.main(new String[0]));
        for (int press = 0; press < 7; press++) program.press("Stmt \u25BA");
        assertTrue(program.highlighted(3));

        program.press("\u25C4 Stmt");
        assertTrue(program.highlighted(2) && !program.highlighted(3));
        program.press("\u25C4 Logic");
        assertTrue(program.highlighted(1) && !program.highlighted(2));
    }

    @Test
    void newDataAfterAFinishedRunShowsDataOfTheChosenSizeAndKind()
    {
        Program program = new Program(() -> MergeSort.main(new String[0]));
        program.press("\u25BA\u258C");
        // The completion dialog holds the program until it is dismissed, so it is dismissed before
        // New Data is pressed.
        program.dismiss(program.completed());

        program.newFiveDescending();
        assertTrue(program.highlighted(0) && !program.highlighted(1));
    }
}
