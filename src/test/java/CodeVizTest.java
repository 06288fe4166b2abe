/*
 * Tests CodeViz by writing a listing to a temporary file, having CodeViz read it, and checking
 * what its pane shows. One test checks the text and the colour of each run, the other which lines
 * are highlighted after update calls. The read helper returns the pane's text through
 * Program.code. The colour helper looks up the character element at the first place a snippet
 * occurs in that text.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CodeVizTest
{
    @TempDir
    File folder;

    private final CodeViz codeViz = new CodeViz();

    private String read(String... lines) throws Exception
    {
        File listing = new File(folder, "Code.txt");
        Files.write(listing.toPath(), List.of(lines));
        codeViz.readCode(listing.getPath());
        return Program.code(codeViz);
    }

    private Color colour(String text, String shown)
    {
        // Offsets in the text from read match offsets in this document, because Program.code takes
        // the text from the same document and swaps each non-breaking space for one ordinary
        // space.
        StyledDocument document = (StyledDocument)Program.all(codeViz, JEditorPane.class).get(0).getDocument();
        // indexOf finds the first occurrence, so the snippet must not appear earlier in the text,
        // for example inside a line-number prefix.
        return StyleConstants.getForeground(document.getCharacterElement(text.indexOf(shown)).getAttributes());
    }

    @Test
    void angleBracketsShowAsTextAndKeywordsAndCommentsAreColoured() throws Exception
    {
        String text = read("int a = 1; // a < b", "while (a > 0) a--;");
        // Each line is shown after its zero-based number and a space, and the < and > come back as
        // literal characters.
        assertTrue(text.contains("0 int a = 1; // a < b"), text);
        assertTrue(text.contains("1 while (a > 0) a--;"), text);
        assertEquals(new Color(0, 0, 150), colour(text, "int"));
        assertEquals(new Color(0, 0, 150), colour(text, "while"));
        assertEquals(new Color(150, 150, 150), colour(text, "// a < b"));
        // Black on the next line shows the grey comment colour stops at the end of its line.
        assertEquals(Color.BLACK, colour(text, "(a > 0)"));
    }

    @Test
    void anUpdateHighlightsExactlyTheLinesItNames() throws Exception
    {
        read("a", "b", "c");
        codeViz.update("L:[0, 2]", true);
        assertTrue(Program.highlighted(codeViz, 0) && !Program.highlighted(codeViz, 1) && Program.highlighted(codeViz, 2));
        codeViz.update("L:1", true);
        codeViz.update("L:2", false);
        assertTrue(!Program.highlighted(codeViz, 0) && Program.highlighted(codeViz, 1) && !Program.highlighted(codeViz, 2));
    }
}
