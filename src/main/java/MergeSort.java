import java.util.Arrays;

import javax.swing.JOptionPane;

//This class is a visual simulation of the Merge Sort algorithm

public class MergeSort
{
	private static final int STARTS_LOGIC_BLOCK = 0;
	private static final int SINGLE_STATEMENT = 1;

	private SimulationDrawingPanel panel;
	private CodeViz codeViz;
	private DataVisualization dataViz;
	private Controls controls;
	private DataGenerator dataGen;

	private int action = Controls.PAUSE;
	private int currentStatement;
	private int targetStatement;
	private int previousLogicStatement;
	private int targetLogicStatement;
	private int currentDelay = 500;
	private boolean displayVisualization = true;
	
	public static void main(String[] args)
	{
		new MergeSort();
	}
	
	public MergeSort()
	{
		panel = new SimulationDrawingPanel(0, 0);
		codeViz = panel.getCodePanel();
		codeViz.readCode("MergeSortCode.txt");
		dataViz = panel.getDataPanel();
		controls = panel.getControlsPanel();
		dataGen = panel.getDataGeneratorPanel();
		dataGen.setDataType(DataGenerator.ARRAY_INT_1D);
		
		currentStatement = 0;
		previousLogicStatement = 0;
		targetStatement = -1;
		targetLogicStatement = -1;
		
		setUpData();
		panel.setAction(Controls.PAUSE);
	}
	
	private void setUpData()
	{
		int[] originalArray;
		
		originalArray = (int[])dataGen.getNewData();
		
		// The loop never ends; any exception is printed and the simulation is set up again.
		while (true)
		{
			try
			{
				dataViz.clearAll();
				VizArray1D visArray = new VizArray1D("array", originalArray, dataViz);
				dataViz.add(visArray);
				panel.setAction(Controls.PAUSE);
				// The first pause offers only reset; the action chosen here decides whether the
				// next run uses new data (NEW_DATA) or runs the algorithm on the current data.
				control(STARTS_LOGIC_BLOCK, "L:0", "0!Reset:;");
				
				if (panel.getAction() != Controls.NEW_DATA)
				{
					myExecute(originalArray);
				}
				// New Data pressed here, or during myExecute, which then returns
				if (panel.getAction() == Controls.NEW_DATA)
				{
					originalArray = (int[])dataGen.getNewData();
				}
			}
			catch (Exception e)
			{
				System.out.println("In SetUpData, e = " + e);
			}
		}
	}

	private void myExecute(int[] originalArray)
	{
		// Execute the algorithm.  Control exceptions carry the recovery action:
		// start over, or refresh the visual so far with the same set of data.
		
		// Outer loop is started after a start over
		
		boolean startOver = false;
		while (! startOver)
		{
			// Must reset two different arrays for two different reset points
			int[] workingArray = Arrays.copyOf(originalArray, originalArray.length);
			
			// The array to work on.  Just do not set it until it's VizArray1D exists
			int[] array = Arrays.copyOf(originalArray, originalArray.length);
			dataViz.clearAll();
			VizArray1D visArray = new VizArray1D("array", array, dataViz);
			dataViz.add(visArray);
			
			// Need a stack to hold recursive calls
			VizStack stack = new VizStack("Run-time Stack", dataViz);
			dataViz.add(stack);
			
			// Every pass numbers its statements from 1, as a replay does
			currentStatement = 0;
			try
			{
				control(STARTS_LOGIC_BLOCK, "L:1", "0!Reset:;!1!Reset:");
				if (panel.getAction() == Controls.NEW_DATA)
				{
					return;
				}
				// An empty array gives high = -1, so low < high is false and nothing is sorted.
				mergeSort(array, 0, array.length - 1);
				JOptionPane.showMessageDialog(null, "Algorithm completed!");
				panel.setAction(Controls.PAUSE);
				currentDelay = panel.getDelay();
				controls.setButtonsForRerun();
				displayVisualization = true;
				// After a completed run, later replays start from the sorted result, not from the
				// original data.
				workingArray = Arrays.copyOf(array, array.length);
			}
			catch (Exception e)
			{
				int recoverAction;
				try
				{
					// A non-numeric message means the exception did not come from control(), so it
					// falls to the default case and only logs.
					recoverAction = Integer.valueOf(e.getMessage());
				}
				catch (Exception e2) { recoverAction = -1; }
				
				switch(recoverAction)
				{
				case Controls.START_OVER:
					currentStatement = 0;
					previousLogicStatement = 0;
					// START_OVER restarts the outer loop from the original data and waits for the
					// user.
					array = Arrays.copyOf(originalArray, originalArray.length);
					visArray.setArray(array);
					panel.setAction(Controls.PAUSE);
					// start the algorithm all over
					startOver = true;
					break;
				case Controls.STEP_BACK_LOGIC:
					currentStatement = 0;
					previousLogicStatement = 0;
					// STEP_BACK_LOGIC and STEP_BACK_STMT restore the working array and replay from
					// statement zero in RUN mode; workingArray only changes after a completed run,
					// so the replay sees the same input.
					array = Arrays.copyOf(workingArray, workingArray.length);
					visArray.setArray(array);
					panel.setAction(Controls.RUN);
					// refresh from start with current set of data
					break;
				case Controls.STEP_BACK_STMT:
					currentStatement = 0;
					previousLogicStatement = 0;
					array = Arrays.copyOf(workingArray, workingArray.length);
					visArray.setArray(array);
					panel.setAction(Controls.RUN);
					// refresh from start with current set of data
					break;
				default:
					System.out.println("Exception = '" + e + "'\n");
					e.printStackTrace();
					panel.setAction(Controls.PAUSE);
				}
			}
		}
		
	}
	
	/**
	 * Records one visible step, updates the code and data views, waits for the user's action, and
	 * throws an Exception whose message is the recovery action for rewinds and resets.
	 */
	private void control(int type, String toCodeViz, String toDataViz) throws Exception
	{
		action = panel.getAction();
		
		// NEW_DATA means new data was requested, so steps are skipped entirely and the statement
		// count does not advance.
		if (action == Controls.NEW_DATA)
		{
			return;
		}
		
		// Every call advances the statement count, so replays land on the same numbers only if the
		// run takes the same path over the same data.
		currentStatement++;
		panel.setStatementCount(currentStatement);
		if (type == STARTS_LOGIC_BLOCK)
		{
			previousLogicStatement = currentStatement;
			// If step over logic ends upon reaching the next logic block
			if (action == Controls.STEP_FORWARD_LOGIC)
			{
				action = Controls.PAUSE;
				panel.setAction(action);
			}
		}
		// See if jumping OUT of a logic block or executing target statement
		if ((targetStatement >= 0 && currentStatement >= targetStatement) ||
				(targetLogicStatement >= 0 && currentStatement >= targetLogicStatement))
		{
			action = Controls.PAUSE;
			panel.setAction(action);
			targetStatement = -1;
			targetLogicStatement = -1;
			displayVisualization = true;
		}
		codeViz.update(toCodeViz, displayVisualization);
		dataViz.update(toDataViz, displayVisualization);
		// Step-over pauses at the next logic block, so STEP_FORWARD_LOGIC turns into a wait there.
		if (action == Controls.STEP_FORWARD_LOGIC && type == STARTS_LOGIC_BLOCK)
		{
			action = Controls.PAUSE;
		}
		// Wait for action to change
		while (action == Controls.PAUSE)
		{
			panel.waitForAction();
			action = panel.getAction();
		}
		// Take action
		switch(action)
		{
		case Controls.START_OVER:
			displayVisualization = true;
			throw new Exception(Integer.toString(Controls.START_OVER));
		case Controls.STEP_BACK_LOGIC:
			// Rewind to the start of the current logic block: control() runs silently from
			// statement zero until currentStatement reaches this target, then pauses with the
			// display turned back on.
			targetLogicStatement = previousLogicStatement;
			displayVisualization = false;
			throw new Exception(Integer.toString(Controls.STEP_BACK_LOGIC));
		case Controls.STEP_BACK_STMT:
			// Step back one statement by replaying silently up to the statement before the current
			// one; for example, from statement 40 it replays to 39.
			targetStatement = currentStatement - 1;
			displayVisualization = false;
			throw new Exception(Integer.toString(Controls.STEP_BACK_STMT));
		case Controls.RUN:
			currentDelay = panel.getDelay();
			// While replaying toward a target the delay is skipped so the rewind is not slowed
			// down.
			if (targetStatement < 0 && targetLogicStatement < 0)
			{
				panel.sleep(currentDelay); // don't delay at destination statement
			}
			break;
		case Controls.STEP_FORWARD_STMT:
			panel.setAction(Controls.PAUSE);
			break;
		// FINISH runs without pausing and with no delay between steps.
		case Controls.FINISH:
			panel.setAction(Controls.FINISH);
			currentDelay = 0;
			break;
		default:
			break;
		} // end switch(action)
	}

	public void mergeSort(int[] array, int low, int high) throws Exception
	{
		// Each call pushes a frame on the visual stack; the matching pop is drawn after the merge.
		control(STARTS_LOGIC_BLOCK, "L:1", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d;!1!Push:mergeSort low=%d high=%d;", low, high, low, high, low, high));
		// If 2 or more elements
		if (low < high)
		{
			control(SINGLE_STATEMENT, "L:2", "");
			// Get position about mid point
			int middle = (low + high) / 2;
			
			control(STARTS_LOGIC_BLOCK, "L:3", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;", low, high, low, high, middle, low, high));
			mergeSort(array, low, middle);   // sort left half
			
			control(STARTS_LOGIC_BLOCK, "L:4", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;!1!Pop", low, high, low, high, middle, low, high));
			mergeSort(array, middle + 1, high);  // sort right half
			
			control(STARTS_LOGIC_BLOCK, "L:5", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;!1!Pop", low, high, low, high, middle, low, high));
			// merge halves into the array
			merge(array, low, middle, high);
			// This is drawn directly, not through control(), so it does not add to the statement
			// count that replays depend on.
			dataViz.update("1!Pop", displayVisualization);
		}
	} // End method mergeSort()
	
	public void merge(int[] array, int low, int middle, int high) throws Exception
	{
		control(SINGLE_STATEMENT, "L:10,11", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;!1!Push:merge low=%d middle=%d high=%d;", low, high, low, high, middle, low, middle, high));
		// Set up temporary working space
		int listSize = high - low + 1;
		int[] scratch_list = new int[listSize];
		VizArray1D scratch = new VizArray1D("temp", scratch_list, dataViz);
		dataViz.add(scratch);
		// Draws the temp array under the main array, lined up with index low.
		scratch.setViewportRelativeTo(dataViz.get(0), 3, low);

		
		control(SINGLE_STATEMENT, "L:13,14,15", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;", low, high, low, high, middle));
		// Set up indexes
		int i = low;        // pointer into left half
		int j = middle + 1; // pointer into right half
		int k = 0;          // where in merged list to put the item

		control(SINGLE_STATEMENT, "L:16", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:i,%d,j,%d;!2!Reset;ILB:k,%d;", low, high, low, high, middle, i, j, k));
		// Loop as long as there are values in both lists
		while (i <= middle && j <= high)
		{
			control(SINGLE_STATEMENT, "L:17", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:i,%d,j,%d;HE:%d,%d!2!Reset;ILB:k,%d;", low, high, low, high, middle, i, j, i, j, k));
			// Can a value from left side be placed in the merged list?
			if (array[i] < array[j])
			{
				control(SINGLE_STATEMENT, "L:18", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:i,%d,j,%d;HE:%d!2!Reset;ILB:k,%d;HE:%d", low, high, low, high, middle, i, j, i, k, k));
				scratch_list[k] = array[i++];
			}
			// The value from the right side must be placed in the merged list
			else
			{
				control(SINGLE_STATEMENT, "L:20", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:i,%d,j,%d;HE:%d!2!Reset;ILB:k,%d;HE:%d", low, high, low, high, middle, i, j, j, k, k));
				scratch_list[k] = array[j++];
			}
			
			control(SINGLE_STATEMENT, "L:22", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:i,%d,j,%d;!2!Reset;ILB:k,%d;HE:%d", low, high, low, high, middle, i, j, k, k));
			k++;
			control(SINGLE_STATEMENT, "L:16", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:i,%d,j,%d;!2!Reset;ILB:k,%d;", low, high, low, high, middle, i, j, k));
		} // end while
		
		control(SINGLE_STATEMENT, "L:25,26", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:i,%d;HE:%d,%d!2!Reset;ILB:k,%d;", low, high, low, high, middle, i, middle, i, k));
		// Copy the tail on the left side if any left
		if (i <= middle)
		{
			control(SINGLE_STATEMENT, "L:27", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:i,%d;HE:%d,%d!2!Reset;ILB:k,%d;", low, high, low, high, middle, i, middle, i, k));
			while (i <= middle)
			{
				control(SINGLE_STATEMENT, "L:28", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:i,%d;HE:%d!2!Reset;HE:%d;ILB:k,%d;", low, high, low, high, middle, i, i, k, k));
				scratch_list[k++] = array[i++];
				control(SINGLE_STATEMENT, "L:27", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:i,%d;HE:%d,%d!2!Reset;ILB:k,%d;", low, high, low, high, middle, i, middle, i, k));
			} // end while
		}
		// Copy the tail on the right side if any left
		else
		{
			control(SINGLE_STATEMENT, "L:31", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:j,%d;HE:%d,%d!2!Reset;ILB:k,%d;", low, high, low, high, middle, j, j, high, k));
			while (j <= high)
			{
				control(SINGLE_STATEMENT, "L:32", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:j,%d;HE:%d!2!Reset;HE:%d;ILB:k,%d;", low, high, low, high, middle, j, j, k, k));
				scratch_list[k++] = array[j++];
				control(SINGLE_STATEMENT, "L:31", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:j,%d;HE:%d,%d!2!Reset;ILB:k,%d;", low, high, low, high, middle, j, j, high, k));
			}
		}
		
		// Copy the merged values back into the array
		control(SINGLE_STATEMENT, "L:36,37", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;!2!Reset;", low, high, low, high, middle));
		int p = 0;
		int q = low;
		while (p < listSize)
		{
			control(SINGLE_STATEMENT, "L:38", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:j,%d;HE:%d!2!Reset;ILB:k,%d;HE:%d;", low, high, low, high, middle, q, q, p, p));
			array[q] = scratch_list[p];
			control(SINGLE_STATEMENT, "L:37", String.format("0!Reset;HR:%d,%d;ILA:low,%d,high,%d,middle,%d;ILB:j,%d;HE:%d!2!Reset;ILB:k,%d;HE:%d;", low, high, low, high, middle, q + 1, q + 1, p + 1, p + 1));
			p++;
			q++;
		}

		// Graphic no longer needed as array is sorted from low to high
		dataViz.remove(scratch);
	}
}
