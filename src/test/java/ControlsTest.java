/*
 * Works MergeSort's window through Program, the way a user would. Each test presses step buttons
 * or moves the delay slider. It then reads back the statement count from Controls' mainPanel, the
 * highlighted code lines, and the shown data. press waits until the program thread is idle again,
 * while click returns at once. The Run test relies on click so the animation keeps going while the
 * test sleeps.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

/** The step controls, worked through MergeSort's window. */
class ControlsTest
{
    /**
     * JUnit makes a new instance for each test method, so every test starts from a freshly opened
     * window.
     */
    private final Program program = new Program(() -> MergeSort.main(new String[0]));

    private int statementCount()
    {
        return program.find(Controls.class).mainPanel.getStatementCount();
    }

    private void slide(int delay)
    {
        // The slider is set on the event thread, as Swing components are meant to be changed
        // there.
        Program.onEventThread(() -> program.find(JSlider.class).setValue(delay));
    }

    private void pressTimes(String label, int times)
    {
        for (int press = 0; press < times; press++) program.press(label);
    }

    @Test
    void stmtForwardRunsOneStatement()
    {
        pressTimes("Stmt \u25BA", 3);
        assertEquals(3, statementCount());
        assertTrue(program.highlighted(2) && !program.highlighted(1));
    }

    @Test
    void logicForwardRunsToTheNextLogicBlock()
    {
        pressTimes("Logic \u25BA", 3);
        assertEquals(4, statementCount());
        assertTrue(program.highlighted(3) && !program.highlighted(2));
    }

    @Test
    void runAnimatesAtTheSliderDelayAndPauseStopsIt()
    {
        // With a 4000 ms delay, the count has not moved one second after Run, so no statement runs
        // before the delay passes.
        slide(4000);
        int atStart = statementCount();
        program.click("Run");
        Program.pause(1000);
        assertEquals(atStart, statementCount());
        program.press("Pause");

        slide(100);
        program.click("Run");
        Program.pause(1500);
        program.click("Pause");
        assertTrue(Program.all(program.frame, JButton.class).stream().anyMatch(b -> b.getText().equals(" Run ")));
        // Waiting for the program thread to go idle lets a statement already under way finish
        // before the count is read.
        program.waitUntilIdle();
        int paused = statementCount();
        // At a 100 ms delay, 1.5 seconds of running must have run at least 5 statements.
        assertTrue(paused >= 5, "statements run: " + paused);
        Program.pause(500);
        assertEquals(paused, statementCount());
    }

    @Test
    void logicBackLandsAtOnceOnTheLineAndStackTheForwardStepsShowed()
    {
        slide(4000);
        pressTimes("Logic \u25BA", 8);
        String stack = program.shown(1).toString();
        assertTrue(program.highlighted(1));
        program.press("Stmt \u25BA");

        long start = System.nanoTime();
        program.press("\u25C4 Logic");
        // Stepping back a logic block must return within two seconds, even with a 4000 ms delay,
        // so it is not replayed at animation speed.
        assertTrue(System.nanoTime() - start < 2_000_000_000L);
        assertTrue(program.highlighted(1) && !program.highlighted(2));
        // The run-time stack, structure 1, must read exactly as it did after the eight forward
        // logic steps.
        assertEquals(stack, program.shown(1).toString());
    }

    @Test
    void sliderSetsTheDelayAndItsDescription()
    {
        slide(1000);
        assertTrue(Program.all(program.frame, JLabel.class).stream()
                .anyMatch(l -> l.getText().contains("(1 stmt every 1.0 secs)")));
        slide(250);
        assertEquals(250, program.find(Controls.class).mainPanel.getDelay());
        assertTrue(Program.all(program.frame, JLabel.class).stream()
                .anyMatch(l -> l.getText().contains("(4.0 stmts per secs)")));
    }

    @Test
    void startOverReturnsToTheStartWithTheSameData()
    {
        // The second combo box picks the kind of data, here a strictly descending array.
        Program.onEventThread(() -> Program.all(program.frame, JComboBox.class).get(1)
                .setSelectedItem("Sorted Descending"));
        program.press("New Data");
        int[] original = program.shownArray();
        pressTimes("Logic \u25BA", 14);
        // Fourteen logic steps are enough to reorder the array, so the restore check that follows
        // is meaningful.
        assertFalse(Arrays.equals(original, program.shownArray()));

        program.press("\u2590\u25C4");
        assertArrayEquals(original, program.shownArray());
        assertTrue(program.highlighted(0) && !program.highlighted(4));
    }
}
