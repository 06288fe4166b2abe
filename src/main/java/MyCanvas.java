/*
 * An AWT canvas that, whenever repainted, has its owning panel copy its graphics to screen.
 */
import java.awt.Canvas;
import java.awt.Graphics;

class MyCanvas extends Canvas
{

	private SimulationDrawingPanel panel;
	
	public MyCanvas(SimulationDrawingPanel thisPanel)
	{
		super();
		panel = thisPanel;
	}
	
	public void paint(Graphics g)
	{
		panel.copyGraphicsToScreen();
	}
}
