import javax.swing.JEditorPane;
import javax.swing.JPanel;

class MyEditorPane extends JEditorPane
{
	private JPanel panel;
	
	public MyEditorPane(JPanel panel)
	{
		super();
		this.panel = panel;
	}
	
	// Must do the following code for JEditorPane to understand it is in a scroll pane
	// and NOT shrink below the height of the containing JPanel.
	
	public boolean getScrollableTracksViewportHeight()
	{
		return false;
	}

	public boolean getScrollableTracksViewportWidth()
	{
		return false;
	}
}
