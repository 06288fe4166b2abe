/*
 * Restores a scroll pane's viewport to a saved point when run; CodeViz queues it with invokeLater
 * right after replacing its HTML text.
 */
import java.awt.Point;

import javax.swing.JScrollPane;

class LaterUpdater implements Runnable
{

    private Point origin;
    private JScrollPane scrollPane;

    public LaterUpdater(Point origin, JScrollPane scrollPane)
    {
        this.origin = origin;
        this.scrollPane = scrollPane;
    }

    public void run()
    {
        scrollPane.getViewport().setViewPosition(origin);
    }

}
