import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** Test helper: what one data structure draws on a panel of the given size. */
class Drawing
{
    final JPanel panel = new JPanel();
    private BufferedImage image;

    Drawing(int width, int height)
    {
        panel.setSize(width, height);
    }

    Drawing of(VizData structure)
    {
        image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        structure.render(g);
        g.dispose();
        return this;
    }

    Color at(int x, int y)
    {
        return new Color(image.getRGB(x, y));
    }

    /** Whether anything black, such as text, is drawn inside the rectangle. */
    boolean inked(int x0, int y0, int x1, int y1)
    {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                if (image.getRGB(x, y) == Color.BLACK.getRGB()) return true;
        return false;
    }
}
