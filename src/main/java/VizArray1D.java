/*
 * Draws a named row of integer cells, with each index above its cell and each value inside it,
 * coloured by a highlight range and a set of highlighted indexes, and with text labels stacked
 * above or below chosen cells. update() parses a command string of semicolon-separated
 * "action:data" pairs, while setArray() swaps in new data and resets highlight and label state
 * through initialize(). render() sizes the row from percentages of the parent panel or from
 * setViewportRelativeTo(), then writes the box it used back into actualViewport.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.JPanel;

public class VizArray1D extends VizData{

	private String name;
	private int[] array;
	/**
	 * Holds the start and end indexes of the highlight range; render treats both ends as
	 * inclusive.
	 */
	private int[] highlightRange;
	/**
	 * One flag per index; a set flag draws SELECTED_COLOR over the range colour.
	 */
	private boolean[] highlightElements;
	
	/**
	 * A null slot means that index has no labels; a list's labels are drawn stacked in insertion
	 * order.
	 */
	private LinkedList<PropertyValue>[] indexLabelsAbove;  // a space in top of element
	private LinkedList<PropertyValue>[] indexLabelsBelow;  // a space in bottom of element
	
	public static final int INDEX_LABELS_ABOVE = 0;
	public static final int INDEX_LABELS_BELOW = 1;
	
	public VizArray1D(String name, int[] array, JPanel panel){
		super(panel);
		this.name = name;
		this.array = array;
		this.parent = panel;
		initialize();
	}
	
	private void initialize ()
	{
		// The default range covers every index, so with no HR command every cell gets GROUP_COLOR;
		// an end of array.length is one past the last index, which the inclusive test tolerates.
		highlightRange = new int[2];
		highlightRange[0]= 0;
		highlightRange[1]= array.length;
		highlightElements = new boolean[array.length];
		indexLabelsAbove = new LinkedList[array.length];
		indexLabelsBelow = new LinkedList[array.length];
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * The highlight and label arrays are sized anew for the given array, as on a Reset.
	 */
	public void setArray (int[] array)
	{
		this.array = array;
		initialize();
	}
	
	public void update(String message)
	{
		// Example: "HE:2,4;ILA:i,0" splits into action HE with data "2,4" and action ILA with data
		// "i,0"; a command with extra colons is reported, but its first two fields are still used.
		String [] commands = message.split(";");
		for (int j=0; j<commands.length; j++) {
			String[] oneCommand = commands[j].split(":");
			String action = "";
			String data = "";
			if (oneCommand.length >= 1) {
				action = oneCommand[0];
			}
			if (oneCommand.length >= 2) {
				data = oneCommand[1];
			}
			if (oneCommand.length > 2) {
				System.out.println("Error in command: " + commands[j]);
			}
			// Reset clears highlights, labels and the range, but keeps the array and visibility.
			if (action.equalsIgnoreCase("Reset")) {
				initialize();
			}
			else if (action.equalsIgnoreCase("Hide")) {
				visible = false;
			}
			else if (action.equalsIgnoreCase("Show")) {
				visible = true;
			}
			else if (action.equalsIgnoreCase("Viewport")) {
				String [] values = data.split(",");
				// Data must be four comma-separated integers; fewer throws
				// ArrayIndexOutOfBoundsException and non-numeric text throws
				// NumberFormatException.
				setViewport(Integer.valueOf(values[0]), Integer.valueOf(values[1]),
					        Integer.valueOf(values[2]), Integer.valueOf(values[3]));
			}
			else if (action.equalsIgnoreCase("HE")) {
				setHighlightElements(data);
			}
			else if (action.equalsIgnoreCase("HR")) {
				setHighlightRange(data);
			}
            else if (action.equalsIgnoreCase("ILA")) {  // add above
                setIndexLabels(data, INDEX_LABELS_ABOVE);
            }
            else if (action.equalsIgnoreCase("ILB")) {  // add below 
                setIndexLabels(data, INDEX_LABELS_BELOW);
            }
		}
	}
	
	private void setHighlightElements(String message)
	{
		// HE replaces earlier highlights rather than adding to them, so "HE:" with empty data
		// clears them all.
		Arrays.fill(highlightElements, false);  
		if (message.length() > 0) addHighlightElement(message);
	}
	
	private void addHighlightElement(String message)
	{
		String[] indexes = message.split(",");
		for (int j=0; j<indexes.length; j++) {
			int index = Integer.valueOf(indexes[j]);
			// Indexes outside the array are skipped without notice.
			if (index >= 0 && index < array.length) {
				highlightElements[index] = true;
			}
		}
	}
	
    private void setIndexLabels(String message, int type)
    {
        // clear array
        if (type == INDEX_LABELS_ABOVE) {
            indexLabelsAbove = new LinkedList[array.length]; 
        }
        else if (type == INDEX_LABELS_BELOW) {
            indexLabelsBelow = new LinkedList[array.length]; 
        }
        addIndexLabels(message, type);
    }
	
	private void addIndexLabels(String message, int type)
	{
		String[] commands = message.split(",");
		// Data alternates label and index, so "lo,0,hi,5" adds "lo" at 0 and "hi" at 5; an odd
		// count throws on commands[j+1].
		for (int j=0; j<commands.length; j+=2) {
			PropertyValue node = new PropertyValue(commands[j], Integer.valueOf(commands[j+1]));
			if (type == INDEX_LABELS_ABOVE) {
			    addOneIndexLabel (indexLabelsAbove, node);
			}
			else if (type == INDEX_LABELS_BELOW) {
                addOneIndexLabel (indexLabelsBelow, node);
			}
		}
	}
	
	private void addOneIndexLabel(LinkedList<PropertyValue> [] list, PropertyValue node)
	{
		// The slot is clamped, so -3 goes to 0 and 12 goes to 9 on a length-10 array, but
		// node.value keeps the raw index and render positions the label by it.
		int index = (Integer)node.value;
		if (index < 0) index = 0;
		if (index >= array.length) index = array.length - 1;
		if (list[index] == null) {
			list[index] = new LinkedList<PropertyValue>();
		}
		list[index].add(node);
	}
	
	private void clearHighlightRange()
	{
		highlightRange[0]= 0;
		highlightRange[1]= array.length;
	}
	
	private void setHighlightRange(String message)
	{
		String [] values = message.split(",");
		// Takes "start,end"; for example HR:2,4 colours indexes 2, 3 and 4.
		highlightRange[0]= Integer.valueOf(values[0]);
		highlightRange[1]= Integer.valueOf(values[1]);
	}
	
	public void render(Graphics2D g) {
		if (!visible) {
			return;
		}

		int viewportX, viewportY, viewportWidth, viewportHeight;
		int elementWidth, elementHeight;
		
		if (usePercentageViewport) {
			viewportX = (int)Math.round((parent.getWidth() * viewport[X_MIN]) / 100.0);
			viewportY = (int)Math.round((parent.getHeight() * viewport[Y_MIN]) / 100.0);
			viewportWidth = (int)Math.round((parent.getWidth() * viewport[WIDTH]) / 100.0);
			viewportHeight = (int)Math.round((parent.getHeight() * viewport[HEIGHT]) / 100.0);
			// Dividing by length+2 leaves a cell-wide margin on each side, the left one for the
			// name; width 600 with 10 elements gives 50, while width 1200 gives 100, capped to 50.
			elementWidth = viewportWidth / (array.length+2);
            if (elementWidth > 50) {
                elementWidth = 50;
            }
			elementHeight = elementWidth;
		}
		else {
			setViewportRelativeTo();
			viewportX = actualViewport[X_MIN];
			viewportY = actualViewport[Y_MIN];
			viewportWidth = actualViewport[WIDTH];
			viewportHeight = actualViewport[HEIGHT];
			elementWidth = actualViewport[ELEMENT_WIDTH];
			elementHeight = actualViewport[ELEMENT_HEIGHT];
		}

		setFonts(elementHeight);
		int elementMid = elementWidth /2;
		// The first cell starts one element to the right, since the name is centred in the slot
		// before it.
		int x = viewportX + elementWidth;
		int y = viewportY + elementHeight;
		
		int yText = (int)(Math.round(y + elementMid + elementMid*0.35));
		g.setFont(smallFont);
		g.setColor(Color.BLACK);
		renderCenteredText(g, name, x-elementMid, y+elementMid);
		
		for (int j=0; j<array.length; j++)
		{	
			Color color = ELEMENT_COLOR;
			if (highlightRange[0] <= j && j <= highlightRange[1])
			{
				color = GROUP_COLOR;
			}
			else
			{
				color = WINDOW_COLOR;
			}
			if (highlightElements[j])
			{
				color = SELECTED_COLOR;
			}
			g.setColor(color);
			g.fillRect(x, y, elementWidth, elementHeight);
			g.setColor(Color.BLACK);
			g.drawRect(x, y, elementWidth, elementHeight);
			g.setFont(smallFont);
			renderCenteredText(g, Integer.toString(j), x+elementMid, y-elementMid/2);
			g.setFont(bigFont);
			renderCenteredText(g, Integer.toString(array[j]), x+elementMid, y+elementMid);
			x = x + elementWidth;
		}

		// Render the labels.
		g.setFont(smallFont);
		for (int j=0; j<indexLabelsAbove.length; j++) {
			if (indexLabelsAbove[j] != null)
			{
				// Labels above start half a cell below the viewport top, and each further label
				// for the same index moves up by one font height.
				yText = viewportY + elementMid;
				for (int k=0; k<indexLabelsAbove[j].size(); k++) {
					PropertyValue p = indexLabelsAbove[j].get(k);
					String property = p.property;
					Integer value = (Integer)p.value;
					// The x position comes from the label's stored value, not from the slot j it
					// is kept under.
					int xText  = viewportX + (value + 1) * elementWidth + elementMid;
					renderCenteredText(g, property, xText, yText);
                    yText -= g.getFontMetrics().getHeight();
				}
			}
		}
        for (int j=0; j<indexLabelsBelow.length; j++) {
            if (indexLabelsBelow[j] != null)
            {
                // Labels below start half a cell under the bottom of the cells and stack downward.
                yText = y + elementHeight + elementMid;
                for (int k=0; k<indexLabelsBelow[j].size(); k++) {
                    PropertyValue p = indexLabelsBelow[j].get(k);
                    String property = p.property;
                    Integer value = (Integer)p.value;
                    int xText  = viewportX + (value + 1) * elementWidth + elementMid;
                    renderCenteredText(g, property, xText, yText);
                    yText += g.getFontMetrics().getHeight();
                }
            }
        }
		
		actualViewport[X_MIN] = viewportX;
		actualViewport[Y_MIN] = viewportY;
		actualViewport[WIDTH] = viewportWidth;
		// Records three element heights whatever the number of stacked labels, and the measured
		// viewportHeight is not stored.
		actualViewport[HEIGHT] = elementHeight * 3;
		actualViewport[ELEMENT_WIDTH] = elementWidth;
		actualViewport[ELEMENT_HEIGHT] = elementHeight;
	}

}
