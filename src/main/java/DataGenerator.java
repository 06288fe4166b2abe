import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Generates data for use in algorithm simulations.
 */
public class DataGenerator extends JPanel
{

    private static final Color BACKGROUND_COLOR = new Color(221, 221, 221);
    /**
     * The strings are parsed with Integer.valueOf in generateData. Index 5 is "10".
     */
    private static String[] PROBLEM_SIZE_CHOICES = {"1", "2", "3", "4", "5", "10", "15", "20"};
    /**
     * These values must match the order of DATA_TYPE_CHOICES, because the combo box's selected
     * index is used as the kind of data.
     */
    private static final int RANDOM_DATA = 0;                                    // type of data
    private static final int SORTED_ASCENDING_DATA = 1;
    private static final int SORTED_DESCENDING_DATA = 2;
    private static final int SYMMETRIC_DATA = 3;
    private String[] DATA_TYPE_CHOICES = {"Random", "Sorted Ascending", "Sorted Descending", "Symmetric"};

    /**
     * Only ARRAY_INT_1D and GRAPH produce data in generateData. For any other type the stored data
     * is returned unchanged, which may be null.
     */
    public static final int ARRAY_INT_1D = 0;                                      // type of data structure
    public static final int ARRAY_DOUBLE_1D = 1;
    public static final int ARRAY_INT_2D = 2;
    public static final int ARRAY_DOUBLE_2D = 3;
    public static final int TREE = 4;
    public static final int GRAPH = 5;

    private JLabel problemSizeLabel;
    private JComboBox problemSize;
    private JLabel typeOfDataLabel;
    private JComboBox typeOfData;
    private Font myArial;

    SimulationDrawingPanel mainPanel;
    DataVisualization dataVizPanel;
    private int dataType;
    private Object data;


   /**
     * Constructor for the data choices panel.
     *
     * @param panel          drawing panel object for the algorithm simulation
     * @param dataVizPanel   panel that renders the data structures
     */
    public DataGenerator(SimulationDrawingPanel panel, DataVisualization dataVizPanel)
    {
        mainPanel = panel;
        this.dataVizPanel = dataVizPanel;
        myArial = new Font("Arial", Font.BOLD, 12);

        setLayout(new FlowLayout());

        problemSizeLabel = new JLabel("Problem size:");
        problemSizeLabel.setFont(myArial);
        add(problemSizeLabel);

        problemSize = new JComboBox(PROBLEM_SIZE_CHOICES);
        problemSize.setSelectedIndex(5);                                                  // default to size 10
        problemSize.setFont(myArial);
        add(problemSize);

        typeOfDataLabel = new JLabel("     Type of data:");
        typeOfDataLabel.setFont(myArial);
        add(typeOfDataLabel);

        typeOfData = new JComboBox(DATA_TYPE_CHOICES);
        typeOfData.setFont(myArial);
        add(typeOfData);

        dataType = ARRAY_INT_1D;
        data = null;
    }


    /**
     * Sets the data type.
     *
     * @param type  new data type
     */
    public void setDataType(int type)
    {
        dataType = type;
    }

    /**
     * Gets new data to be used in the simulation.
     *
     * @return            an object containing the new data for the simulation
     */
    public Object getNewData()
    {
        // This always regenerates, while getData reuses the stored values, so a rerun sees the
        // same data until new data is requested.
        data = generateData();
        return data;
    }

    /**
     * Gets original data to be used in the simulation.
     *
     * @return            an object containing the data for the simulation
     */
    public Object getData()
    {
        if (data == null) data = generateData();
        return data;
    }

    /**
     * Enables the data choices.
     */
    public void enable()
    {
        problemSizeLabel.setEnabled(true);
        problemSize.setEnabled(true);
        typeOfDataLabel.setEnabled(true);
        typeOfData.setEnabled(true);
    }

    /**
     * Disables the data choices.
     */
    public void disable()
    {
        problemSizeLabel.setEnabled(false);
        problemSize.setEnabled(false);
        typeOfDataLabel.setEnabled(false);
        typeOfData.setEnabled(false);
    }

    /**
     * Repaints the panel.
     *
     * @param g          graphics handler
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        int panelWidth = getWidth();
        int panelHeight = getHeight();

        g.setColor(BACKGROUND_COLOR);
        g.fillRect(0, 0, panelWidth, panelHeight);

    }

    /**
     * Generates the data for the algorithm simulation.
     *
     * @return         an object containing the new data
     */
    private Object generateData()
    {
        String nString = (String)problemSize.getSelectedItem();
        int n = Integer.valueOf(nString);
        int kindOfData = typeOfData.getSelectedIndex();

        switch (dataType)
        {
            case ARRAY_INT_1D:
                data = createArrayInt1D(n, kindOfData);
                break;
            case GRAPH:
                data = createGraph(n, kindOfData);
                break;
        }

        return data;
    }

    /**
     * Generates array of int data for the algorithm simulation.
     *
     * @param n             number of elements in the array
     * @param kindOfData    type of data to be generated
     *
     * @return              an object containing the int data
     */
    private Object createArrayInt1D(int n, int kindOfData)
    {
        int[] array = new int[n];
        int target, range;
        switch (kindOfData)
        {
            case RANDOM_DATA:
                for (int j = 0; j < n; j++)
                {
                    // Values range from 0 to 99 and may repeat.
                    array[j] = (int)(Math.random() * 100);
                }
                break;
            case SORTED_ASCENDING_DATA:
                target = 2;
                range = 4;
                for (int j = 0; j < n; j++)
                {
                    // The offset Math.random()*4 - 2 is truncated toward zero, giving -2 to 1.
                    // Targets step by 5 (2, 7, 12, ...), so each value stays above the one before
                    // it.
                    array[j] = (int)(Math.random() * range - range/2.0) + target;
                    target += range + 1;
                }
                break;
            case SORTED_DESCENDING_DATA:
                target = 100;
                range = 4;
                for (int j = 0; j < n; j++)
                {
                    // Targets fall by 5 from 100, so with the largest size of 20 the last target
                    // is 5 and every value stays at least 3.
                    array[j] = (int)(Math.random() * range - range/2.0) + target;
                    target -= range + 1;
                }
                break;
            case SYMMETRIC_DATA:
                target = 2;
                range = 4;
                // The first n/2 + 1 slots are generated as an ascending run, and then the first
                // half is copied in reverse over the tail. For n = 5 this gives about 2, 7, 12, 7,
                // 2. For even n the middle-right slot is overwritten by the mirror.
                for (int j = 0; j <= n/2; j++)
                {
                    array[j] = (int)(Math.random() * range - range/2.0) + target;
                    target += range + 1;
                }
                // mirror the first half into the second half
                int j = 0;
                int k = n-1;
                while (j < n/2)
                {
                    array[k] = array[j];
                    j++;
                    k--;
                }
                break;
            default:
                break;
        }
        return array;
    }

    /**
     * Generates graph data for the algorithm simulation.
     *
     * @param n          number of vertices in the graph
     * @param kindOfData   type of data to be generated
     *
     * @return          an object containing the graph data
     */
    private Object createGraph(int n, int kindOfData)
    {

        Graph g = new Graph(n);
        switch (kindOfData)
        {
            case RANDOM_DATA:
                for (int row = 0; row < n; row++)
                {
                    for (int col = 0; col < n; col++)
                    {
                        // The diagonal stays 0. The weights for row to col and col to row are
                        // drawn independently, with each weight from 0 to 99.
                        if (row != col) g.weights[row][col] = (int)(Math.random() * 100);
                    }
                }
                for (int v = 0; v < n; v++)
                {
                    g.vertices[v].label = "V" + v;
                    // Coordinates stay within [0.05, 0.95).
                    g.vertices[v].x = Math.random() * 0.9 + 0.05;
                    g.vertices[v].y = Math.random() * 0.9 + 0.05;
                }
                break;
            case SORTED_ASCENDING_DATA:
                // edge weight is the distance between the vertices
                for (int v = 0; v < n; v++)
                {
                    g.vertices[v].label = "V" + v;
                    g.vertices[v].x = Math.random() * 0.9 + 0.05;
                    g.vertices[v].y = Math.random() * 0.9 + 0.05;
                }
                for (int row = 0; row < n; row++)
                {
                    for (int col = 0; col < n; col++)
                    {
                        if (row != col)
                        {
                            double dx = g.vertices[row].x - g.vertices[col].x;
                            double dy = g.vertices[row].y - g.vertices[col].y;
                            // Weights are the scaled Euclidean distance and match in both
                            // directions. For example, points (0.1, 0.1) and (0.4, 0.5) are 0.5
                            // apart, giving a weight of 50.
                            g.weights[row][col] = (int)(Math.sqrt(dx*dx + dy*dy) * 100);
                        }
                    }
                }
                break;
            // This produces exactly the same kind of graph as the ascending case.
            case SORTED_DESCENDING_DATA:
                // edge weight is the distance between the vertices
                for (int v = 0; v < n; v++)
                {
                    g.vertices[v].label = "V" + v;
                    g.vertices[v].x = Math.random() * 0.9 + 0.05;
                    g.vertices[v].y = Math.random() * 0.9 + 0.05;
                }
                for (int row = 0; row < n; row++)
                {
                    for (int col = 0; col < n; col++)
                    {
                        if (row != col)
                        {
                            double dx = g.vertices[row].x - g.vertices[col].x;
                            double dy = g.vertices[row].y - g.vertices[col].y;
                            g.weights[row][col] = (int)(Math.sqrt(dx*dx + dy*dy) * 100);
                        }
                    }
                }
                break;
            // Weights are drawn as in RANDOM_DATA, and only the vertex layout differs.
            case SYMMETRIC_DATA:
                for (int row = 0; row < n; row++)
                {
                    for (int col = 0; col < n; col++)
                    {
                        if (row != col) g.weights[row][col] = (int)(Math.random() * 100);
                    }
                }
                // place the vertices evenly on a circle
                double angleIncrement = 2.0*Math.PI / n;
                double angle = 0;
                double radius = 0.4;
                for (int v = 0; v < n; v++)
                {
                    g.vertices[v].label = "V" + v;
                    g.vertices[v].x = 0.5 + Math.cos(angle)* radius;
                    g.vertices[v].y = 0.5 + Math.sin(angle)* radius;
                    angle += angleIncrement;
                }
                break;
            default:
                break;
        }

        return g;
    }



}
