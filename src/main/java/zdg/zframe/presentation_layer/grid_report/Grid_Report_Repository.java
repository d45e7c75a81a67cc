/*
 * Keeps one static list of report structures for the whole process, keyed by Grid_Report_ID.
 * Adding an ID that is already present does nothing. Removing scans for the first match, deletes
 * it and recurses, so every entry with that ID goes.
 */
package zdg.zframe.presentation_layer.grid_report;

import java.util.ArrayList;

public class Grid_Report_Repository {

	public static ArrayList<Grid_Report_Structure> Grid_Report_List = new ArrayList<Grid_Report_Structure>();
	public Grid_Report_Repository() {

	}

	public static void addGridReport(Grid_Report_Structure rp) {
		for (int a = 0; a < Grid_Report_List.size(); a++) {
			if (Grid_Report_List.get(a).Grid_Report_ID == rp.Grid_Report_ID) {
				return;
			}
		}
		Grid_Report_List.add(rp);
	}

	public static void removeGridReport(int Grid_Report_ID) {
		for (int a = 0; a < Grid_Report_List.size(); a++) {
			if (Grid_Report_List.get(a).Grid_Report_ID == Grid_Report_ID) {
				Grid_Report_List.remove(a);
				removeGridReport(Grid_Report_ID);
				return;
			}
		}
	}

	public static void removeAll() {
		Grid_Report_List.clear();
	}

}
