import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.MouseInputListener;

/** Simulation Drawing Panel
    This class is used by the students for drawing to the screen.
 */

public class SimulationDrawingPanel extends Thread implements MouseInputListener,
														      KeyListener {
	// panels
	public static final int CODE_PANEL = 0;
	public static final int CONTROL_PANEL = 1;
	public static final int VIS_PANEL = 2;
	public static final int DATA_GENERATOR_PANEL = 3;
	
	// mouse constants
	public static final int LEFT_BUTTON = 1;      // left mouse button
	public static final int MIDDLE_BUTTON = 2;    // middle mouse button
	public static final int RIGHT_BUTTON = 3;     // right mouse button
	
	private static final boolean PRETTY = true;
	private static final int MAXIMUM_ACTIVE_KEYS = 20;  // maximum number of keys to handle simultaneously
	
	// key constants
	public static final int NO_KEY_PRESSED = 0;   // no key pressed
	public static final int ANY_KEY = 1;          // any key
	public static final int F1_KEY = 112;         // F1 key
	public static final int F2_KEY = 113;         // F2 key
	public static final int F3_KEY = 114;         // F3 key
	public static final int F4_KEY = 115;         // F4 key
	public static final int F5_KEY = 116;         // F5 key
	public static final int F6_KEY = 117;         // F6 key
	public static final int F7_KEY = 118;         // F7 key
	public static final int F8_KEY = 119;         // F8 key
	public static final int F9_KEY = 120;         // F9 key
	public static final int F10_KEY = 121;        // F10 key
	public static final int F11_KEY = 122;        // F11 key
	public static final int F12_KEY = 123;        // F12 key
	
	public static final int LEFT_ARROW_KEY = 37;  // left arrow key
	public static final int RIGHT_ARROW_KEY = 39; // right arrow key
	public static final int UP_ARROW_KEY = 38;    // up arrow key
	public static final int DOWN_ARROW_KEY = 40;  // down arrow key
	
	public static final int INSERT_KEY = 155;     // insert key
	public static final int HOME_KEY = 36;        // home key
	public static final int DELETE_KEY = 127;     // delete key
	public static final int PAGE_UP_KEY = 33;     // page up key
	public static final int PAGE_DOWN_KEY = 34;   // page down key
	
	public static final int ESC_KEY = 27;         // escape key
	public static final int TAB_KEY = 9;          // tab key
	public static final int SHIFT_KEY = 16;       // shift key
	public static final int ENTER_KEY = 10;       // enter key

// instance fields

	private int width;                 // width of application window
	private int height;                // height of application window
	private int frameUpperLeftX = 0;	// position on the screen
	private int frameUpperLeftY = 0;	// of upper left corner where pop up appears
	private JFrame frame;              // JFrame object used to draw application window

    private JPanel[] panels;
    
    
	
	private Thread application;        // thread that will run application
	
	private boolean[] mouseClicked;    // array of mouse button "clicked" flags (indexed by mouse button number)
    private int[] mouseClickedX;
    private int[] mouseClickedY;
	private int mostRecentMouseButton; // number of most recent mouse button hit
	private int currentMouseX;         // current x position of mouse
	private int currentMouseY;         // current y position of mouse
	
	private int waitingForButton;      // thread is waiting for this mouse button
	private boolean[] buttonDown;      // status of the buttons (indexed by button number)
	private int[] activeKeys;                       // keys that have been pressed
	private boolean[] keyHasBeenRetreivedByApplication;   // key hit has been handled by application
	private boolean[] keyIsDown;                        // key is still down
	private int numberActiveKeys;
	private int indexOfKeyToReturn;
	
	private boolean waitingForKeyHit;  // thread is waiting for a key to be hit
	private boolean waitingForKeyPressed;
	
	private int action;
	private int statementCount;
	private boolean waitingForAnAction;
	private int delayInMilliseconds;
	
	// Constructor
	//
	public SimulationDrawingPanel (int desiredWidth, int desiredHeight) {
		// Passing 0 for both width and height sizes the window to the screen, leaving about 4% of
		// the screen height free at the bottom. For example, a 1920x1080 screen gives a 1920x1037
		// window.
		if (desiredWidth == 0 && desiredHeight == 0) {
		    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		    int taskBarHeight = (int)Math.round(screenSize.height * 0.04);
		    desiredWidth = screenSize.width;
		    desiredHeight = screenSize.height - taskBarHeight;
		}
		width = desiredWidth;
		height = desiredHeight;
		
		// The thread that calls the constructor becomes the shared monitor. Every wait and notify
		// in this class synchronizes on it, so the wait methods only wake when that thread is the
		// one blocked.
		application = Thread.currentThread();
		// run() is called directly, not through start(), so the window is built on the calling
		// thread and the constructor returns only after the one-second settle delay in run().
		run();
	}
	
	
	// Create the window where the graphics will be displayed.
	//
	public void run() {
		// The action PAUSE is what waitForAction() keeps waiting on. Any other value set through
		// setAction() lets it return.
		action = Controls.PAUSE;
		waitingForAnAction = false;
		delayInMilliseconds = 1000;
		statementCount = 0;
		
        // The panel order matches the CODE_PANEL, CONTROL_PANEL, VIS_PANEL and
        // DATA_GENERATOR_PANEL constants and the casts in the getters. DataGenerator is built last
        // because it takes the DataVisualization at index 2.
        panels = new JPanel [4];
        panels[CODE_PANEL] = new CodeViz();
        panels[CONTROL_PANEL] = new Controls(this);
        panels[VIS_PANEL] = new DataVisualization();
        panels[DATA_GENERATOR_PANEL] = new DataGenerator(this, (DataVisualization)panels[VIS_PANEL]);
        
        JPanel leftPanel = new JPanel(new BorderLayout());
        JPanel rightPanel = new JPanel(new BorderLayout());
        leftPanel.add(panels[CODE_PANEL],BorderLayout.CENTER);
        leftPanel.add(panels[CONTROL_PANEL], BorderLayout.SOUTH);
        rightPanel.add(panels[VIS_PANEL], BorderLayout.CENTER);
        rightPanel.add(panels[DATA_GENERATOR_PANEL], BorderLayout.SOUTH);

        JSplitPane leftRightSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, leftPanel, rightPanel);
        leftRightSplit.setDividerSize(2);
        leftRightSplit.setDividerLocation(width/2);
		
		frame = new JFrame();
		frame.setTitle("Code Simulator");
		frame.setLayout(new BorderLayout());
		frame.getContentPane().add(leftRightSplit, BorderLayout.CENTER);
		frame.setSize(width, height);
		frame.setLocation(frameUpperLeftX, frameUpperLeftY);
		frame.setFocusable(true);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.toFront();
		
		// The mouse arrays have size 4 so that button numbers 1 to 3 can be used directly as
		// indexes. Index 0 is never reported by the getters.
		mouseClicked = new boolean[4];
        mouseClickedX = new int[4];
        mouseClickedY = new int[4];
	    buttonDown = new boolean[4];
		for (int j=0; j<4; j++) {
			mouseClicked[j] = false;
            mouseClickedX[j] = 0;
            mouseClickedY[j] = 0;
			buttonDown[j] = false;
		}
		
        mostRecentMouseButton = -1;
        currentMouseX = -1;
        currentMouseY = -1;
		
        waitingForButton = -1;
        activeKeys = new int[MAXIMUM_ACTIVE_KEYS];
        keyHasBeenRetreivedByApplication = new boolean[MAXIMUM_ACTIVE_KEYS];
        keyIsDown = new boolean[MAXIMUM_ACTIVE_KEYS];
        numberActiveKeys = 0;
        indexOfKeyToReturn = -1;
        waitingForKeyHit = false;
        waitingForKeyPressed = false;
		
		// sleep() holds the application monitor for the whole second, so any notify aimed at that
		// monitor blocks until the delay ends.
		sleep(1000);  // let the window finish rendering

		frame.setAlwaysOnTop(false);
	}
	
	public void setWindowTitle(String name) {
		frame.setTitle(name);
	}
	
	public void closeWindow() {
		frame.dispose();
	}
	
	public CodeViz getCodePanel() {
		return (CodeViz)panels[CODE_PANEL];
	}
	
	public DataVisualization getDataPanel() {
		return (DataVisualization)panels[VIS_PANEL];
	}
	
	public Controls getControlsPanel() {
		return (Controls)panels[CONTROL_PANEL];
	}
	
	public DataGenerator getDataGeneratorPanel() {
		return (DataGenerator)panels[DATA_GENERATOR_PANEL];
	}
	
	//
	//    Event Handlers
	//
	@Override
	public void mouseMoved(MouseEvent e) {
		// update location of mouse pointer
		currentMouseX = e.getX();
		currentMouseY = e.getY();
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		mouseMoved(e);
	}
	
	@Override
	public void mouseExited(MouseEvent e) {
	}

    @Override
    public void mousePressed(MouseEvent e) {
        // The button number from the event is used directly as an index, so buttons above 3 are
        // ignored.
        if (e.getButton() > RIGHT_BUTTON) return;
        mostRecentMouseButton = e.getButton();
        buttonDown[mostRecentMouseButton] = true;
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.getButton() > RIGHT_BUTTON) return;
        mostRecentMouseButton = e.getButton();
        buttonDown[mostRecentMouseButton] = false;
        // A release also counts as a click, so one press-release can set the flag both here and in
        // mouseClicked(). The flag is still a single boolean, so it is reported once.
        mouseClicked[mostRecentMouseButton] = true;
        mouseClickedX[mostRecentMouseButton] = e.getX();
        mouseClickedY[mostRecentMouseButton] = e.getY();
    }
	
	@Override
	public void mouseDragged(MouseEvent e) {
		mouseMoved(e);
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		int whichButton = e.getButton();
		if (whichButton > RIGHT_BUTTON) return;
		mouseClicked[whichButton] = true;
        mouseClickedX[whichButton] = e.getX();
        mouseClickedY[whichButton] = e.getY();
		mostRecentMouseButton = whichButton;
		// Only a click on the exact button passed to waitForMouseClick() wakes the waiting thread.
		// The wait flag is cleared first so a later click does not notify again.
		if (waitingForButton == whichButton) {
			waitingForButton = -1;
			// notify() must be called while holding the monitor that wait() used, or it throws
			// IllegalMonitorStateException.
			synchronized (application) {
				application.notify();
			}
		}
	}
	
	/**
	 * This is a linear search over only the first numberActiveKeys entries. Slots past that count
	 * may hold stale codes.
	 */
	private int findKeyCodeIndexInList(int keyCode) {
	    /* Find a key code in the list of active keys.  Returns
	     * its index, or -1 if not found. */
	    int j = 0;
	    while (j < numberActiveKeys) {
	        if (activeKeys[j] == keyCode) {
	            return j;
	        }
	        else {
	            j++;
	        }
	    }
	    return -1;
	}
	
	private void printActiveKeys(String description) {
	    System.out.print(description + numberActiveKeys + " keys in buffer: ");
	    for (int j=0; j<numberActiveKeys; j++) {
	        System.out.printf("%d %c %b %b ", activeKeys[j], (char)activeKeys[j],
	                                          keyHasBeenRetreivedByApplication[j], keyIsDown[j]);
	    }
        System.out.println();	    
	}
	
	/**
	 * Later entries shift down one place, keeping the three parallel arrays aligned and the list
	 * packed from index 0. An index at or beyond the count only lowers the count, floored at 0.
	 */
	private void removeActiveKey(int index) {
	    /* Remove the key at index from the list of keys. */
	    for (int j=index; j<numberActiveKeys-1; j++) {
	        activeKeys[j] = activeKeys[j+1];
	        keyHasBeenRetreivedByApplication[j] = keyHasBeenRetreivedByApplication[j+1];
	        keyIsDown[j] = keyIsDown[j+1];
	    }
	    numberActiveKeys--;
	    if (numberActiveKeys < 0) {
	        numberActiveKeys = 0;
	    }
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		// When the buffer already holds MAXIMUM_ACTIVE_KEYS keys, new presses are dropped,
		// including repeat presses of keys already listed. The waiting thread is still woken
		// below.
		if (numberActiveKeys < MAXIMUM_ACTIVE_KEYS) {
		    
		    int keyCode = e.getKeyCode();
		    
		    // look for keyCode in list of active keys
		    int index = findKeyCodeIndexInList(keyCode);
            if (index == -1) {
                // key not in list, so enter it
                activeKeys[numberActiveKeys] = keyCode;
                keyHasBeenRetreivedByApplication[numberActiveKeys] = false;
                keyIsDown[numberActiveKeys] = true;
                numberActiveKeys++;
            }
            else {
                // key already in list, restore it
                keyHasBeenRetreivedByApplication[index] = false;
                keyIsDown[index] = true;
            }
		}
		
		// Did some thread call waitForKeyPressed()?
		if (waitingForKeyPressed) {
			waitingForKeyPressed = false;
			synchronized (application) {
				application.notify(); 
			}
		}
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
        int keyCode = e.getKeyCode();
        
        // look for keyCode in list of active keys
        int index = findKeyCodeIndexInList(keyCode);
		
        if (index >= 0) {
            
            // key is in list of active keys
            keyIsDown[index] = false;
            // A released key stays listed until the application has consumed it. It is removed at
            // release only if it was already retrieved.
            if (keyHasBeenRetreivedByApplication[index]) {
		        // key press has been handled by application, so remove the code
                removeActiveKey(index);
            }
        }
		
		// Did some thread call waitForKeyHit()
		if (waitingForKeyHit) {
			waitingForKeyHit = false;
			
			// Notify any thread waiting for a key hit.
			synchronized (application) {
				application.notify();
			}
		}
	}
	
	public void keyTyped(KeyEvent e) { // never used
	}
	
	
	//  Drawing Methods
	
	public void setBackground(Color c) {
	}
	
	
	public void copyGraphicsToScreen() {
	}
	
	//  Timing and Key/Mouse Event Methods

	/** Delay for the specified number of milliseconds. */
	public void sleep(int millis) {
		// The delay runs while holding the application monitor, which blocks any event handler
		// trying to notify until it ends.
		synchronized(application) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {}
		}
	}
	
	
	/** Pause the program to force a mouse click to occur. */
	public void waitForMouseClick(int whichButton) {
		// check if button is valid
		if (whichButton < LEFT_BUTTON || whichButton > RIGHT_BUTTON) {
			return;
		}
		
		// otherwise set waiting flag and wait for the mouse click
		synchronized (application) {
			waitingForButton = whichButton;
			try {
				// The wait is not in a loop, so a spurious wakeup or an interrupt returns without
				// a click having occurred.
				application.wait();
			} catch (InterruptedException e) {}
		}
	}
	
	public void waitForAction() {
		// The loop re-checks action after every wake, so stopWaitingForAction() alone does not
		// release the caller unless setAction() has first moved action away from PAUSE. Action is
		// checked again under the monitor, so an action set before the wait is not missed.
		while (action == Controls.PAUSE) {
			waitingForAnAction = true;
			synchronized (application) {
				try {
					if (action == Controls.PAUSE) application.wait();
				} catch (InterruptedException e) {}
			}
		}
	}
	
	public void stopWaitingForAction() {
		if (waitingForAnAction) {
			waitingForAnAction = false;
			synchronized (application) {
				application.notify();
			}
		}
	}
	
	public void setAction(int newAction) {
		action = newAction;
	}
	
	public int getAction() {
		return action;
	}
	
	public void setDelay(int newDelay) {
		delayInMilliseconds = newDelay;
	}
	
	public int getDelay() {
		return delayInMilliseconds;
	}
	
	public void setStatementCount(int newValue) {
		statementCount = newValue;
	}
	
	public int getStatementCount() {
		return statementCount;
	}
	
	/** Check if the user has clicked the mouse button. */
	public boolean mouseClickHasOccurred(int whichButton) {
		// check if button is valid
		if (whichButton < LEFT_BUTTON || whichButton > RIGHT_BUTTON) {
			return false;
		}
		
		// otherwise get status and return it
		boolean status = mouseClicked[whichButton];
		mouseClicked[whichButton] = false;
		return status;
	}
	
	/** Check if mouse button is down. */
	public boolean isMouseButtonDown(int whichButton) {
	    if (1 <= whichButton && whichButton <= 3) {
	        return buttonDown[whichButton];
	    }
	    else return false;
	}

	
	/** Return the number of the button most recently pressed. */
	public int getMouseButton() {
		return mostRecentMouseButton;
	}
	
	
	/** Return the current x position of the mouse. */
	public int getMouseX() {
		return currentMouseX;
	}
	
	
	/** Return the current y position of the mouse. */
	public int getMouseY() {
		return currentMouseY;
	}
    
	/** Return x position of the mouse click. */
	public int getMouseClickX(int whichButton) {
		if (1 <= whichButton && whichButton <= 3) {
			return mouseClickedX[whichButton];
		}
		else {
			return -1;
		}
	}
    
	/** Return y position of the mouse click. */
	public int getMouseClickY(int whichButton) {
		if (1 <= whichButton && whichButton <= 3) {
			return mouseClickedY[whichButton];
		}
		else {
			return -1;
		}
	}
	
	
	/** Pause the program to force a key hit to occur. */
	public void waitForKeyHit() {
		synchronized (application) {
			waitingForKeyHit = true;
			try { 
				application.wait();
			} catch (InterruptedException e) {}
		}
	}
	
	
	/* Return whether or not a key is being held down.
	 *  The possible choices are:
	 *
	 *		ANY_KEY          Is any key being held down
	 *		F1_KEY           Is the F1 key being held down
	 *		F2_KEY           Is the F2 key being held down
	 *		F3_KEY           Is the F3 key being held down
	 *		F4_KEY           Is the F4 key being held down
	 *		F5_KEY           Is the F5 key being held down
	 *		F6_KEY           Is the F6 key being held down
	 *		F7_KEY           Is the F7 key being held down
	 *		F8_KEY           Is the F8 key being held down
	 *		F9_KEY           Is the F9 key being held down
     *		F10_KEY          Is the F10 key being held down
	 *		F11_KEY          Is the F11 key being held down
     *		F12_KEY          Is the F12 key being held down
	 *
	 *		LEFT_ARROW_KEY   Is the left arrow key being held down
	 *		RIGHT_ARROW_KEY  Is the right arrow key being held down
	 *		UP_ARROW_KEY     Is the up arrow key being held down
	 *		DOWN_ARROW_KEY   Is the down arrow key being held down
	 *
	 *		ENTER_KEY        Is the enter key being held down
	 *		INSERT_KEY       Is the insert key being held down
	 *		HOME_KEY         Is the home key being held down
	 *		DELETE_KEY       Is the delete key being held down
	 *		PAGE_UP_KEY      Is the page up key being held down
	 *		PAGE_DOWN_KEY    Is the page down key being held down
	 */
	public boolean keyIsDown(int whichKeyCode) {
	    if (whichKeyCode == SimulationDrawingPanel.ANY_KEY) {
			// return true if any key is being held down
    		for (int j=0; j<numberActiveKeys; j++) {
    		    if (keyIsDown[j]) return true;
    		}
    		return false;
	    }
		else {
	        // return true if key code is active and still down
	        int index = findKeyCodeIndexInList(whichKeyCode);
    		if (index >= 0) {
    		    // A key seen down has been retrieved, so its release removes it from the list.
    		    if (keyIsDown[index]) keyHasBeenRetreivedByApplication[index] = true;
    		    return keyIsDown[index];
    		}
    		else {
    		    return false;
    		}
		}
	}
	
	/** Return true if a key hit has occurred and has not yet been handled
	 *  by the program.  The key is then removed from the list of active keys.
	 *
	 *  The argument may be a character or a code specifying one of the
	 *  non-character keys (for example, F1_KEY) 
	 *
	 *  @param whichKeyCode WHICH key code of interest (if ANY_KEY, then
	 *     true will be returned if any key has been hit)
	 */
	public boolean keyHasBeenHit(int whichKeyCode) {
	    if (whichKeyCode == SimulationDrawingPanel.ANY_KEY) {
	        // if any key is active and no longer down, return true
	        for (int j=0; j<numberActiveKeys; j++) {
	            // For ANY_KEY, the first listed key that has been released is consumed, no matter
	            // whether it was already retrieved.
	            if (!keyIsDown[j]) {
	                removeActiveKey(j);
	                return true;
	            }
	        }
	        return false;
	    } else {
	        // return true if search key is active and no longer down
	        int index = findKeyCodeIndexInList(whichKeyCode);
            // A specific key counts as hit only after it has been pressed, released and not yet
            // retrieved. Reading it removes it.
            if (index >= 0 && !keyIsDown[index] &&
                    !keyHasBeenRetreivedByApplication[index]) {
                removeActiveKey(index);
                return true;
            }
            else {
                return false;
            }
        }
	}
	
	/** Pause the program to force a key press to occur. */
	public void waitForKeyPressed() {
		synchronized (application) {
			waitingForKeyPressed = true;
			try { 
				application.wait();
			} catch (InterruptedException e) {}
		}
	}
	
	/** Return the code of a key that has been hit and released, removing it
	 *  from the list of active keys, or NO_KEY_PRESSED if there is none.
	 */
	public int getKeyHitCode() {
	    int returnKeyCode = SimulationDrawingPanel.NO_KEY_PRESSED;
	    
	    if (numberActiveKeys > 0) {
	        // The cursor is clamped because removals can shrink the list below its last position.
	        if (indexOfKeyToReturn < 0 || indexOfKeyToReturn >= numberActiveKeys) {
	            indexOfKeyToReturn = 0;
	        }
	        if (!keyIsDown[indexOfKeyToReturn] &&
	        		!keyHasBeenRetreivedByApplication[indexOfKeyToReturn]) {
	            // return this key
	            returnKeyCode = activeKeys[indexOfKeyToReturn];
	            removeActiveKey(indexOfKeyToReturn);
		        // After a removal the next key slides into the same index, so the cursor stays put
		        // unless it now points past the end.
		        if (indexOfKeyToReturn >= numberActiveKeys) {
		            indexOfKeyToReturn = 0;
		        }
	        }
	        else {
	            // this key is still active, try the next one for the next time
	            indexOfKeyToReturn = (indexOfKeyToReturn + 1) % numberActiveKeys;
	        }
	    }
	    
	    return returnKeyCode;
	}
    
    
    public int numberOfKeysActive() {
    	return numberActiveKeys;
    }
	
	public int getRGB(int x, int y) {
        return 0;
	}
	
	public void setRGB(int x, int y, int RGB) {
	}
	
	public void saveGraphics(String filename) {
	}
	
    public BufferedImage loadBitmap(String filename) {
        try {
            BufferedImage image = ImageIO.read(new File(filename));
            return image;
        } catch (IOException e) {
            System.err.println("Unable to read bitmap image:\n" + e);
            // Returns null when the file cannot be read, so callers must check for null.
            return null;
        }
    }
}
