/*
 * Parses a '#'-separated list of column:template entries and uses it to render grid cells as HTML.
 * initWithStyle fills FilterData; createRecord then looks up the cell's column and either fills
 * the matching template with the row's HTML-encoded values or falls back to the encoded column
 * value in a title span.
 */
package zdg.zframe.presentation_layer.web.web_control.filter;

import java.util.ArrayList;

import zdg.zframe.application_utilities.StringUtils;
import zdg.zframe.infrastructure.DataRow;

public class GridFilter {
	
	public ArrayList<BaseFilter> FilterData = null;

	public GridFilter() {
		
	}
	
	/**
	 * An empty style leaves FilterData null, so every cell gets the default span.
	 */
	public void initWithStyle(String Style) {
		//ENROLL_DATE_PERSIAN:Body:title:#_:_#
		if ( Style.isEmpty() == false ) {
			String[] DataList = Style.split("#");
			
			
			
			FilterData = new ArrayList<BaseFilter>();
			
			for(int a = 0 ; a < DataList.length ; a++ ) {
				if (DataList[a].trim().length() > 0 ) {
					BaseFilter now_record = new BaseFilter();
					String Content = "";
					int indexofstart = DataList[a].indexOf(":");
					// Only the first colon splits: "DATE:<b>@DATE@</b>" gives column "DATE" and
					// template "<b>@DATE@</b>", and later colons stay in the template.
					String FilterDataCode = DataList[a].substring(indexofstart + 1).replace("#", "");
					
					now_record.ColName = DataList[a].substring(0 , indexofstart);
					now_record.Contenet = FilterDataCode ;
					
					
					FilterData.add(now_record);
				}
			}
			
		}	
		
	}
	
	
	//<span class="body">@ENROLL_DATE_PERSIAN@ </span>
	//<span class="title">@CUSTOMER_COMPANT_NAME@</span><br><span class="body">@BRANCH_NAME@</span>
	public String createRecord(DataRow Row,String ColName ,  int RowIndex) {
		
		if ( FilterData != null ) {
			
			for (int a = 0 ; a < FilterData.size() ; a++ ) {
				// Column names match case-insensitively after trimming; the first match with a
				// non-empty template wins, while a match with an empty one lets the search
				// continue.
				if ( FilterData.get(a).ColName.toLowerCase().trim().equals(ColName.toLowerCase().trim()) == true ) {
					if ( FilterData.get(a).Contenet.trim().length() > 0)
						return getColumnsData( Row , FilterData.get(a).Contenet) ;
				}
			}			
			
		}
		
		return "<span class=\"title\">"+ StringUtils.encodeHtml(Row.getColumnData(ColName).toString()) +"</span>";
		
	}
	
	//<span class="body">@ENROLL_DATE_PERSIAN@ </span>
	private String getColumnsData(DataRow Row , String Contenet) {
		try {
			String rt = Contenet;
			
			
			
			for(int i=0 ; i<Row.columns().length ; i++) {
	    		// Every column of the row is substituted, so a template may combine several
	    		// columns, e.g. "@TITLE@ - @BODY@".
	    		rt = rt.replace("@" + Row.getColumns(i).m_Name + "@", StringUtils.encodeHtml(Row.getColumnData(i).toString()));
	    	}
			return rt;
		} catch (Exception exx) {
			// Any failure puts the exception message into the cell instead of markup.
			return exx.getMessage();
		}
		
	}
	

}
