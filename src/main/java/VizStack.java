/*
 * Keeps a named stack of text labels, each with a fill colour, and draws it as a column of boxes
 * inside a viewport of the parent panel. Commands passed to update are split on ';' and ':' and
 * drive reset, visibility, viewport and push or pop. render sizes every box to the widest label or
 * the name, puts the name at the bottom of the viewport and stacks the boxes upward from it. stack
 * and color must stay the same length, since render reads both with one index.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import javax.swing.JPanel;

public class VizStack extends VizData
{
  // General stuff
  private String name;
  // Data stuff
  private LinkedList<String>  stack;
  /**
   * Holds the colour for the label at the same index in stack; push and Pop change both lists
   * together.
   */
  private LinkedList<Color>   color;
  /**
   * Recomputed on every render as the pixel width of the widest label or the name.
   */
  private int elementWidth;

  // Set the stacks' name
  public VizStack(String name, JPanel par)
  {
    super(par);
    this.name = name;
    parent = par;
    initialize();
  }

  // Initialize the data
  private void initialize()
  {
    stack        = new LinkedList<String>();
    color        = new LinkedList<Color>();
    elementWidth = 0;
  }

  // Get the stacks' name
  public String getName()
  {
    return name;
  }
  // Commands, separated by ';':
  //   Hide/Show
  //   Reset
  //   Viewport:x,y,width,height
  //   Push:text(,element/group/selected)
  //   Pop
  @Override
  public void update(String message)
  {
    String[] commands = message.split(";");
    for (int j = 0; j < commands.length; j++)
    {
      // A data part that itself holds ':' gives more than two pieces; only the first two are used,
      // after the error line is printed.
      String[] oneCommand = commands[j].split(":");
      String action = "";
      String data   = "";
      // Extract the command parts
      if (oneCommand.length >= 1) action = oneCommand[0];
      if (oneCommand.length >= 2) data   = oneCommand[1];
      if (oneCommand.length >  2)
      System.out.println("Error in command: " + commands[j]);

      // Do the stuff
      if (action.equalsIgnoreCase("Reset"))
      {
        initialize();
      }
      else if (action.equalsIgnoreCase("Hide"))
      {
        visible = false;
      }
      else if (action.equalsIgnoreCase("Show"))
      {
        visible = true;
      }
      else if (action.equalsIgnoreCase("Viewport"))
      {
        String[] values = data.split(",");
        // The four values are percentages of the parent size, as render applies them. A non-number
        // throws NumberFormatException, and fewer than four values throws
        // ArrayIndexOutOfBoundsException.
        setViewport(
          Integer.valueOf(values[0]),
          Integer.valueOf(values[1]),
          Integer.valueOf(values[2]),
          Integer.valueOf(values[3])
        );
      }
      else if (action.equalsIgnoreCase("Push"))
      {
        push(data);
      }
      else if (action.equalsIgnoreCase("Pop") && stack.size() > 0)
      {
        // The size check above means Pop on an empty stack falls through and does nothing.
        stack.removeLast();
        color.removeLast();
      }
    }
  }

  // Push an element or group on the stack
  private void push(String message)
  {
    String[] command = message.split(",");
    // split always returns at least one piece, so an empty Push still adds an empty label.
    if (command.length >= 1)
    {
      stack.add(command[0]);
    }

    // A second part that matches none of the three kinds gets the element color, as no second part
    // does, so color stays as long as stack.
    if (command.length >= 2)
    {
      if (command[1].equalsIgnoreCase("element"))
      {
        color.add(ELEMENT_COLOR);
      }
      else if (command[1].equalsIgnoreCase("group"))
      {
        color.add(GROUP_COLOR);
      }
      else if (command[1].equalsIgnoreCase("selected"))
      {
        color.add(SELECTED_COLOR);
      }
      else color.add(ELEMENT_COLOR);
    }
    else color.add(ELEMENT_COLOR);
  }

  @Override
  public void render(Graphics2D g)
  {
    if (!visible) return;

    // Example: a panel 600 high with Y_MIN 20 and HEIGHT 50 gives viewportY 120 and viewportheight
    // 300.
    int viewportX      = (int) Math.round(parent.getWidth()  * viewport[X_MIN] / 100.0);
    int viewportY      = (int) Math.round(parent.getHeight() * viewport[Y_MIN] / 100.0);
    int viewportWidth  = (int) Math.round(parent.getWidth()  * viewport[WIDTH] / 100.0);
    int viewportheight = (int) Math.round(parent.getHeight() * viewport[HEIGHT] / 100.0);

    g.setFont(smallFont);

    // Find the width of the element, depending on the text
    // No text: Element width does not matter
    elementWidth = 0;
    FontMetrics fm = g.getFontMetrics();
    for (int j = 0; j < stack.size(); j++)
    {
      Rectangle2D bounds = fm.getStringBounds(stack.get(j), g);
      if (bounds.getWidth() > elementWidth) 
        elementWidth = (int) Math.round(bounds.getWidth());
    }  
    Rectangle2D bounds = fm.getStringBounds(name, g);
    if (bounds.getWidth() > elementWidth) 
      elementWidth = (int) Math.round(bounds.getWidth());

    int elementHeight   = fm.getHeight();
    int elementMidHeight = elementHeight / 2;
    int elementMidWidth  = elementWidth  / 2;
    // Indents the column by a tenth of the box width, for example 8 pixels for an 80 pixel box.
    int xBorder          = (int) (elementWidth * 0.1);

    setFonts(elementHeight);

    int x = viewportX + xBorder;
    int y = viewportY + viewportheight - elementHeight;

    g.setColor(Color.BLACK);
    renderCenteredText(g, name, x + elementMidWidth, y + elementMidHeight);
    for (int j = 0; j < stack.size(); j++)
    {
      // Stepping up before drawing puts the first pushed element just above the name, so element j
      // has its top at y minus (j+1) heights.
      y -= elementHeight;
      g.setColor(color.get(j));
      g.fillRect(x, y, elementWidth, elementHeight);
      g.setColor(Color.BLACK);
      g.drawRect(x, y, elementWidth, elementHeight);
      renderCenteredText(g, stack.get(j), x + elementMidWidth, y + elementMidHeight);
    }
  }

  @Override
  public String toString()
  {
    return stack.toString() + "\n" + color.toString() + "\n";
  }
}
