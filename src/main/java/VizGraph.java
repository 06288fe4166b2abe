/*
 * Draws a Graph on a Swing panel and changes what it shows through text commands. update splits a
 * message into commands, each a name plus data, and routes them to setters that fill per-vertex
 * flag arrays, a list of paths and per-vertex label lists. render reads that state and draws, in
 * order, edges, paths, vertices and labels. It then writes its final geometry back into
 * actualViewport, which setViewportRelativeTo in another component reads when placing itself next
 * to this one. The state arrays are sized from the graph in initialize, so setGraph or Reset must
 * come before commands for a graph of another size.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.JPanel;

public class VizGraph extends VizData {
	
	private String name;
	private Graph graph;
	/**
	 * Set only when SubV names at least one in-range vertex. While it is set, render recolors
	 * every edge and vertex by membership in subGraphVertices.
	 */
	private boolean subGraphExists;
	private boolean[] subGraphVertices;
	private boolean[] highlightedVertices;
	private boolean[][] highlightEdges;
	/**
	 * Each entry is a sequence of vertex indexes. Path commands only append, and only initialize
	 * empties the list.
	 */
	private ArrayList<int[]> paths;
	private boolean showWeightsOnPath;
	/**
	 * One list per vertex. A label goes into the slot given by its value, clamped into range.
	 */
	private LinkedList<PropertyValue>[] indexLabelsVertices;
	public static final int INDEX_LABELS_EDGES = 0;
	public static final int INDEX_LABELS_VERTICES = 1;
	
	
	public VizGraph(String name, Graph g, JPanel panel) {
		super(panel);
		this.name = name;
		this.graph = g;
		this.parent = panel;
	

		this.initialize();
		
	}
	
	@SuppressWarnings("unchecked")
	private void initialize() {
		
		this.subGraphExists = false;
		this.subGraphVertices = new boolean[this.graph.vertices.length];
		this.highlightedVertices = new boolean[this.graph.vertices.length];
		this.highlightEdges = new boolean
				[this.graph.weights.length][this.graph.weights.length];
		this.paths = new ArrayList<int[]>();
		this.showWeightsOnPath = false;
		
		// Lists are created anew on every Reset, so they stay non-null and are sized by the
		// current graph.
		this.indexLabelsVertices = new LinkedList[this.graph.vertices.length];
		for (int j = 0; j < this.graph.vertices.length; j++) {
			indexLabelsVertices[j] = new LinkedList<PropertyValue>();
		}
		
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setGraph(Graph g) {
		this.graph = g;
		this.initialize();
	}
	
	/**
	 * For example, "HV:1,3;Path:0,2,4" runs two commands. Names match without regard to case, and
	 * unknown names are ignored. A command with extra colons prints an error but still runs on its
	 * first two parts.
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
				// Needs four comma-separated integers with no spaces. Integer.valueOf throws
				// NumberFormatException on text such as " 2", and fewer than four parts throws
				// ArrayIndexOutOfBoundsException.
				this.setViewport(Integer.valueOf(sub[0]),
						Integer.valueOf(sub[1]), Integer.valueOf(sub[2]),
						Integer.valueOf(sub[3]));
			} else if (command.equalsIgnoreCase("SubV")) {
				// data will contain index1, index2, ...
				this.setSubGraphVertices(data);
			} else if (command.equalsIgnoreCase("HV")) {
				// data will contain index1, index2, ...
				this.setHighlightedVertices(data);
			} else if (command.equalsIgnoreCase("Path")) {
				// data will contain index1, index2, ...
				this.addPath(data);
			} else if (command.equalsIgnoreCase("ShowPathWeights")) {
				// data not used
				this.showWeightsOnPath = true;
			} else if (command.equalsIgnoreCase("HE")) {
				// edge highlighting is ignored
			} else if (command.equalsIgnoreCase("ILV")) {
				// data will contain property1, value1, property2, value2, ...
				this.setIndexLabels(data, INDEX_LABELS_VERTICES);
				
			}
		}
	}
	
	/**
	 * Clears first, so SubV replaces the subgraph rather than adding to it. Empty data still
	 * reaches Integer.valueOf as one empty string.
	 */
	private void setSubGraphVertices(String data) {
		Arrays.fill(this.subGraphVertices, false);
		this.subGraphExists = false;
		this.addSubGraphVertices(data);
	}
	
	private void addSubGraphVertices(String data) {
		// data will contain index1, index2, ...
		String indexes[] = data.split(",");
		for (int j = 0; j < indexes.length; j++) {
			// Indexes outside the vertex array are skipped, and the rest of the list is still
			// applied.
			int index = Integer.valueOf(indexes[j]);
			if (index < 0 || index >= this.graph.vertices.length) {
				continue;
			}
			this.subGraphVertices[index] = true;
			this.subGraphExists = true;
		}
	}
	
	private int[] toArray(String data) {
		// data will contain index1, index2, ...
		String indexes[] = data.split(",");
		// Indexes are not range-checked here; addPath drops a path that names no vertex.
		int array[] = new int[indexes.length];
		for (int j = 0; j < indexes.length; j++) {
			int index = Integer.valueOf(indexes[j]);
			array[j] = index;
		}
		return array;
	}
	
	private void addPath(String data) {
		// data will contain index1, index2, ...
		int path[] = this.toArray(data);
		// One out-of-range vertex rejects the whole path. As a result, every stored path can index
		// graph.vertices in render without checks.
		for (int v : path) if (v < 0 || v >= this.graph.vertices.length) return;
		this.paths.add(path);
	}
	
	private void setHighlightedVertices(String data) {
		// Clears first, so HV replaces the highlighted set.
		Arrays.fill(this.highlightedVertices, false);
		this.addHighlightedVertices(data);
	}
	
	private void addHighlightedVertices(String data) {
		// data will contain index1, index2, ...
		String indexes[] = data.split(",");
		for (int j = 0; j < indexes.length; j++) {
			int index = Integer.valueOf(indexes[j]);
			if (index < 0 || index >= this.graph.vertices.length) {
				continue;
			}
			this.highlightedVertices[index] = true;
		}
	}
	
	/**
	 * Empties the existing lists rather than replacing them. addOneIndexLabel therefore never sees
	 * a null slot.
	 */
	private void setIndexLabels(String data, int type) {
		if (type == INDEX_LABELS_VERTICES) {
			for (int j = 0; j < this.graph.vertices.length; j++) {
				indexLabelsVertices[j].clear();
			}
		}
		this.addIndexLabels(data, type);
	}

	// adds new index labels to list without resetting
	private void addIndexLabels(String data, int type) {
		// data will contain:
		// property1, value1, property2, value2, ...
		String commands[] = data.split(",");
		// Data is read in property,value pairs. With an odd count, the last pair's commands[j + 1]
		// throws, after the earlier pairs have already been added.
		for (int j = 0; j < commands.length; j += 2) {
			PropertyValue node = new PropertyValue(commands[j], 
					Integer.valueOf(commands[j + 1]));
			if (type == INDEX_LABELS_VERTICES) {
				addOneIndexLabel(this.indexLabelsVertices, node);
			} 
				
		}
	}
	
	@SuppressWarnings("unchecked")
	private void addOneIndexLabel(LinkedList<PropertyValue>[] list,
			PropertyValue node ) {

		// With 5 vertices, a value of 9 is clamped to slot 4 and a value of -2 to slot 0. The node
		// still keeps its own value.
		int index = (Integer)node.value;
		
		if (index < 0) {
			index = 0;
		}
		
		if (index >= this.graph.vertices.length) {
			index = this.graph.vertices.length - 1;
		}

		list[index].add(node);
		
	}

	
	
	public void render(Graphics2D g) {
		if (this.visible == false) {
			return;
		}
		int x, y;
		int x1, y1;
		int x2, y2;
		int viewportX, viewportY, viewportWidth, viewportHeight;
		int elementWidth, elementHeight;
		int elementHalfWidth;

		if (this.usePercentageViewport == true) {
			viewportX = (int) Math.round(parent.getWidth()
					* this.viewport[VizData.X_MIN] / 100.0);
			viewportY = (int) Math.round(parent.getHeight()
					* this.viewport[VizData.Y_MIN] / 100.0);
			viewportWidth = (int) Math.round(parent.getWidth()
					* this.viewport[VizData.WIDTH] / 100.0);
			viewportHeight = (int) Math.round(parent.getHeight()
					* this.viewport[VizData.HEIGHT] / 100.0);

			// the element width is 5% of the viewport width, at most 50
			elementWidth = (int) Math.round(viewportWidth * 0.05);
			if (elementWidth > 50) {
				elementWidth = 50;
			}
			
			elementHeight = elementWidth;
			
		} else {
			// Takes position and element size from relativeTo's last rendered geometry. That
			// component must therefore have been rendered first for the values to be current.
			this.setViewportRelativeTo();
			viewportX = this.actualViewport[VizData.X_MIN];
			viewportY = this.actualViewport[VizData.Y_MIN];
			viewportWidth = this.actualViewport[VizData.WIDTH];
			viewportHeight = this.actualViewport[VizData.HEIGHT];
			elementWidth = this.actualViewport[VizData.ELEMENT_WIDTH];
			elementHeight = this.actualViewport[VizData.ELEMENT_HEIGHT];
		}
		// Rebuilds the shared static fonts only when they are null or the panel has changed size.
		// Otherwise fonts sized by an earlier component are reused.
		setFonts(elementHeight);
		
		// need this for placing labels next to the elements
		elementHalfWidth = elementWidth / 2;

		// draw the name
		// x,y is the top left corner of the first element
		x = viewportX + elementWidth;
		y = viewportY + elementHeight;

		renderCenteredText(g, name, x - elementHalfWidth, y + elementHalfWidth);
				
		// draw the edges
		for (int v1 = 0; v1 < graph.weights.length; v1++) {
			for (int v2 = 0; v2 < graph.weights.length; v2++) {
				Color color;
				color = Color.BLACK;
				if (this.subGraphExists == true) {
					if (this.subGraphVertices[v1] == true && 
							this.subGraphVertices[v2] == true) {
						// subgraph edges
						color = GROUP_COLOR;
					} else {
						// non-subgraph edges
						color = Color.LIGHT_GRAY;
					}
				}
				g.setColor(color);
				
				// Vertex coordinates are scaled by the viewport size. For example, x = 0.25 in an
				// 800 px viewport starting at 0 lands at pixel 200.
				x1 = viewportX + (int)Math.round(graph.vertices[v1].x * viewportWidth);
				y1 = viewportY + (int)Math.round(graph.vertices[v1].y * viewportHeight);
				x2 = viewportX + (int)Math.round(graph.vertices[v2].x * viewportWidth);
				y2 = viewportY + (int)Math.round(graph.vertices[v2].y * viewportHeight);
				g.drawLine(x1, y1, x2, y2);
			}
		}
		g.setFont(bigFont);
		// draw the paths
		g.setStroke(new BasicStroke(4));

		// Paths are drawn after the edges with a 4 px stroke, so they cover them. Colors cycle
		// through three entries, so path 3 reuses the color of path 0.
		for (int j = 0; j < paths.size(); j++) {
			int path[] = paths.get(j);
			for (int k = 0; k < path.length - 1; k++) {
				int v1 = path[k];
				int v2 = path[k+1];
				
				x1 = viewportX + (int)Math.round(graph.vertices[v1].x * viewportWidth);
				y1 = viewportY + (int)Math.round(graph.vertices[v1].y * viewportHeight);
				x2 = viewportX + (int)Math.round(graph.vertices[v2].x * viewportWidth);
				y2 = viewportY + (int)Math.round(graph.vertices[v2].y * viewportHeight);
				g.setColor(VizData.GRAPH_PATH_COLOR[j % VizData.GRAPH_PATH_COLOR.length]);
				g.drawLine(x1, y1, x2, y2);
				
				// Each segment shows weights[v1][v2] at its midpoint. Because it uses the path's
				// direction, an asymmetric matrix shows the weight for that direction.
				if (showWeightsOnPath == true) {
					int xMid = (x1 + x2) / 2;
					int yMid = (y1 + y2) / 2;
					g.setColor(Color.BLACK);
					renderCenteredText(g, Integer.toString(graph.weights[v1][v2]), 
							xMid, yMid);
						
				}
				
				
				
			}
		}
		// Restores a 1 px stroke so the vertex outlines are not drawn 4 px wide.
		g.setStroke(new BasicStroke(1));
		

		// draw the vertices
		g.setFont(smallestFont);
		g.setColor(Color.BLACK);

		// draw the name
		// x,y is the top left corner of the first element
		x = viewportX + elementWidth;
		y = viewportY + elementHeight;

		renderCenteredText(g, name, x - elementHalfWidth, y + elementHalfWidth);
				
		
		for (int v = 0; v < this.graph.vertices.length; v++) {
			Color color;
			color = ELEMENT_COLOR;
			if (this.subGraphExists == true) {
				if (this.subGraphVertices[v] == true) {
					// subgraph elements
					color = GROUP_COLOR;
					
				} else {
					// non subgraph elements
					color = WINDOW_COLOR;
				}
			}
			// Highlighting overrides the subgraph fill color. The outline below still follows
			// subgraph membership.
			if (this.highlightedVertices[v] == true) {
				color = SELECTED_COLOR;
			}
			g.setColor(color);
			x = viewportX + (int)Math.round(graph.vertices[v].x * viewportWidth);
			y = viewportY + (int)Math.round(graph.vertices[v].y * viewportHeight);
			
			g.fillOval(x - elementHalfWidth, y - elementHalfWidth, 
						elementWidth, elementHeight);
			color = Color.BLACK;
			if (this.subGraphExists == true) {
				if (this.subGraphVertices[v] == false) {
					// non subgraph elements
					color = Color.LIGHT_GRAY;
				} 
			}
			
			g.setColor(color);
			g.drawOval(x - elementHalfWidth, y - elementHalfWidth, 
						elementWidth, elementHeight);
			// Vertex labels use smallFont, which replaces the smallestFont set before the loop
			// once the first vertex is drawn.
			g.setFont(smallFont);
			renderCenteredText(g, this.graph.vertices[v].label, x, y);

			
		}
		g.setFont(bigFont);
		g.setColor(Color.BLACK);
		
		for (int j = 0; j < this.indexLabelsVertices.length; j++) {
			if (this.indexLabelsVertices[j] == null) {
				continue;
			}
			// Labels fan out around the vertex, starting at 45 degrees, which is lower right
			// because screen y grows downward. Each next label turns 90 degrees, so a fifth label
			// lands on the first.
			double angle = Math.PI/4.0;
			double angleIncrement = Math.PI/2.0;
			for (int k = 0; k < this.indexLabelsVertices[j].size(); k++) {
				PropertyValue p = this.indexLabelsVertices[j].get(k);
				String property = p.property;
				
				// Placed by the clamped slot j, which is the label's value when that is in range.
				x = viewportX + (int)Math.round(graph.vertices[j].x * 
						viewportWidth);
				y = viewportY + (int)Math.round(graph.vertices[j].y * 
						viewportHeight);
				
				// With a 40 px element, cos 45° × 40 ≈ 28.28, which the int cast truncates to a 28
				// px offset.
				x = (int)(x + Math.cos(angle)*elementWidth);
				y = (int)(y + Math.sin(angle)*elementHeight);
				
				renderCenteredText(g, property, x, y);
	
				angle += angleIncrement;
			}
		}
				
		
		// These values are what a component positioned relative to this one reads.
		this.actualViewport[VizData.X_MIN] = viewportX;
		this.actualViewport[VizData.Y_MIN] = viewportY;
		this.actualViewport[VizData.WIDTH] = viewportWidth;
		// Height is recorded as three element heights, not the viewport height. A component placed
		// ABOVE or BELOW this one is therefore offset by 3 × elementHeight.
		this.actualViewport[VizData.HEIGHT] = elementHeight * 3;
		this.actualViewport[VizData.ELEMENT_WIDTH] = elementWidth;
		this.actualViewport[VizData.ELEMENT_HEIGHT] = elementHeight;

	}

	
}
