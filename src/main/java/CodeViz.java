import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Scanner;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Displays a student's Java code and highlights selected lines as their algorithm progresses.
 */
public class CodeViz extends JPanel
{

    /**
     * Keywords are found by plain substring search in addColor, so each entry is also coloured
     * where it appears inside a longer word or identifier.
     */
    private final String[] KEYWORDS = {"if", "else", "while", "for", "int", "double", "float", "boolean",
                                       "void", "return", "[]"};


    private MyEditorPane editorPane;
    private JScrollPane scrollPane;

    private String[] codeLines;
    private String[] formattedCodeLines;
    private boolean[] highlightedLines;

    private int numberDigits;

    /**
     * Creates the empty instance of the Code panel
     */
    public CodeViz()
    {
        super(new BorderLayout());

        HTMLEditorKit editorKit = new HTMLEditorKit();
        editorPane = new MyEditorPane(this);
        editorPane.setContentType("text/html");
        editorPane.setEditable(false);
        editorPane.setDocument(editorKit.createDefaultDocument());
        editorPane.setDoubleBuffered(true);
        editorPane.setBackground(Color.WHITE);
        editorPane.setIgnoreRepaint(true);

        scrollPane = new JScrollPane(editorPane);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        add(scrollPane, BorderLayout.CENTER);

        setBackground(Color.WHITE);

        highlightedLines = null;
        numberDigits = 0;

    }

    /**
     * Reads the Java source code from a file.
     *
     * @param filename name of the file to be read
     */
    public void readCode(String filename)
    {
        try
        {
            // The file is read twice: the first pass only counts lines so codeLines can be sized
            // exactly, and the second pass fills it.
            Scanner input = new Scanner(new File(filename));
            int numberLines = 0;
            while (input.hasNextLine())
            {
                input.nextLine();
                numberLines++;
            }
            input.close();

            codeLines = new String[numberLines];
            input = new Scanner(new File(filename));
            numberLines = 0;
            while (input.hasNextLine())
            {
                codeLines[numberLines++] = input.nextLine();
            }
            input.close();
        }
        catch (IOException error)
        {
            // Execution continues to initialize() after this dialog, working on whatever codeLines
            // held before the call.
            JOptionPane.showMessageDialog(null, "Could not read " + filename + ". Error was: " + error);
        }
        initialize();
    }

    /**
     * Sets up the formatting of the lines for display.
     */
    public void initialize()
    {
        highlightedLines = new boolean[codeLines.length];
        // Width of the widest line number, which is 0-based. For example, 42 lines numbered 0 to
        // 41 give width 2, so line 7 is padded to "&nbsp;7". From 100 lines up the width stays 3.
        if (codeLines.length < 10) numberDigits = 1;
        else if (codeLines.length < 100) numberDigits = 2;
        else numberDigits = 3;
        formattedCodeLines = new String[codeLines.length];
        for (int j = 0; j < codeLines.length; j++)
        {
            // Spaces become non-breaking entities and angle brackets are escaped, so source text
            // is shown literally rather than parsed as HTML. This must happen before addColor, or
            // the font tags it inserts would be escaped too.
            formattedCodeLines[j] = codeLines[j].replaceAll(" ", "&nbsp;");
            formattedCodeLines[j] = formattedCodeLines[j].replaceAll("<", "&lt;");
            formattedCodeLines[j] = formattedCodeLines[j].replaceAll(">", "&gt;");
            formattedCodeLines[j] = addColor(formattedCodeLines[j]);
        }
        createHTML();
    }

    /**
     * Creates the code HTML from the saved lines of code.
     */
    private void createHTML()
    {
        String text = "<html>\n"
                    + "  <head>\n"
                    + "    <title>Code</title>\n"
                    + "    <style type=\"text/css\">\n"
                    + "      div { font-family:\"Courier New\"; font-size:12px; margin:0px; "
                    + "white-space:pre; }\n"
                    + "    </style>\n"
                    + "  </head>\n"
                    + "  <body>\n";

        String lineText;
        for (int j = 0; j < codeLines.length; j++)
        {
            // Each row gets id "L" plus its 0-based index, which is the same numbering that
            // highlightLines and update use.
            lineText = "    <div id=\"L" + j + "\"";
            // Highlighted rows get a pink background and bold text. The closing tag below is added
            // under the same condition, so the markup stays balanced.
            if (highlightedLines[j]) lineText += " style=\"background-color: #FFB3B3;\" > <strong>";
            else lineText += " >";
            lineText += lineNumberFormat(j) + " " + formattedCodeLines[j];
            if (highlightedLines[j]) lineText += "</strong>";
            lineText += "</div>\n";
            text += lineText;
        }

        text += "  </body>\n"
              + "</html>\n";

        // keep the scroll position after the text is replaced
        Point orig = scrollPane.getViewport().getViewPosition();
        editorPane.setText(text);
        SwingUtilities.invokeLater(new LaterUpdater(orig, scrollPane));
    }

    /**
     * Formats the line number to make sure the numbers line up in the display.
     *
     * @param n line number (starts with 0 for the first line)
     * @return  line number with blanks to line up the code with line numbers
     */
    private String lineNumberFormat(int n)
    {
        String text = "" + n;
        for (int currentDigits = text.length(); currentDigits < numberDigits; currentDigits++)
        {
            text = "&nbsp;" + text;
        }
        return text;
    }


    /**
     * Prints the text of the HTML pane to the console window.
     */
    public void dumpText()
    {
        String text = editorPane.getText();
        System.out.println(text);
    }

    /**
     * Adds coloring to the text for comments and keywords.
     *
     * @param line     line of text to be colored
     *
     * @return         colored line
     */
    private String addColor(String line)
    {
        String endOfLine = null;
        // Everything from the first "//" is greyed as a comment and kept out of keyword colouring.
        // A "//" inside a string literal is treated the same way.
        int commentPosition = line.indexOf("//");
        if (commentPosition >= 0)
        {
            endOfLine = "<font color=\"#969696\">" + line.substring(commentPosition) + "</font>";
            line = line.substring(0, commentPosition);
        }

        int positionEnd;
        for (int j = 0; j < KEYWORDS.length; j++)
        {
            int position = line.indexOf(KEYWORDS[j]);
            while (position >= 0)
            {
                positionEnd = position + KEYWORDS[j].length();
                line = line.substring(0, position)
                              + "<font color=\"#000096\">" + line.substring(position, positionEnd) + "</font>"
                              + line.substring(positionEnd);
                // The next search starts past this occurrence and the tags just wrapped around it,
                // so the same keyword is not matched and wrapped again.
                position = line.indexOf(KEYWORDS[j], positionEnd + 29);
            }
        }

        if (endOfLine != null) line += endOfLine;
        return line;
    }

    /**
     * Takes a string representation of an array in the form [v0, v1, ..., vn]
     *   and converts to an integer array.
     *
     * @param message     string representation of the array
     *
     * @return            the array of int
     */
    private int[] stringArrayToIntArray(String message)
    {
        // Converts, for example, "[3, 7, 12]" to {3, 7, 12}. An empty "[]" leaves a single blank
        // item, which makes Integer.valueOf throw NumberFormatException.
        message = message.replace('[', ' ');
        message = message.replace(']', ' ');
        String[] items = message.split(",");
        int[] array = new int[items.length];
        for (int j = 0; j < items.length; j++)
        {
            array[j] = Integer.valueOf(items[j].trim());
        }
        return array;
    }

    /**
     * Highlights the lines whose line numbers are specified.
     *
     * @param lines    array of line numbers to be highlighted (first line is 0)
     */
    public void highlightLines(int[] lines)
    {
        // Earlier highlights are cleared, so only the lines in this call remain marked. A number
        // outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        Arrays.fill(highlightedLines, false);
        for (int j = 0; j < lines.length; j++)
        {
            highlightedLines[lines[j]] = true;
        }
        createHTML();
    }

    /**
     * Responds to the standard update message to highlight the selected lines.
     *
     * @param message          data from the student algorithm's statement counters
     * @param refreshScreen    flag to refresh the screen
     */
    public void update(String message, boolean refreshScreen)
    {
        if (refreshScreen && message.length() > 0)
        {
            // The message is read as key:value pairs, such as "L:[3, 4]", which highlights lines 3
            // and 4. An odd number of fields makes data[j + 1] go out of bounds. Each "L" pair
            // redraws the pane, so the last one wins.
            String[] data = message.split(":");
            for (int j = 0; j < data.length; j += 2)
            {
                if (data[j].compareToIgnoreCase("L") == 0)
                {
                    int[] lines = stringArrayToIntArray(data[j + 1]);
                    highlightLines(lines);
                }
                else System.out.println("Misunderstood update command in CodeViz: data = " + data[j]
                              + " value = " + data[j + 1]);
            } // for (int j = 0; j < data.length; j += 2)

        } // if (length > 0)
    }



}
