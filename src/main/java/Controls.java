import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Defines the controls window that pops up underneath the algorithm animation window.
 */
public class Controls extends JPanel implements ActionListener, ChangeListener
{

    /**
     * These codes double as indices into buttons and buttonLabels. PAUSE has a label but no button
     * of its own, and NEW_DATA has neither.
     */
    public static final int START_OVER = 0;                        // action codes
    public static final int STEP_BACK_LOGIC = 1;
    public static final int STEP_BACK_STMT = 2;
    public static final int RUN = 3;
    public static final int STEP_FORWARD_STMT = 4;
    public static final int STEP_FORWARD_LOGIC = 5;
    public static final int FINISH = 6;
    public static final int PAUSE = 7;
    public static final int NEW_DATA = 8;

    private final Color BACKGROUND_COLOR = new Color(221, 221, 221);

    private JButton buttons[];
    private String buttonLabels[]
           = new String[] {"\u2590\u25C4", "\u25C4 Logic", "\u25C4 Stmt",
                           " Run ",
                           "Stmt \u25BA", "Logic \u25BA", "\u25BA\u258C", "Pause"};
    private JSlider speedSlider;

    private Font myArial;

    private JLabel speedDescription;
    private JButton newDataButton;

    SimulationDrawingPanel mainPanel;

   /**
     * Constructor for the statement controls.
     *
     * @param panel    drawing panel object for the algorithm simulation
     */
    public Controls(SimulationDrawingPanel panel)
    {
        mainPanel = panel;

        myArial = new Font("Arial", Font.BOLD, 12);

        setLayout(new BorderLayout());
        JPanel center = new JPanel(new FlowLayout());
        JPanel bottom = new JPanel(new FlowLayout());
        add(center, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);

        // Only the first seven labels become buttons. The "Pause" label is only ever swapped onto
        // the RUN button as its text.
        buttons = new JButton[7];
        for (int j = 0; j < buttons.length; j++)
        {
           buttons[j] = new JButton(buttonLabels[j]);
           buttons[j].setFont(myArial);
           buttons[j].addActionListener(this);
           center.add(buttons[j]);
        }

        // The slider value is the delay passed to mainPanel, with 100 to 4000 as its range, so
        // moving it left ("Faster") shortens the delay. JSlider rejects an initial delay outside
        // this range with IllegalArgumentException.
        speedSlider = new JSlider(100, 4000, mainPanel.getDelay());
        speedSlider.addChangeListener(this);
        speedDescription = new JLabel(speedDescriptionCalculation());

        newDataButton = new JButton("New Data");
        newDataButton.setFont(myArial);
        newDataButton.addActionListener(this);
        bottom.add(new JLabel("Faster"));
        bottom.add(speedSlider);
        bottom.add(new JLabel("Slower"));
        bottom.add(speedDescription);
        bottom.add(newDataButton);

        // At the start there is nothing to step back to or restart, so only the forward controls
        // are live.
        buttons[START_OVER].setEnabled(false);
        buttons[STEP_BACK_LOGIC].setEnabled(false);
        buttons[STEP_BACK_STMT].setEnabled(false);
    }

    /**
     * Responds to the standard update message. This is a null method for the controls.
     *
     * @param message          data from the student algorithm's statement counters
     */
    public void update(String message)
    {
    }

    /**
     * Responds when this window need to repaint itself.
     *
     * @param g    graphics context to define the coordinate system
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        int panelWidth = getWidth();
        int panelHeight = getHeight();

        g.setColor(BACKGROUND_COLOR);
        g.fillRect(0, 0, panelWidth, panelHeight);
    }

    /**
     * Responds when the user presses one of the algorithm control buttons.
     *
     * @param e         action event (button press)
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == buttons[START_OVER])
        {
            startOver();
        }
        else if (source == buttons[STEP_BACK_LOGIC])
        {
            logicStepBack();
        }
        else if (source == buttons[STEP_BACK_STMT])
        {
            stepBack();
        }
        else if (source == buttons[RUN])
        {
            runPause();
        }
        else if (source == buttons[STEP_FORWARD_STMT])
        {
            stepForward();
        }
        else if (source == buttons[STEP_FORWARD_LOGIC])
        {
            stepLogicForward();
        }
        else if (source == buttons[FINISH])
        {
            finish();
        }
        else if (source == newDataButton)
        {
            getNewData();
        }
    }

    /**
     * Responds when the user moves the "Speed" slider.
     *
     * @param e         change event (slider movement)
     */
    public void stateChanged(ChangeEvent e)
    {
        JSlider slider = (JSlider)e.getSource();
        int value = slider.getValue();
        mainPanel.setDelay(value);
        speedDescription.setText(speedDescriptionCalculation());
    }

    /**
     * Calculates description of slider position in words.
     *
     * @return string description of slider position
     */
    private String speedDescriptionCalculation()
    {
        // The delay is treated as milliseconds. A delay of 250 gives "4.0 stmts per secs", and a
        // delay of 2000 gives "1 stmt every 2.0 secs". Trailing spaces pad the shorter numbers
        // below 10 so the label keeps a steadier width.
        double statmentsPerSecond = 1000.0/mainPanel.getDelay();
        if (statmentsPerSecond <= 1.0)
        {
            return "  (1 stmt every " + String.format("%3.1f", 1.0/statmentsPerSecond) + " secs)";
        }
        else
        {
            String message = "  (" + String.format("%3.1f", statmentsPerSecond) + " stmts per secs)";
            if (statmentsPerSecond >= 10.0) message = message + "  ";
            else message = message + "     ";
            return message;
        }
    }

    /**
     * Resets algorithm to the start.
     */
    private void startOver()
    {
        // The action is always recorded before the panel is released from waiting, so it is
        // already set when the panel resumes.
        mainPanel.setAction(START_OVER);
        mainPanel.stopWaitingForAction();
        onlyForwardButtonsEnabled();
    }

    /**
     * Steps backward to the beginning of the prior logic statement.
     */
    private void logicStepBack()
    {
        mainPanel.setAction(STEP_BACK_LOGIC);
        mainPanel.stopWaitingForAction();
        // The back buttons are turned off once the statement count shows the run is at or next to
        // its first statement.
        if (mainPanel.getStatementCount() <= 1) onlyForwardButtonsEnabled();
    }

    /**
     * Step backward one code statement.
     */
    private void stepBack()
    {
        mainPanel.setAction(STEP_BACK_STMT);
        mainPanel.stopWaitingForAction();
        if (mainPanel.getStatementCount() <= 1) onlyForwardButtonsEnabled();
    }

    /**
     * Start running algorithm from current position or pause current run.
     */
    private void runPause()
    {
        // The button's current label holds the run or pause state. The comparison includes the
        // padding spaces in " Run ". Pausing only records the action and does not release the
        // panel.
        String label = buttons[RUN].getText();
        if (label.equalsIgnoreCase(buttonLabels[RUN]))
        {
            buttons[RUN].setText(buttonLabels[PAUSE]);
            mainPanel.setAction(RUN);
            mainPanel.stopWaitingForAction();
            setAllButtonsEnabled();
        }
        else if (label.equalsIgnoreCase(buttonLabels[PAUSE]))
        {
            buttons[RUN].setText(buttonLabels[RUN]);
            mainPanel.setAction(PAUSE);
        }
    }

    /**
     * Step forward one code statement.
     */
    private void stepForward()
    {
        mainPanel.setAction(STEP_FORWARD_STMT);
        mainPanel.stopWaitingForAction();
        setAllButtonsEnabled();
    }

    /**
     * Step forward to the next logic statement.
     */
    private void stepLogicForward()
    {
        mainPanel.setAction(STEP_FORWARD_LOGIC);
        mainPanel.stopWaitingForAction();
        setAllButtonsEnabled();
    }

    /**
     * Run algorithm to the end in one go.
     */
    private void finish()
    {
        mainPanel.setAction(FINISH);
        mainPanel.stopWaitingForAction();
        setAllButtonsEnabled();

        // After Finish the RUN button reads "Pause", so the run can still be interrupted.
        String label = buttons[RUN].getText();
        if (label.equalsIgnoreCase(buttonLabels[RUN]))
        {
            buttons[RUN].setText(buttonLabels[PAUSE]);
        }

    }

    /**
     * Reruns algorithm with new problem size and type of data.
     */
    private void getNewData()
    {
        mainPanel.setAction(NEW_DATA);
        mainPanel.stopWaitingForAction();
        onlyForwardButtonsEnabled();
    }

    /**
     * Enables all control buttons and disables the new data button.
     */
    private void setAllButtonsEnabled()
    {
        // Indices 0 to 6 cover every control button. New Data stays off while an algorithm is in
        // progress.
        for (int j = 0; j < buttons.length; j++) buttons[j].setEnabled(true);
        newDataButton.setEnabled(false);
    }

    /**
     * Enables the forward direction buttons.
     */
    public void onlyForwardButtonsEnabled()
    {
        buttons[START_OVER].setEnabled(false);
        buttons[STEP_BACK_LOGIC].setEnabled(false);
        buttons[STEP_BACK_STMT].setEnabled(false);
        // Indices 3 to 6 are RUN, both forward steps, and FINISH.
        for (int j = RUN; j < buttons.length; j++) buttons[j].setEnabled(true);
        newDataButton.setEnabled(true);
    }

    /**
     * Sets up the buttons for an automatic rerun.
     */
    public void setButtonsForRerun()
    {
        // Unlike onlyForwardButtonsEnabled, this leaves Start Over available and resets the RUN
        // label.
        buttons[START_OVER].setEnabled(true);
        buttons[STEP_BACK_LOGIC].setEnabled(false);
        buttons[STEP_BACK_STMT].setEnabled(false);
        for (int j = RUN; j < buttons.length; j++) buttons[j].setEnabled(true);
        buttons[RUN].setText(buttonLabels[RUN]);
        newDataButton.setEnabled(true);
    }


}
