import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DataVisualizationTest
{
    @Test
    void eachPayloadGoesToTheStructureItsIndexNamesWhenTheScreenIsRefreshed()
    {
        DataVisualization dataViz = new DataVisualization();
        VizStack first = new VizStack("first", dataViz);
        VizStack second = new VizStack("second", dataViz);
        dataViz.add(first);
        dataViz.add(second);

        dataViz.update("1!Push:b;Push:c!0!Push:a!1", true);
        dataViz.update("0!Push:unseen", false);
        assertEquals("[a]", first.toString().split("\n")[0]);
        assertEquals("[b, c]", second.toString().split("\n")[0]);
    }
}
