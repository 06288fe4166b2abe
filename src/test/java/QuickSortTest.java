import static org.junit.jupiter.api.Assertions.assertTrue;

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
}
