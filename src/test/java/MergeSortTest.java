import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

class MergeSortTest
{
    @Test
    void finishSortsTheShownArray()
    {
        Program program = new Program(() -> MergeSort.main(new String[0]));
        assertTrue(program.code().contains("public void mergeSort(int[] array, int low, int high) {"));
        int[] expected = program.shownArray();
        Arrays.sort(expected);

        program.press("\u25BA\u258C");
        JDialog completed = program.completed();
        assertArrayEquals(expected, program.shownArray());
        program.dismiss(completed);
    }
}
