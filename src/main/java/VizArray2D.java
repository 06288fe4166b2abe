import java.awt.Color;
import java.awt.Graphics2D;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * Grid view of an int[][]; every row is assumed to have array[0].length columns, and the array
 * must have at least one row.
 */
public class VizArray2D extends VizData {

	private String name;

	private int[][] array;
	private boolean highlightElements[][];
	private LinkedList<PropertyValue>[] indexLabelsAbove;
	private LinkedList<PropertyValue>[] indexLabelsLeft;
	public static final int INDEX_LABELS_ABOVE = 0;
	public static final int INDEX_LABELS_LEFT = 1;

	@SuppressWarnings("unchecked")
	public VizArray2D(String name, int[][] array, JPanel panel) {
		super(panel);
		this.name = name;
		this.array = array;
		
		this.parent = panel;

		this.initialize();
	}

	private void initialize() {
		// Sized from the current array; setArray sizes them anew for an array of another shape.
		this.highlightElements = new boolean[array.length][array[0].length];
		
		// One label list per column (above) and per row (left); slots stay null until a label
		// lands there, and render skips null slots.
		this.indexLabelsAbove = new LinkedList[array[0].length];
		this.indexLabelsLeft = new LinkedList[array.length];
		

	}
	
	public String getName() {
		return this.name;
	}

	public void setArray(int[][] array) {
		this.array = array;
		this.initialize();
	}

	/**
	 * Commands are separated by ';' and a command from its data by ':'. A command with more than
	 * one ':' is reported and then still run with only the text before the second ':'.
	 */
	public void update(String message) {
		// message will contain at least one command
		String commands[] = message.split(";");
		for (int j = 0; j < commands.length; j++) {
			String parts[] = commands[j].split(":");
			String command = "";
			String data = "";
			if (parts.length >= 1) {
				command = parts[0];
			}
			if (parts.length >= 2) {
				data = parts[1];
			}
			if (parts.length > 2) {
				System.out.println("Error in command: " + commands[j]);
			}

			if (command.equalsIgnoreCase("Reset")) {
				initialize();
			} else if (command.equalsIgnoreCase("Hide")) {
				this.visible = false;
			} else if (command.equalsIgnoreCase("Show")) {
				this.visible = true;
			} else if (command.equalsIgnoreCase("Viewport")) {
				String sub[] = data.split(",");
				// Needs four comma-separated integers; fewer throws ArrayIndexOutOfBoundsException
				// and a non-number throws NumberFormatException.
				this.setViewport(Integer.valueOf(sub[0]),
						Integer.valueOf(sub[1]), Integer.valueOf(sub[2]),
						Integer.valueOf(sub[3]));
			} else if (command.equalsIgnoreCase("HE")) {
				// data will contain row1, col1, row2, col2, ...
				this.setHighlightElements(data);
			} else if (command.equalsIgnoreCase("ILA")) {
				// set the index labels that appear above the array
				// data will contain property1, value1, property2, value2, ...
				this.setIndexLabels(data, INDEX_LABELS_ABOVE);
				
			} else if (command.equalsIgnoreCase("ILL")) {
				// set the index labels that appear left of the array
				// data will contain property1, value1, property2, value2, ...
				this.setIndexLabels(data, INDEX_LABELS_LEFT);
				
			}
		}

	}
	
	public void setHighlightElements(String data) {
		// Clears every flag first, so HE replaces the previous highlight set instead of adding to
		// it.
		for (int r = 0; r < array.length; r++) {
			for (int c = 0; c < array[0].length; c++) {
				this.highlightElements[r][c] = false;
			}
		}
		if (data.length() > 0) this.addHighlightElement(data);
	}

	// add a highlight element, does not reset first
	public void addHighlightElement(String data) {
		// data will contain row1, col1, row2, col2, ...
		String indexes[] = data.split(",");
		// Values are read in (row, col) pairs; an odd count throws on the missing column, and
		// pairs outside the grid are skipped.
		for (int j = 0; j < indexes.length; j+=2) {
			int row = Integer.valueOf(indexes[j]);
			int col = Integer.valueOf(indexes[j + 1]);
			if (row < 0 || row >= array.length) {
				continue;
			}
			if (col < 0 || col >= array[0].length) {
				continue;
			}

			this.highlightElements[row][col] = true;
		}
	}

	public void setIndexLabels(String data, int type) {
		// A fresh array drops every existing label of this type; any other type value keeps both
		// arrays and adds nothing.
		if (type == INDEX_LABELS_ABOVE) {
			this.indexLabelsAbove = new LinkedList[array[0].length];
		} else if (type == INDEX_LABELS_LEFT) {
			this.indexLabelsLeft = new LinkedList[array.length];
		}
		this.addIndexLabels(data, type);
	}

	// adds new index labels to list without resetting
	public void addIndexLabels(String data, int type) {
		// data will contain:
		// property1, value1, property2, value2, ...
		String commands[] = data.split(",");
		// Values are read in (property, index) pairs; an odd count or a non-integer index throws
		// partway, leaving earlier labels added.
		for (int j = 0; j < commands.length; j += 2) {
			PropertyValue node = new PropertyValue(commands[j], 
					Integer.valueOf(commands[j + 1]));
			if (type == INDEX_LABELS_ABOVE) {
				addOneIndexLabel(this.indexLabelsAbove, node, array[0].length);
			} else if (type == INDEX_LABELS_LEFT) {
				addOneIndexLabel(this.indexLabelsLeft, node, array.length);
			}
				
		}
	}
	
	@SuppressWarnings("unchecked")
	private void addOneIndexLabel(LinkedList<PropertyValue>[] list,
			PropertyValue node, int limit) {

		// Out-of-range indexes are clamped rather than dropped, e.g. with limit 5 an index of -2
		// lands on 0 and 9 lands on 4. The stored node keeps its original value, which render uses
		// for placement.
		int index = (Integer)node.value;
		
		if (index < 0) {
			index = 0;
		}
		
		if (index >= limit) {
			index = limit - 1;
		}
			
		if (list[index] == null) {
			list[index] = new LinkedList<PropertyValue>();
		}
		list[index].add(node);
		
	}

	public void render(Graphics2D g) {
		if (this.visible == false) {
			return;
		}
		int x, y;
		int viewportX, viewportY, viewportWidth, viewportHeight, boxWidth, boxHeight;

		if (this.usePercentageViewport == true) {
			viewportX = (int) Math.round(parent.getWidth()
					* this.viewport[VizData.X_MIN] / 100.0);
			viewportY = (int) Math.round(parent.getHeight()
					* this.viewport[VizData.Y_MIN] / 100.0);
			viewportWidth = (int) Math.round(parent.getWidth()
					* this.viewport[VizData.WIDTH] / 100.0);
			viewportHeight = (int) Math.round(parent.getHeight()
					* this.viewport[VizData.HEIGHT] / 100.0);
			// The +2 leaves one box of margin for the row-index column and the name; e.g. 600 px
			// over 4 columns gives 600 / 6 = 100 px boxes.
			boxWidth = viewportWidth / (array[0].length + 2);

			// Boxes are square, sized only from the width; viewportHeight does not limit them.
			boxHeight = boxWidth;
		} else {
			this.setViewportRelativeTo();
			viewportX = this.actualViewport[VizData.X_MIN];
			viewportY = this.actualViewport[VizData.Y_MIN];
			viewportWidth = this.actualViewport[VizData.WIDTH];
			viewportHeight = this.actualViewport[VizData.HEIGHT];
			boxWidth = this.actualViewport[VizData.ELEMENT_WIDTH];
			boxHeight = this.actualViewport[VizData.ELEMENT_HEIGHT];
		}
		// Fonts are shared by every component and scale with the box height of whichever component
		// first sets them after a resize.
		setFonts(boxHeight);

		// need this for placing labels next to the elements
		int boxHalfWidth = boxWidth / 2;

		g.setFont(smallFont);
		// draw the row indexes
		// x,y is the center of the first row index
		x = viewportX + boxHalfWidth;
		// Uses the half width as a vertical offset, which is correct only because boxes are square
		// in percentage mode.
		y = viewportY + boxHeight + boxHalfWidth;

		g.setColor(Color.BLACK);
		for (int row = 0; row < array.length; row++) {
			g.setFont(smallFont);
			renderCenteredText(g, Integer.toString(row), x, y);
			y += boxHeight;
		}
	
		// draw the column indexes
		// x,y is the center of the first column index
		x = viewportX + boxWidth + boxHalfWidth;
		// Equals viewportY + boxHalfWidth, the centre of the header row of column indexes.
		y = viewportY + boxWidth - boxHalfWidth;

		g.setColor(Color.BLACK);
		for (int col = 0; col < array[0].length; col++) {
			g.setFont(smallFont);
			renderCenteredText(g, Integer.toString(col), x, y);
			x += boxWidth;
		}
		int yText = (int)Math.round(y + boxHalfWidth + boxHalfWidth*.35);
		// draw the name in the upper left corner
		g.setFont(smallFont);
		g.setColor(Color.BLACK);

		// x,y is the top left corner of the first element
		x = viewportX + boxWidth;
		y = viewportY + boxHeight;

		renderCenteredText(g, name, x - boxHalfWidth, y - boxHalfWidth);
		
		
		g.setFont(bigFont);

		for (int row = 0; row < array.length; row++) {
			x = viewportX + boxWidth;
			for (int col = 0; col < array[0].length; col++) {
				Color c = ELEMENT_COLOR;
				if (this.highlightElements[row][col] == true) {
					c = SELECTED_COLOR;
				}
				g.setColor(c);
				g.fillRect(x, y, boxWidth, boxHeight);
				g.setColor(Color.BLACK);
				g.drawRect(x, y, boxWidth, boxHeight);
				renderCenteredText(g, Integer.toString(array[row][col]), 
						x + boxHalfWidth, y + boxHalfWidth);
				x += boxWidth;
			}
			y += boxHeight;
		}
		g.setFont(smallFont);
		for (int j = 0; j < this.indexLabelsAbove.length; j++) {
			if (this.indexLabelsAbove[j] == null) {
				continue;
			}
			// Labels on the same column stack upward from the header row by one font height each.
			yText = viewportY + boxHalfWidth;
			for (int k = 0; k < this.indexLabelsAbove[j].size(); k++) {
				PropertyValue p = this.indexLabelsAbove[j].get(k);
				String property = p.property;
				Integer value = (Integer)p.value;
				// Placed by the label's own value, not the clamped slot j, so a clamped label can
				// land outside the grid.
				int xText = viewportX + (value + 1) * boxWidth + 
						boxHalfWidth;

				renderCenteredText(g, property, xText, yText);			
				yText -= g.getFontMetrics().getHeight();
			}

		}
		
		y = viewportY + boxHeight;
		int xText = viewportX + boxHalfWidth;
		
		for (int j = 0; j < this.indexLabelsLeft.length; j++) {
			if (this.indexLabelsLeft[j] == null) {
				continue;
			}
			for (int k = 0; k < this.indexLabelsLeft[j].size(); k++) {
				PropertyValue p = this.indexLabelsLeft[j].get(k);
				String property = p.property;
				Integer value = (Integer)p.value;
				
				// Each left label is drawn at its own row; the yText increment is overwritten on
				// the next pass, so labels on one row overlap.
				yText = y + (value*boxHeight) + boxHalfWidth;
				renderCenteredText(g, property, xText, yText);				
				yText += g.getFontMetrics().getHeight();
			}

		}

		
		
		this.actualViewport[VizData.X_MIN] = viewportX;
		this.actualViewport[VizData.Y_MIN] = viewportY;
		this.actualViewport[VizData.WIDTH] = viewportWidth;
		// Publishes a height of three boxes rather than the grid height, so relatively placed
		// components step by this amount.
		this.actualViewport[VizData.HEIGHT] = boxHeight * 3;
		this.actualViewport[VizData.ELEMENT_WIDTH] = boxWidth;
		this.actualViewport[VizData.ELEMENT_HEIGHT] = boxHeight;
	}

}
