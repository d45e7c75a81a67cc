/*
 * Runs a stored formula. It loads the newest version of the SYS_ACE entry with the given number,
 * then goes through that entry's parameters in sort order. Each parameter with an output query has
 * that query run against the current values, and the first result cell is written into the input
 * of the same name.
 */
package zdg.zframe.formula;

import java.util.ArrayList;

import zdg.zframe.Dictionary;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.SYS_ACE;
import zdg.zframe.dal.structure.table.Sys_ACE_Parameter;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.relational_database.Manipulation;

public class Process_Formula {


	public ArrayList<Dictionary> process(long FormulaNumber, ArrayList<Dictionary> inputParameter, ZContext Context) {

		// This is not a copy, so the caller's list is changed, and later output queries see values
		// set by earlier ones.
		ArrayList<Dictionary> outV = inputParameter;
		Metadata_DataBase_Handler MDataDp = new Metadata_DataBase_Handler();
		ArrayList<Dictionary> ParamD = new ArrayList<Dictionary>();
		ParamD.add(new Dictionary("NUMBER", FormulaNumber));

		DataTable CTable = MDataDp.executeDataTableByDictionery(
				" select  * from SYS_ACE where ACE_NUMBER = @INTNUMBER order by Version_Number DESC  ", ParamD);

		if (CTable != null && CTable.getRowCount() > 0) {
			DataConvertor<SYS_ACE> Convertor = new DataConvertor<SYS_ACE>();
			ArrayList<SYS_ACE> DataAce = Convertor.convert(CTable, SYS_ACE.class);
			// Rows are ordered by Version_Number descending, so index 0 is the highest version; an
			// unknown number returns the input unchanged.
			SYS_ACE NowObject = DataAce.get(0);
			ArrayList<Dictionary> ParamE = new ArrayList<Dictionary>();
			ParamE.add(new Dictionary("ID", NowObject.Sys_ACE_ID));
			Manipulation Dbh = new Manipulation();

			// Output queries run through Manipulation bound to the entry's system and the caller's
			// context.
			Dbh.SystemID = NowObject.Sys_System_ID;
			Dbh.WebPage = Context;

			DataTable TBLParameterList = MDataDp.executeDataTableByDictionery(
					"select  * from Sys_ACE_Parameter where SYS_ACE_ID = @LNGID  order by Sort_Order   ", ParamE);
			if ((TBLParameterList != null) && (TBLParameterList.getRowCount() > 0)) {
				ArrayList<Sys_ACE_Parameter> ParamList = (new DataConvertor<Sys_ACE_Parameter>()).convert(TBLParameterList, Sys_ACE_Parameter.class);
				for (int j = 0; j < ParamList.size(); j++) {
					Sys_ACE_Parameter NowParam = ParamList.get(j);
					if (NowParam.Parameter_OUT_Formula != null && NowParam.Parameter_OUT_Formula.trim().length() > 0) {
						DataTable rtCheckFormula = Dbh.executeDataTableByDictionery(NowParam.Parameter_OUT_Formula, outV);
						if (rtCheckFormula != null && rtCheckFormula.getRowCount() > 0) {
							// Only row 0, column 0 is used; a query with no rows leaves the input
							// as it was.
							String Value = rtCheckFormula.getDataRow(0).getColumnData(0).toString();

							for (int i = 0; i < outV.size(); i++) {
								// The match ignores case and stops at the first hit; if no input
								// has that name, the value is dropped.
								if (outV.get(i).Name.toLowerCase().equals(NowParam.Parameter_Name.toLowerCase())) {
									outV.get(i).Value = Value;
									break;
								}
							}
						} 
					}
				}
			} 
		}

		return outV;
	}

}
