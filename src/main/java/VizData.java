import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * Base for drawable components: holds placement (percentage or relative to another component) and
 * fonts shared by all subclasses.
 */
public abstract class VizData {
	
	// Colors of the elements

	public static final Color WINDOW_COLOR = new Color(179,255,179);
	public static final Color ELEMENT_COLOR = new Color(56,255,56);
	public static final Color GROUP_COLOR = new Color(255,117,255);
	public static final Color SELECTED_COLOR = new Color(255,255,179);

	public static final Color[] GRAPH_PATH_COLOR = {new Color(255,0,0),
														new Color(0,255,0),
														new Color(0,0,255)};

	/**
	 * Indexes into viewport (first four) and actualViewport (all six).
	 */
	public static final int X_MIN = 0;
	public static final int Y_MIN = 1;
	public static final int WIDTH = 2;
	public static final int HEIGHT = 3;

	public static final int ELEMENT_WIDTH = 4;
	public static final int ELEMENT_HEIGHT = 5;

	// directions relative to the AlignComponent
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int ABOVE = 2;
	public static final int BELOW = 3;
	
	
	
	// Fonts (shared by all components)
	
	public static Font bigFont = null;
	/**
	 * Static, so every component draws with the same sizes, rebuilt only when the panel size
	 * changes.
	 */
	public static Font smallFont = null;
	public static Font smallestFont = null;
	
	// needed to know if the panel has changed size 
	// and therefore the font size needs to be changed
	public static int panelWidth = 0;
	public static int panelHeight = 0;

	// Member variables
	// This is the screen space in which this component will render
	// stored as a percentage of the panel width
	// x = left, y = top, width to the right, height down from top
	public int[] viewport;
	// the actual position in pixels, used when this component
	// is placed relative to another component
	public int[] actualViewport;
	public boolean usePercentageViewport;
	
	// this is the panel on which the viz is drawn
	public JPanel parent;
	public boolean visible;
	
	// alignment
	// this is the object that this component is relative to
	public VizData relativeTo;
	// direction is in relation to the relative element
	// LEFT, RIGHT, ABOVE, BELOW
	public int direction;
	// this tells which element is aligned with this data structure
	// the relative to object may have many elements
	public int alignIndex;
	
	

	public VizData(JPanel panel) {
		this.viewport = new int[4];
		this.viewport[VizData.X_MIN] = 0;
		this.viewport[VizData.Y_MIN] = 0;
		this.viewport[VizData.WIDTH] = 100;
		this.viewport[VizData.HEIGHT] = 100;
		this.actualViewport = new int[6];
		this.usePercentageViewport = true;
		this.parent = panel;
		// Records the panel size at construction so the first setFonts call on an unchanged panel
		// does not count as a resize.
		VizData.panelWidth = panel.getWidth();
		VizData.panelHeight = panel.getHeight();
		this.visible = true;
		this.relativeTo = null;
		this.direction = BELOW;
		this.alignIndex = 0;
		
	}
	
	public abstract void update(String str);

	public abstract void render(Graphics2D g);

	/**
	 * Used to set the location on the panel that the display object uses when
	 * rendering itself. values are ranges 0 - 100.
	 * 
	 * @param xMin
	 *            left
	 * @param yMin
	 *            top
	 * @param width
	 *            in percent
	 * @param height
	 *            in percent
	 */
	public void setViewport(int xMin, int yMin, int width, int height) {
		this.viewport[VizData.X_MIN] = xMin;
		this.viewport[VizData.Y_MIN] = yMin;
		this.viewport[VizData.WIDTH] = width;
		this.viewport[VizData.HEIGHT] = height;
	}

	public int[] getActualViewport() {
		return this.actualViewport;
	}

	/**
	 * Used to set the location on the panel that the display object uses when
	 * rendering itself, relative to another display object.
	 * 
	 * @param obj
	 *            object that this component is relative to
	 * @param direction
	 *            direction relative to the object
	 * @param index
	 *            alignment with another object
	 * 
	 */
	public void setViewportRelativeTo(VizData obj, int direction, int index) {
		this.relativeTo = obj;
		this.direction = direction;
		this.alignIndex = index;
		// From here on render uses setViewportRelativeTo() and ignores the percentage viewport.
		this.usePercentageViewport = false;
	}

	public void setViewportRelativeTo() {
		// computes the actual viewport from the relative object
		int[] otherActual = this.relativeTo.getActualViewport();
		
		if (this.direction == VizData.ABOVE) {
			// Shifted right by alignIndex elements, e.g. index 2 with 40 px elements gives +80 px.
			this.actualViewport[VizData.X_MIN] = otherActual[VizData.X_MIN]
					+ this.alignIndex * otherActual[VizData.ELEMENT_WIDTH];
			this.actualViewport[VizData.Y_MIN] = otherActual[VizData.Y_MIN]
					- otherActual[VizData.HEIGHT];
			this.actualViewport[VizData.WIDTH] = otherActual[VizData.WIDTH];
			this.actualViewport[VizData.HEIGHT] = otherActual[VizData.HEIGHT];
			
		} else if (this.direction == VizData.BELOW) {
			this.actualViewport[VizData.X_MIN] = otherActual[VizData.X_MIN]
					+ this.alignIndex * otherActual[VizData.ELEMENT_WIDTH];
			this.actualViewport[VizData.Y_MIN] = otherActual[VizData.Y_MIN]
					+ otherActual[VizData.HEIGHT];
			this.actualViewport[VizData.WIDTH] = otherActual[VizData.WIDTH];
			this.actualViewport[VizData.HEIGHT] = otherActual[VizData.HEIGHT];
			
		} else if (this.direction == VizData.LEFT) {
			this.actualViewport[VizData.X_MIN] = otherActual[VizData.X_MIN]
					- otherActual[VizData.WIDTH];
			// The +1 skips the other component's header row, so index 0 aligns with its first
			// element row.
			this.actualViewport[VizData.Y_MIN] = otherActual[VizData.Y_MIN]
					+ (this.alignIndex + 1)
					* otherActual[VizData.ELEMENT_HEIGHT];
			this.actualViewport[VizData.WIDTH] = otherActual[VizData.WIDTH];
			this.actualViewport[VizData.HEIGHT] = otherActual[VizData.HEIGHT];
			
		} else if (this.direction == VizData.RIGHT) {
			this.actualViewport[VizData.X_MIN] = otherActual[VizData.X_MIN]
					+ otherActual[VizData.WIDTH];
			this.actualViewport[VizData.Y_MIN] = otherActual[VizData.Y_MIN]
					+ (this.alignIndex + 1)
					* otherActual[VizData.ELEMENT_HEIGHT];
			this.actualViewport[VizData.WIDTH] = otherActual[VizData.WIDTH];
			this.actualViewport[VizData.HEIGHT] = otherActual[VizData.HEIGHT];
			
		}
		this.actualViewport[VizData.ELEMENT_WIDTH] = otherActual[VizData.ELEMENT_WIDTH];
		this.actualViewport[VizData.ELEMENT_HEIGHT] = otherActual[VizData.ELEMENT_HEIGHT];
		this.usePercentageViewport = false;
	}

	// draws a string centered horizontally and vertically at xc, yc
	public void renderCenteredText(Graphics2D g, String str, int xc, int yc) {
		int x, y;
		FontMetrics fm = g.getFontMetrics();
		Rectangle2D bounds = fm.getStringBounds(str, g);
		// Distance between the line height and the ascent, used to move the baseline so the text
		// is centred on yc rather than sitting on it.
		int yOffset = fm.getHeight() - fm.getAscent();
		
		x = xc - (int)Math.round(bounds.getWidth() * 0.5);
		y = yc + (int)Math.round(bounds.getHeight() * 0.5) - yOffset;
		
		g.drawString(str, x, y);

		
	}
	
	public void setFonts(int elementHeight) {
		
		// check if the panel has change size since the last time this method
		// was called - if the panel size has changed, then we need to compute
		// a new set of fonts
		boolean panelHasChangedSize = false;
		// Compares against the static size, so only the first component to render after a resize
		// sees the change and rebuilds the fonts.
		if (VizData.panelWidth != this.parent.getWidth() || 
				VizData.panelHeight != this.parent.getHeight()) {
			panelHasChangedSize = true;
			VizData.panelWidth = this.parent.getWidth(); 
			VizData.panelHeight = this.parent.getHeight();
		}
		
	
		// round not truncate
		int fontSize = (int) Math.round(elementHeight * 0.6);
	
		if (VizData.bigFont == null || panelHasChangedSize == true) {
			VizData.bigFont = new Font("Courier New", Font.PLAIN,fontSize);
		}

		if (VizData.smallFont == null || panelHasChangedSize == true) {
			// Scales the value left by the big font step; if bigFont already existed this scales
			// the unscaled size instead.
			fontSize = (int) Math.round(fontSize * 0.6);
			VizData.smallFont = new Font("Courier New", Font.PLAIN,fontSize);
		}
		
		if (VizData.smallestFont == null || panelHasChangedSize == true) {
			fontSize = (int) Math.round(fontSize * 0.6);
			VizData.smallestFont = new Font("Courier New", Font.PLAIN,fontSize);
		}
	
	}	

}
