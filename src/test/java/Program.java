import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLDocument;

/**
 * Test helper: starts one of the programs through its main, as a user does, and works its window.
 * The window is never closed, since closing it ends the JVM.
 */
class Program
{
    final Thread thread;
    final Frame frame;

    Program(Runnable main)
    {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        thread = new Thread(main);
        thread.setDaemon(true);
        thread.start();
        frame = waitFor(() -> Arrays.stream(Frame.getFrames())
                .filter(f -> !before.contains(f) && f.isVisible()).findFirst().orElse(null));
        waitUntilIdle();
    }

    static <T> T waitFor(Supplier<T> found)
    {
        for (int tries = 0; tries < 1200; tries++)
        {
            T value = found.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            pause(50);
        }
        throw new AssertionError("timed out");
    }

    static void pause(int millis)
    {
        try { Thread.sleep(millis); } catch (InterruptedException e) { throw new AssertionError(e); }
    }

    /** Waits until the program waits for the user: for an action, or on a dialog. */
    void waitUntilIdle()
    {
        int[] stable = {0};
        waitFor(() -> (stable[0] = thread.getState() == Thread.State.WAITING ? stable[0] + 1 : 0) >= 4);
        onEventThread(() -> {});
    }

    static void onEventThread(Runnable action)
    {
        try { SwingUtilities.invokeAndWait(action); } catch (Exception e) { throw new AssertionError(e); }
    }

    static <T extends Component> List<T> all(Container root, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents())
        {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container)child, type));
        }
        return found;
    }

    <T extends Component> T find(Class<T> type)
    {
        return all(frame, type).get(0);
    }

    /** Clicks the window's button with that text and waits for the program to take it. */
    void press(String label)
    {
        click(label);
        pause(200);
        waitUntilIdle();
    }

    /** Clicks the window's button with that text, and returns at once. */
    void click(String label)
    {
        AbstractButton button = all(frame, AbstractButton.class).stream()
                .filter(b -> b.getText().trim().equals(label.trim())).findFirst().get();
        onEventThread(button::doClick);
    }

    /** The code panel's text, as it reads on the screen. */
    String code()
    {
        return code(frame);
    }

    static String code(Container root)
    {
        JEditorPane pane = all(root, JEditorPane.class).get(0);
        try
        {
            return pane.getDocument().getText(0, pane.getDocument().getLength()).replace('\u00a0', ' ');
        }
        catch (Exception e) { throw new AssertionError(e); }
    }

    static boolean highlighted(CodeViz codeViz, int line)
    {
        HTMLDocument document = (HTMLDocument)all(codeViz, JEditorPane.class).get(0).getDocument();
        return document.getElement("L" + line).getAttributes().getAttribute(CSS.Attribute.BACKGROUND_COLOR) != null;
    }

    boolean highlighted(int line)
    {
        return highlighted(find(CodeViz.class), line);
    }

    VizData shown(int index)
    {
        return find(DataVisualization.class).get(index);
    }

    int[] shownArray()
    {
        return ((int[])field(shown(0), "array")).clone();
    }

    static Object field(Object owner, String name)
    {
        try
        {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }
        catch (Exception e) { throw new AssertionError(e); }
    }

    /** Waits for the "Algorithm completed!" dialog, which the caller dismisses. */
    JDialog completed()
    {
        return waitFor(() -> Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isVisible()
                        && all((JDialog)w, JOptionPane.class).stream()
                                .anyMatch(p -> "Algorithm completed!".equals(p.getMessage())))
                .map(w -> (JDialog)w).findFirst().orElse(null));
    }

    /** Presses Finish: while "Algorithm completed!" shows, the shown array holds its values ascending. */
    void finishSortsTheShownArray()
    {
        int[] expected = shownArray();
        Arrays.sort(expected);
        press("\u25BA\u258C");
        JDialog completed = completed();
        assertArrayEquals(expected, shownArray());
        dismiss(completed);
    }

    /** Chooses 5 and Sorted Descending and presses New Data: the shown array holds 5 values descending. */
    void newFiveDescending()
    {
        onEventThread(() -> {
            find(JComboBox.class).setSelectedItem("5");
            all(frame, JComboBox.class).get(1).setSelectedItem("Sorted Descending");
        });
        press("New Data");
        int[] array = shownArray();
        assertEquals(5, array.length);
        for (int j = 1; j < array.length; j++) assertTrue(array[j - 1] > array[j], Arrays.toString(array));
    }

    void dismiss(JDialog dialog)
    {
        onEventThread(() -> all(dialog, AbstractButton.class).get(0).doClick());
        pause(200);
        waitUntilIdle();
    }
}
