/*
 * Finds a value by name in a list of Dictionary entries, ignoring case and surrounding spaces, and
 * returns the first match's trimmed value, else null.
 */
package zdg.zframe.tools;

import java.util.ArrayList;

import zdg.zframe.Dictionary;

public class DictionaryManagement {

	public static String getValueInList(ArrayList<Dictionary> pList,String KeyName) {
		if(pList!=null&&KeyName!=null) 
		  for(int Index = 0;Index<pList.size();Index++) {
			  if(pList.get(Index).Name.toLowerCase().trim().equals(KeyName.toLowerCase().trim()))
			  {
				  return pList.get(Index).Value.trim();
			  }
		  }
	  return null;
	}

}
