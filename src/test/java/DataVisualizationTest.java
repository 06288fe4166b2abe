/*
 * Checks how DataVisualization.update splits one payload between structures. Fields are separated
 * by '!', and each structure index is followed by the commands for that structure. An anonymous
 * subclass counts repaint calls.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DataVisualizationTest
{
    @Test
    void eachPayloadGoesToTheStructureItsIndexNamesAndOnlyARefreshRepaints()
    {
        int[] repaints = {0};
        DataVisualization dataViz = new DataVisualization()
        {
            @Override
            public void repaint()
            {
                repaints[0]++;
            }
        };
        VizStack first = new VizStack("first", dataViz);
        VizStack second = new VizStack("second", dataViz);
        dataViz.add(first);
        dataViz.add(second);

        // The count is zeroed so that any repaint caused by the add calls is not counted.
        repaints[0] = 0;
        dataViz.update("1!Push:b;Push:c!0!Push:a!1", true);
        assertEquals(1, repaints[0]);
        dataViz.update("0!Push:d", false);
        // The update passed false changes the stack but repaints nothing.
        assertEquals(1, repaints[0]);
        // The first line of a stack's toString is its element list, bottom first, so a got a
        // before d and b got b then c.
        assertEquals("[a, d]", first.toString().split("\n")[0]);
        assertEquals("[b, c]", second.toString().split("\n")[0]);
    }
}
