import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * Renders the data structures in the data window.
 */
public class DataVisualization extends JPanel
{

    /**
     * Structures are rendered in insertion order, so later ones paint over earlier ones. Update
     * messages address them by list position.
     */
    private LinkedList<VizData> data;

    /**
     * Creates the empty instance of the DataViz panel.
     */
    public DataVisualization()
    {
        data = new LinkedList<VizData>();
    }

    /**
     * Adds a visualizable data structure to the list of data structure being rendered in the data panel.
     *
     * @param structure    data structure to be added
     */
    public synchronized void add(VizData structure)
    {
        data.add(structure);
        repaint();
    }

    /**
     * Removes a visualizable data structure from list of data structure being rendered in the data panel.
     *
     * @param structure    data structure to be removed
     */
    public synchronized void remove(VizData structure)
    {
        data.remove(structure);
        repaint();
    }

    /**
     * Removes all data structures from data panel.
     *
     */
    public synchronized void clearAll()
    {
        while (data.size() > 0)
        {
            data.pop();
        }
        repaint();
    }

    /**
     * Gets the one of the rendered data structures by index.
     *
     * @param index    index of the desired data structure
     * @return         the data structure at that index
     */
    public VizData get(int index)
    {
        return data.get(index);
    }

    /**
     * Responds to the standard update message to update and repaint the data panel.
     *
     * @param message         data from the student algorithm to update the data panel
     * @param refreshScreen   flag to indicate if the screen needs repainting
     */
    public void update(String message, boolean refreshScreen)
    {
        if (message.length() > 0)
        {
            // The message is read as alternating index and payload fields, such as
            // "0!payload!1!payload". A trailing index with no payload is skipped. An index outside
            // the list throws IndexOutOfBoundsException.
            String[] messages = message.split("!");

            int whichDataStructure;
            for (int j = 0; j < messages.length; j += 2)
            {
                whichDataStructure = Integer.valueOf(messages[j]);
                VizData structure = data.get(whichDataStructure);
                if (j+1 < messages.length) structure.update(messages[j+1]);
            }// for
            if (refreshScreen) repaint();
        } // if len > 0
    }

    /**
     * Repaints the data structures.
     *
     * @param g          graphics handler
     */
    public synchronized void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        int panelWidth = getWidth();
        int panelHeight = getHeight();

        // The background is filled before the loop so every structure draws on a freshly cleared
        // panel.
        g2.setColor(VizData.WINDOW_COLOR);
        g2.fillRect(0, 0, panelWidth, panelHeight);

        for (int j = 0; j < data.size(); j++)
        {
            VizData structure = data.get(j);
            structure.render(g2);
        }
    }



}
