import javax.swing.JOptionPane;

public class ShortestPath_DynamicProgramming {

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

    // Data Generator used to build input data structure(s)
    private DataGenerator dataGen;

    // Variables to control the simulation steps/display
    private int action = Controls.PAUSE;   // which action is to be acted upon
    private int currentStatement;          // current statement number
    private int targetStatement;           // target statement number
    private int previousLogicStatement;    // previous logic statement number
    private int targetLogicStatement;      // target logic statement number
    private int currentDelay = 500;        // milliseconds delay for animation

    // Decide whether to display code and data and logic block animations, or not
    private boolean displayVisualization = true;

    //  MAIN routine -- The starting point for simulations just creates a ShortestPath_DynamicProgramming object
    public static void main( String[] args ) {
        new ShortestPath_DynamicProgramming();
    }

    // ShortestPath_DynamicProgramming Constructor
    public ShortestPath_DynamicProgramming() {

        // Create the GUI -- all components are held by panel
        panel = new SimulationDrawingPanel( 0,0 );

        // Setup pseudo-code visualization:  read in pseudo-code for talk
        codeViz = panel.getCodePanel();
        codeViz.readCode( "ShorestPath_DynamicProgramming.txt" );

        // Get dataViz, buttonPanel and dataGen
        dataViz = panel.getDataPanel();
        controls = panel.getControlsPanel();
        dataGen = panel.getDataGeneratorPanel();
        dataGen.setDataType( DataGenerator.GRAPH );

        // Initialize current statement, target statement, and previous statement
        currentStatement = 0;
        previousLogicStatement = 0;
        targetStatement = -1;
        targetLogicStatement = -1;

        // SetUpData executes myExecute with generated graphs
        setUpData();

        // Set run/pause action
        panel.setAction( Controls.PAUSE );
    }


    /*
     *   setUpData:  This routine manages all the steps in the simulation
     *      1. Generate data
     *      2. Visualize the data
     *      3. Execute the algorithm on the data, or generate new data on request
     */
    private void setUpData() {

        // the generated graph
        Graph graph = (Graph) dataGen.getNewData();

        while ( true ) {
            try {
                // initialize the Data Panel (superReset)
                dataViz.clearAll();

                // Create graph visualization (reflect initial graph image)
                VizGraph visGraph = new VizGraph( "graph", graph, dataViz );
                visGraph.setViewport( 0, 0, 100, 50 );
                dataViz.add( visGraph );

                // pause and wait for the user
                panel.setAction( Controls.PAUSE );

                // initial statement for control call executed only once
                control( STARTS_LOGIC_BLOCK, "L:1", "0!Reset:;" );

                // now execute to completion, unless the user requested new data
                if ( panel.getAction() != Controls.NEW_DATA ) {
                    // Skipped when new data was chosen at the pause above.
                    myExecute( graph );
                }

                // user requested new data, here or during myExecute, which then returns
                if ( panel.getAction() == Controls.NEW_DATA ) {
                    // The new graph is drawn and used on the next pass of the loop.
                    graph = (Graph) dataGen.getNewData();
                }

            } catch ( Exception e ) {
                // Any exception reaching here is printed, and the loop repeats with the same
                // graph.
                System.out.println( "In SetUpData, e = " + e );
            }
        }
    }


    /*
     *   myExecute:  This routine manages all the steps in the simulation
     *      1. Get shortest path via Dynamic Programming
     *      2. Catch the special messages issued by control and deal with them
     *            accordingly.
     */
    private void myExecute( Graph graph ) {

        boolean startOver = false;
        while ( !startOver ) {

            // initialize the Data Panel (resetDataOnly)
            dataViz.clearAll();
            // Create graph visualization
            VizGraph visGraph = new VizGraph( "graph", graph, dataViz );
            visGraph.setViewport( 0, 0, 100, 50 );
            dataViz.add( visGraph );

            // every pass numbers its statements from 1, as a replay does
            currentStatement = 0;
            try {
                // Initialize documentation and conditions for the normal termination of the while loop
                control( STARTS_LOGIC_BLOCK, "L:1", "0!Reset:;" );
                // Leaves before leastCost when new data was chosen at this first pause.
                if ( panel.getAction() == Controls.NEW_DATA ) {
                    return;
                }

                // get Dynamic Programming to find the shortest paths
                leastCost( graph, 0, 1 );

                // algorithm is complete!
                JOptionPane.showMessageDialog( null, "Algorithm completed!" );
                panel.setAction( Controls.PAUSE );
                currentDelay = panel.getDelay();
                controls.setButtonsForRerun();
                displayVisualization = true;

                // then set up for rerunning and wait for further instruction
                control( STARTS_LOGIC_BLOCK, "L:1", "" );

            } catch ( Exception e ) {

                // recover the action
                int recoverAction;
                try {
                    // control() throws its action number as the message text. Any other message
                    // maps to -1 and takes the default branch.
                    recoverAction = Integer.valueOf( e.getMessage() );
                } catch ( Exception ee ) {
                    recoverAction = -1;
                }

                // recovery depends on action
                switch ( recoverAction ) {

                    // Quit -- have to reset to prepare to execute again
                    case Controls.START_OVER:
                        currentStatement = 0;
                        previousLogicStatement = 0;
                        panel.setAction( Controls.PAUSE );
                        // This ends myExecute. setUpData then rebuilds the graph view and pauses
                        // again with the same graph.
                        startOver = true;
                        break;

                    // Step back
                    case Controls.STEP_BACK_LOGIC:
                        currentStatement = 0;
                        previousLogicStatement = 0;
                        // Nothing is restored here: the next pass builds D and path again from
                        // graph.weights, so the replay repeats the same statements.
                        panel.setAction( Controls.RUN );
                        break;

                    // Step back all
                    case Controls.STEP_BACK_STMT:
                        currentStatement = 0;
                        previousLogicStatement = 0;
                        panel.setAction( Controls.RUN );
                        break;

                    // Unknown exception -- just pause and wait
                    default:
                        System.out.println( "Exception = '" + e + "'\n" );
                        e.printStackTrace();
                        panel.setAction( Controls.PAUSE );
                        break;

                } // END: switch

            } // END: try-catch

        }  // END: while ( !startOver )

    } // END: myExecute


    /**
     *   ***********  Major and minor control method for ShortestPath_DynamicProgramming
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

        // if the user wants to load new data, just return to setUpData
        if ( action == Controls.NEW_DATA ) {
            // Once new data is requested, every control() call returns at once without counting,
            // displaying or pausing. The rest of leastCost then runs straight through, and
            // myExecute returns to setUpData.
            return;
        }

        // all calls advance one statement and update the statement count
        currentStatement++;
        panel.setStatementCount( currentStatement );

        // if this is a new logic statement, reset the previous logic statement and adjust any action related to "Step" button!
        if ( type == STARTS_LOGIC_BLOCK ) {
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
            panel.waitForAction(  );
            action = panel.getAction();
        }

        // check new action
        switch ( action ) {
            case Controls.START_OVER:
                displayVisualization = true;
                throw new Exception( Integer.toString( Controls.START_OVER ) );
            case Controls.STEP_BACK_LOGIC:
                targetLogicStatement = previousLogicStatement;
                displayVisualization = false;
                throw new Exception( Integer.toString( Controls.STEP_BACK_LOGIC ) );
            case Controls.STEP_BACK_STMT:
                // As in step back one statement: replay silently and pause one statement earlier.
                // From statement 40, the replay stops at 39.
                targetStatement = currentStatement - 1;
                displayVisualization = false;
                throw new Exception( Integer.toString ( Controls.STEP_BACK_STMT ) );
            case Controls.RUN:
                currentDelay = panel.getDelay();
                // A replay always has a target set, so it skips the delay and reaches its target
                // without waiting.
                if ( targetStatement < 0 && targetLogicStatement < 0 ) {
                    panel.sleep( currentDelay );
                }
                break;
            case Controls.STEP_FORWARD_STMT:
                panel.setAction( Controls.PAUSE );
                break;
            case Controls.FINISH:
                panel.setAction( Controls.FINISH );
                currentDelay = 0;
                break;
        }
    }


    /**
     * function leastCost
     *
     * Compute the least cost path between nodes v1 and v2.
     *
     * Preconditions:
     *     v1 and v2 are the indices in vertex array of graph -- This not currently checked!!
     *     graph has been setup with Vertices and Edges and weights
     *
     * Postconditions:
     *     least cost for path from v1 to v2 is returned
     *
     * @param graph for computing least cost path
     * @param v1
     * @param v2
     *
     * @returns cost of least cost path
     */
    public double leastCost( Graph graph, int v1, int v2 ) throws Exception {

        control( SINGLE_STATEMENT, "L:3", "0!Reset;" );

        // array containing D values
        int n = graph.vertices.length;
        int[][] D = new int[n][n];
        for ( int row=0; row < n; row++ ) {
            // Each weight row is copied into D, so updating D leaves graph.weights unchanged. This
            // is why a step back can replay from the same weights without restoring anything.
            System.arraycopy( graph.weights[row], 0, D[row], 0, n );
        }
        VizArray2D vizD = new VizArray2D( "D", D, dataViz );
        dataViz.add( vizD );
        vizD.setViewport( 0, 50, 50, 50 );

        control( SINGLE_STATEMENT, "L:5", "1!Reset;" );

        // path[i][j] holds the vertex the best i-to-j route passes through, or -1 for the direct
        // edge. getPath and printPath expand it recursively.
        int[][] path = new int[n][n];
        for ( int row=0; row < n; row++ ) {
            for ( int col=0; col < n; col++ ) {
                // -1 implies edge(row, col)
                path[row][col] = -1;
            }
        }
        VizArray2D vizPath = new VizArray2D( "path", path, dataViz );
        dataViz.add( vizPath );
        vizPath.setViewport( 50, 50, 50, 50 );

        control( STARTS_LOGIC_BLOCK, "L:7", "2!Reset;" );

        String subGraph = "0";
        // After the pass for k, D[i][j] holds the least cost from i to j that uses only vertices
        // 0..k in between.
        for( int k = 0; k < n; k++ ) { // do for each VERTEX
            control( SINGLE_STATEMENT, "L:8", String.format( "0!Reset;SubV:%s;ILV:k,%d!1!Reset;!2!Reset;",
                                                             subGraph, k ) );

            for( int i = 0; i < n; i++ ) { // find shorter path through k for each start vertex i
                control( SINGLE_STATEMENT, "L:9", String.format( "0!Reset;SubV:%s;HV:%d;ILV:i,%d,k,%d",
                                                                 subGraph, i, i, k ) );

                for( int j = 0; j< n; j++ ) {
                    control( SINGLE_STATEMENT, "L:10,11", String.format( "0!Reset;SubV:%s;HV:%d,%d;Path:%s;Path:%s;Path:%s;ShowPathWeights;ILV:i,%d,j,%d,k,%d!1!Reset;HE:%d,%d,%d,%d,%d,%d",
                                                                         subGraph,
                                                                         i, j,
                                                                         getPath( path, i, k ),
                                                                         getPath( path, k, j ),
                                                                         getPath( path, i, j ),
                                                                         i, j, k,
                                                                         i, k, k, j, i, j ) );

                    // The route through k is taken only when it is strictly cheaper, so ties keep
                    // the route already recorded.
                    if( D[i][k] + D[k][j] < D[i][j] ) {
                        control( SINGLE_STATEMENT, "L:12", String.format( "2!Reset;HE:%d,%d", i, j ) );

                        // set i j to contain path from i k plus k j
                        path[i][j] = k;
                        control( SINGLE_STATEMENT, "L:13", String.format( "1!Reset;HE:%d,%d,%d,%d,%d,%d", i, j, i, k, k, j ) );
                        // D[i][j] and path[i][j] change together, so path always names the split
                        // vertex behind the cost in D.
                        D[i][j] = D[i][k] + D[k][j];
                    } // end if

                    control( SINGLE_STATEMENT, "L:9", String.format( "0!Reset;SubV:%s;HV:%d,%d;ILV:i,%d,j,%d,k,%d!1!Reset;!2!Reset;",
                                                                     subGraph, i, j, i, j, k ) );
                }
            }

            // vertex k may now be used as an intermediate vertex
            subGraph = subGraph + "," + k;
            control( STARTS_LOGIC_BLOCK, "L:7", String.format( "0!Reset;SubV:%s!1!Reset;!2!Reset;", subGraph ) );
        }

        control( STARTS_LOGIC_BLOCK, "L:19", String.format( "0!Reset;!1!Reset;HE:%d,%d;!2!Reset;HE:%d,%d",
                                                             v1, v2, v1, v2 ) );
        printPath( path, v1, v2 );
        System.out.printf( "Shortest Path from %d to %d is: %s\n", v1, v2, getPath( path, v1, v2 ) );

        // show the resulting path
        control( STARTS_LOGIC_BLOCK, "L:21", String.format( "0!Reset;Path:%s;!1!Reset;HE:%d,%d!2!Reset;HE:%d,%d",
                                                             getPath( path, v1, v2 ),
                                                             v1, v2, v1, v2 ) );

        // The int cost is widened to double on return.
        return D[v1][v2];
    } // end function leastCost


    /**
     * Prints the intermediate vertices on the path from q to r;
     * if path from q to r is -1 then the direct edge between q and r is used.
     */
    public void printPath( int[][] path, int q, int r ) {

        // Prints only the intermediate vertices, in order from q to r. A direct edge prints
        // nothing.
        int k = path[q][r];
        if ( k >= 0 ) { // there is an intermediate vertex
            printPath( path, q, k );
            System.out.println( " v" + k );
            printPath( path, k, r );
        }

    } //done with method printPath

    /**
     * Basically duplicates above but we want to return an msg (a String) of all vertices on the path
     * between q and r without return, newline, etc.
     */
    public String getPath( int[][] path, int q, int r ) {

        int k = path[q][r];
        // Base case: the route is the edge (q,r) itself, so both endpoints are listed.
        if ( k == -1 ) { // no intermediate vertex -- use Edge (q,r)
            return "" + q + "," + r;
        } // there is an intermediate vertex

        // Example: path[0][2] = 1 with the rest -1 gives "0,1" and "1,2", which join to "0,1,2".
        String first = getPath( path, q, k );
        String last = getPath( path, k, r );

        // Join first and last, dropping the repeated vertex k at the start of last
        return first + "," + last.substring( last.indexOf(',') + 1 );
    } //done with method getPath
}
