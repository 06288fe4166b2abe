import java.util.Arrays;

import javax.swing.JOptionPane;

/*  A simulation of quickSort, which shows the run-time stack, too.
 *
 */ 
public class QuickSort {
    
    /* ======================================= */
    /* BEGIN: Instance variables               */
    /* ======================================= */

    // Constants used within control() to specify the type of call for logic blocks
    private static final int STARTS_LOGIC_BLOCK = 0;     // begins logic block for a GUI "statement"
    private static final int SINGLE_STATEMENT = 1;       // comprises a GUI "statement" all by itself

    // Major components of a simulation
    private SimulationDrawingPanel panel;   // GUI components + divider + buttons are all on this panel
    private CodeViz codeViz;                // codeViz manages the pseudo-code GUI component on the 
                                            //    left of the upper half of panel
    private DataVisualization dataViz;      // dataViz manages all the other non-main data structure GUI components on the 
                                            //    right of the upper half of panel
    private Controls controls;
    private DataGenerator dataGen;          // dataGen makes new data from the data choices
    
    // Variables to control the simulation steps/display
    private int action = Controls.PAUSE;   // which action is to be acted upon
    private int currentStatement;          // current statement number
    private int targetStatement;           // target statement number
    private int previousLogicStatement;    // previous logic statement number
    private int targetLogicStatement;      // target logic statement number
    private int currentDelay = 500;        // milliseconds delay for animation

    // Decide whether to display code and data and logic block animations, or not
    private boolean displayVisualization = true;  

    //  MAIN routine -- The starting point for simulations just creates a QuickSort object
    public static void main( String[] args ) {
        // The constructor runs the simulation loop itself and does not return.
        new QuickSort();
    }
    
    // QuickSort()  Constructor
    //    1) Creates the GUI, reads pseudo-code into text area
    //    2) Runs quickSort over an array with initial values that have been generated randomly
    //    3) Sets action to run/pause
    //
    public QuickSort(  ) {

        // Create the GUI -- all components are held by panel
        panel = new SimulationDrawingPanel( 0, 0 );

        // Setup pseudo-code visualization:  read in pseudo-code for talk
        codeViz = panel.getCodePanel();
        codeViz.readCode( "QuickSortCode.txt" );
        codeViz.dumpText();
        
        // Get dataViz and buttonPanel
        dataViz = panel.getDataPanel();
        controls = panel.getControlsPanel();
        dataGen = panel.getDataGeneratorPanel();
        dataGen.setDataType( DataGenerator.ARRAY_INT_1D );

        // Initialize current statement, target statement, and previous statement
        currentStatement = 0;
        previousLogicStatement = 0;
        targetStatement = -1;
        targetLogicStatement = -1;

        // Execute does everything else!
        myExecute();

        // Set run/pause action
        panel.setAction( Controls.PAUSE );
    }
    
    
    /*
     *   myExecute:  This routine manages all the steps in the simulation
     *      1. Generate an unsorted array
     *      2. Sort the unsorted array, using quicksort, with a stack
     *      3. Catch the special messages issued by control and deal with them
     *            accordingly.
     */
    private void myExecute(  ) {

        // Size of data arrays
        int size = 10;
        
        // the generated data in the array will be saved in this array
        int[] originalArray = new int[ size ];
        for ( int j=0; j < size; j++ ) {
            // Random values from 0 to 99.
            originalArray[ j ] = (int)(Math.random() * 100);
        }
        // This is the starting state for replays. It is a separate copy because quickSort
        // rearranges array in place.
        int[] workingArray = Arrays.copyOf( originalArray, size );

        // the array to be sorted
        int[] array = Arrays.copyOf( originalArray, size );
        
        // create a visualization for this array
        VizArray1D visArray = new VizArray1D( "array", array, dataViz );
        dataViz.add( visArray );

        // create the run-time stack visualization
        VizStack stack = new VizStack( "Run-time Stack", dataViz );
        dataViz.add( stack );
        
        // initialize the action variable
        panel.setAction( Controls.PAUSE );
        
        // run the simulation again and again, waiting for user interaction
        while ( true ) {
            // Each pass runs the whole sort from the start. Start over, step back and new data all
            // leave this try through an exception, and then the loop reruns.
            try {
                // initialize
                control( STARTS_LOGIC_BLOCK, "L:1", "0!Reset:;!1!Reset:" );

                // get quick sort to sort the list
                quickSort( array, 0, array.length - 1 );

                // sort is complete!
                JOptionPane.showMessageDialog( null, "Algorithm completed!" );
                panel.setAction( Controls.PAUSE );
                currentDelay = panel.getDelay();
                controls.setButtonsForRerun( );
                displayVisualization = true;
                
                // then set up for rerunning and wait for further instruction
                workingArray = Arrays.copyOf( array, size );
            } catch ( Exception e ) {

                // recover the action
                int recoverAction ;
                try {
                    // control() throws its action number as the message text. Any exception whose
                    // message is not a number maps to -1 and takes the default branch.
                    recoverAction = Integer.valueOf( e.getMessage() );
                } catch ( Exception ee ) {
                    recoverAction = -1;
                }

                // recovery depends on action
                switch ( recoverAction  ) {

                // Quit -- have to reset to prepare to execute again
                case Controls.START_OVER:
                    currentStatement = 0;
                    previousLogicStatement = 0;
                    workingArray = Arrays.copyOf( originalArray, size );
                    array = Arrays.copyOf( originalArray, size );
                    // array now refers to a new copy, so the visualization is handed it. Without
                    // this it would keep showing the array it had before.
                    visArray.setArray( array );
                    panel.setAction( Controls.PAUSE );
                    break;

                // Step back (use workingArray)
                case Controls.STEP_BACK_LOGIC:
                    currentStatement = 0;
                    previousLogicStatement = 0;
                    // quickSort rearranges array in place, so a replay must restart from the saved
                    // starting copy. Otherwise statement counts would not line up with the earlier
                    // run.
                    array = Arrays.copyOf( workingArray, size );
                    visArray.setArray( array );
                    panel.setAction( Controls.RUN );
                    break;

                // Step back all (use working Array)
                case Controls.STEP_BACK_STMT:
                    currentStatement = 0;
                    previousLogicStatement = 0;
                    array = Arrays.copyOf( workingArray, size );
                    visArray.setArray( array );
                    panel.setAction( Controls.RUN );
                    break;

                // New data (from the data choices) -- show it and wait
                case Controls.NEW_DATA:
                    // Generated data may have any length, so size follows it for every later copy.
                    originalArray = (int[]) dataGen.getNewData();
                    size = originalArray.length;
                    workingArray = Arrays.copyOf( originalArray, size );
                    array = Arrays.copyOf( originalArray, size );
                    visArray.setArray( array );
                    currentStatement = 0;
                    previousLogicStatement = 0;
                    panel.setAction( Controls.PAUSE );
                    break;

                // Unknown exception -- just pause and wait
                default:
                    System.out.println( "Exception = '" + e + "'\n" );
                    e.printStackTrace();
                    panel.setAction( Controls.PAUSE );
                    break;

                } // END: switch

            } // END: try-catch

        }  // END: while ( true )
        
    } // END: myExecute
    
    
    /**
     *   ***********  Major and minor control method for quickSort
     *                Major to present a new GUI "statement" -- call with type == STARTS_LOGIC_BLOCK
     *                Minor is a logic block within the current GUI "statement -- call with type == SINGLE_STATEMENT
     *      Specifies update and action for Pseudocode and Dataviz
     *             -- Throws any one of      Reset      ==> "SUPER RESET"
     *                                       Step Back  ==> "replay up to present statement"
     *                                       Step Back All  ==> "replay up to begin statement"
     * @param toCodeViz  control string for codeViz.update
     * @param toDataViz  control description string for all other visualizations
     *                              processed by dataViz.update
     * @param type       determines major or minor advancement -- options are STARTS_LOGIC_BLOCK and SINGLE_STATEMENT
     * @throws Exception
     */
    private void control( int type, String toCodeViz, String toDataViz ) throws Exception {

        // retrieve current action specification
        action = panel.getAction();

        // all calls advance one statement and update the statement count
        currentStatement++;
        panel.setStatementCount( currentStatement );

        // if this is a new logic statement, reset the previous logic statement and adjust any action related to "Step" button!
        if ( type == STARTS_LOGIC_BLOCK ) {
            // The step-back-logic target is taken from this number, so it must be set at every
            // block start.
            previousLogicStatement = currentStatement;
            // Stepping by logic block pauses at the next block start.
            if ( action == Controls.STEP_FORWARD_LOGIC ) {
                action = Controls.PAUSE;
                panel.setAction( action );
            }
        }

        // DETERMINE DISPLAY STATE 
        // 1. Display if target statement is reached.
        // 2. Display if target logic statement is reached.
        //
        if ( (targetStatement >= 0  && currentStatement >= targetStatement) ||
             (targetLogicStatement >= 0  && currentStatement >= targetLogicStatement) ) {
            // target reached: pause and display again
            action = Controls.PAUSE;
            // Reaching a target ends a replay. Both targets are cleared so each is used once, and
            // display is turned back on from this statement.
            panel.setAction( action );
            targetStatement = -1;
            targetLogicStatement = -1;
            displayVisualization = true;
        }
        
        // Update Pseudo-Code and Data Visualization
        codeViz.update( toCodeViz, displayVisualization );
        dataViz.update( toDataViz, displayVisualization );

        // Handle STEP OVER mode
        if ( action == Controls.STEP_FORWARD_LOGIC && type == STARTS_LOGIC_BLOCK ) {
            action = Controls.PAUSE;
        }

        // Loop if PAUSE
        while ( action == Controls.PAUSE ) {
            // Blocks until the user picks an action. The loop checks again in case the action is
            // still PAUSE.
            panel.waitForAction(  );
            action = panel.getAction();
        }

        // check new action
        switch ( action ) {
            case Controls.START_OVER:
                displayVisualization = true;
            throw new Exception( Integer.toString( Controls.START_OVER ) );
            case Controls.STEP_BACK_LOGIC:
                // Step back to the start of the current logic block, whose statement number was
                // recorded when that block began.
                targetLogicStatement = previousLogicStatement;
                displayVisualization = false;
            throw new Exception( Integer.toString( Controls.STEP_BACK_LOGIC ) );
            case Controls.STEP_BACK_STMT:
                // Step back one statement: the run restarts and replays without display until
                // currentStatement reaches one less than now. At statement 12, the replay pauses
                // again at statement 11.
                targetStatement = currentStatement - 1;
                displayVisualization = false;
            throw new Exception( Integer.toString ( Controls.STEP_BACK_STMT ) );
            case Controls.NEW_DATA:
            throw new Exception( Integer.toString( Controls.NEW_DATA ) );
            case Controls.RUN:
                currentDelay = panel.getDelay();
                // A replay always has a target set, so it skips the delay and reaches its target
                // without waiting.
                if ( targetStatement < 0 && targetLogicStatement < 0 ) {
                    panel.sleep( currentDelay );
                 }
                break;
            case Controls.STEP_FORWARD_STMT:
                // Single-statement stepping lets this statement run, then pauses at the next
                // control() call.
                panel.setAction( Controls.PAUSE );
                break;
            case Controls.FINISH:
                panel.setAction( Controls.FINISH );
                currentDelay = 0;
                break;
        }
    }
    
    /*
     * quickSort sorts the array of ints between starting and the ending index
     * In other words, quickSort sorts array[low]...array[high]
     * 
     * Post: The contents of array[low]...array[high] are sorted into ascending 
     *       order
     *       
     * @param array The array to be sorted
     * @param low The index to start at
     * @param high The index to end at
     */
    private void quickSort( int[] array, int low, int high ) throws Exception {

        // if there are more than one items
        control( STARTS_LOGIC_BLOCK, "L:2", String.format( "0!Reset;" +
                                                           "HR:%d,%d;ILA:low,%d,high,%d;" + // Limits & Index
                                                           "!1!Push:quickSort low=%d high=%d;", // Push!
                                                           low, high, low, high,
                                                           low, high ) );
        // Ranges of zero or one item are already sorted. pivotIndex - 1 or pivotIndex + 1 can
        // produce such a range, for example low 3 and high 2.
        if (low < high) {
            control( STARTS_LOGIC_BLOCK, "L:3", "" );
            int pivotIndex = partition( array, low, high );
            
            // sort the first part of the array
            control( STARTS_LOGIC_BLOCK, "L:4", String.format( "0!Reset;" +
                                                              "HR:%d,%d;ILA:low,%d,high,%d;" + // Limits & Index
                                                              "ILB:pivotIndex,%d;HE:%d" + // pivotIndex
                                                              "!1!Pop",  // Pop!
                                                              low, high, low, high,
                                                              pivotIndex, pivotIndex ) ); 
            // The pivot at pivotIndex is already in its final place, so both recursive ranges
            // leave it out.
            quickSort( array, low, pivotIndex - 1 );
            
            // sort the second part of the array
            control( STARTS_LOGIC_BLOCK, "L:5", String.format( "0!Reset;" +
                                                              "HR:%d,%d;ILA:low,%d,high,%d;" + // Limits & Index
                                                              "ILB:pivotIndex,%d;HE:%d" + // pivotIndex
                                                              "!1!Pop",  // Pop!
                                                              low, high, low, high,
                                                              pivotIndex, pivotIndex ) ); 
            quickSort( array, pivotIndex + 1, high );
            
            // pop stack frame off the run-time stack
            dataViz.update( "1!Pop", displayVisualization );
        }
    }


    /*
     * partition partitions the array of ints by using the pivotItem (the first item)
     * to divide the array into two parts and returns the index of the pivot item
     * 
     * Pre: 0 <= low <= high <= n-1 
     * Post: The contents of array[low]...array[high] are partitioned so that 
     *       the items less than the pivot item come before position pivotIndex,
     *       the pivot item is at position pivotIndex, and the rest of the items
     *       appear at positions pivotIndex + 1...high
     *       
     * @param array The array to be partitioned
     * @param low The starting index
     * @param high The ending index
     */
    private int partition( int[] array, int low, int high ) throws Exception {
        
        // initialize a new stack frame
        control( SINGLE_STATEMENT, "L:11", String.format( "0!Reset;" +
                                                          "HR:%d,%d;ILA:low,%d,high,%d;" + // Limits & Index
                                                          "!1!Push:partition low=%d high=%d;", // Push!
                                                          low, high, low, high,
                                                          low, high ) );
        
        // the first item will be the pivot
        int pivotItem = array[ low ];
        control( SINGLE_STATEMENT, "L:12", String.format( "0!HE:%d;ILB:pivot,%d;", low, low ) );

        // index to hold pivot
        int j = low;
        control( SINGLE_STATEMENT, "L:13", String.format( "0!ILB:pivot,%d,j,%d;", j, j ) );

        // start at the left and separate into two parts
        int i;
        // Invariant: array[low+1..j] < pivotItem and array[j+1..i-1] >= pivotItem. Items equal to
        // the pivot stay to the right of j.
        for ( i = low + 1; i <= high; i++ ) {
            // The display call comes before the comparison, so each value of i is shown before it
            // is tested.
            control( SINGLE_STATEMENT, "L:14", String.format( "0!HE:%d,%d;ILB:pivot,%d,j,%d,i,%d;", low, i, low, j, i ) );
            if ( array[i] < pivotItem ) {
                control( SINGLE_STATEMENT, "L:15", String.format( "0!HE:%d;ILB:pivot,%d,j,%d,i,%d;", j, low, j, i ) );
                j++;
                control( SINGLE_STATEMENT, "L:16", String.format( "0!HE:%d,%d;ILB:pivot,%d,j,%d,i,%d;", j, i, low, j, i ) );
                int temp = array[ i ];
                array[ i ] = array[ j ];
                array[ j ] = temp;
            }

            // for loop statement
            control( SINGLE_STATEMENT, "L:13", String.format( "0!HE:%d;ILB:pivot,%d,j,%d,i,%d;", i, low, j, i ) );
        }
            
        // swap the pivot
        control( SINGLE_STATEMENT, "L:21", String.format( "0!HE:%d,%d;ILB:j,%d,low,%d;", low, j, j, low ) );
        // Example: for [5,3,8,1], i=1 swaps 3 with itself (j=1) and i=3 swaps 1 with 8 (j=2),
        // giving [5,3,1,8]. The pivot swap then gives [1,3,5,8] and returns 2.
        int pivotIndex = j;
        int temp = array[ low ];
        array[ low ] = array[ pivotIndex ];
        array[ pivotIndex ] = temp;
        control( SINGLE_STATEMENT, "L:23", String.format( "0!HE:%d;ILB:j,%d;", pivotIndex, pivotIndex ));

        // the pivot item is now in the correct position of the sorted array
        return pivotIndex;
    }
    
    
} // end class QuickSort
