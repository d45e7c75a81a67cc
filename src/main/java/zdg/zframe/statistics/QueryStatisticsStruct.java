/*
 * Records one database query's text, parameters, timing, error state and affected row count for
 * profiling, and keeps chosen records in a shared static list. Nothing but the log lines happens
 * unless the static Query_Profiler flag is on. A caller builds the record when the query starts,
 * may set the prepared text and parameters, then calls stop() when it ends. With MaxTimeFilter at
 * 0 each record joins the list when it is built; otherwise it joins at stop(), only if its
 * measured duration in milliseconds reaches MaxTimeFilter.
 */
package zdg.zframe.statistics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.relational_database.ParameterStructure;

public class QueryStatisticsStruct {
	public String Query = "";
	public String prepareQuery = "";
	/**
	 * InitTime and EndTime hold text in the yyyy-MM-dd HH:mm:ss.SSS pattern from
	 * getCurrentTimeStamp(), which differenceTime() parses back; EndTime stays empty until stop()
	 * runs.
	 */
	public String InitTime = "";
	public String EndTime = "";
	public boolean Visited = false;
	public ParameterStructure[] ParamDataInClass = null;
	
	/**
	 * Sorts the stored array in place, so the field itself keeps the new order; any exception
	 * during the sort, such as from a null element, gives null.
	 */
	public ParameterStructure[] getParameter(){
		try {
			
			if(ParamDataInClass==null) return null;
			parameterSortByIndex(ParamDataInClass);
			return ParamDataInClass;
		}
		catch(Exception ex) {
			return null;
		}
	}
	
	
	public QueryStatisticsStruct(String InQuery,String CallFunctionName,String CallClassName)  {
		// These three log lines are written even when profiling is off.
		LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Monitoring Start Run Query : \n \t [ \n \t  " + InQuery + "   \n \t ] ", 100);
		LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Monitoring Call  Function Name :" + CallFunctionName, 100);
		LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Monitoring Call  Class Name :" + CallClassName, 100);
		if (Query_Profiler) {
			InitTime = getCurrentTimeStamp();
			Query = InQuery;
			FunctionName = CallFunctionName;
			ClassName = CallClassName;			
			// With no time filter the record is listed at once, before its end time is known, and
			// stop() adds nothing more for it.
			if(MaxTimeFilter==0) {
				synchronized (QueryStatisticsStruct.class) {
					QueryListStatistic.add(this);
				}
			}
		}

	}
	
	
	
	/**
	 * Shared by every instance and thread; this class changes it only while holding the
	 * QueryStatisticsStruct class lock. It grows until clear() or the size
	 * check in stop() empties it.
	 */
	public static ArrayList<QueryStatisticsStruct> QueryListStatistic = new ArrayList<>();
	public static boolean Query_Profiler = false;
	public static int MaxTimeFilter = 0;
	public void setPrepareQuery(String PrepareQueryValue) {
		if (Query_Profiler)
			prepareQuery = PrepareQueryValue;
	}

	public void setParameterInProfiler(ParameterStructure[] ParamData) {
		if (Query_Profiler) {
			// A null array keeps any parameters set earlier.
			if(ParamData!=null) this.ParamDataInClass = ParamData;
		}
	}

	/**
	 * Bubble sort by ParameterIndex from largest to smallest; each pass moves the smallest
	 * remaining index to the end, and j shortens the scan by one. Example: indexes 1,3,2 become
	 * 3,1,2 then 3,2,1 in the first pass, and a second pass with no swap ends the loop.
	 */
	public void parameterSortByIndex(ParameterStructure[] array) {
	    boolean swapped = true;
	    int j = 0;
	    while (swapped) {
	        swapped = false;
	        j++;
	        for (int i = 0; i < array.length - j; i++) {
	            if (array[i].ParameterIndex < array[i + 1].ParameterIndex) {
	                ParameterStructure tmp = array[i];
	                array[i] = array[i + 1];
	                array[i + 1] = tmp;
	                swapped = true;
	            }
	        }
	    }
	}
	
	public boolean Error = false;
	public String ExptionError = "";
	public String FunctionName = "";
	public String ClassName = "";
	public long RowEffect =0;
	public String RowEffectError = "";
	
	public String getIsError() {
		if(!Error) return "0";
		return "1";		
	}
	
	public void stop() {
		if (Query_Profiler) {
			EndTime = getCurrentTimeStamp();
			if(MaxTimeFilter!=0)
			{
			 // Example: with MaxTimeFilter 500, a query lasting 620 ms is listed and one lasting
			 // 480 ms is not.
			 if(this.differenceTime() >= MaxTimeFilter) {
				  // An empty prepared text is filled with the raw query, so the listed record
				  // shows query text.
				  if(this.prepareQuery.length()==0)
					  prepareQuery = Query;
				  synchronized (QueryStatisticsStruct.class) {
					  if(QueryListStatistic.size()>1500)QueryListStatistic.clear();
					  QueryListStatistic.add(this);
				  }
				  
			  }
			}			
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Monitoring Output RowEffectError  :("+ RowEffectError + ")    ", 100);
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Monitoring Output Call  Exception :("+ String.valueOf(this.Error) + ")", 100);
			if(ParamDataInClass!=null) {
				   StringBuilder ParameterInfo= new  StringBuilder();
				   for(int Index = 0;Index<ParamDataInClass.length;Index++) {
					   // Each parameter is described inside its own try, so a failing entry is
					   // skipped and the rest are still logged.
					   try {
						   ParameterInfo.append("[ IS Session ="+String.valueOf(ParamDataInClass[Index].IS_SessionValue)+" Parameter Name : "+ParamDataInClass[Index].ParameterName
								   +" Parameter Type :"+ParamDataInClass[Index].ParameterType+" Parameter Value :"+ParamDataInClass[Index].ParameterValue+"] \n");	  
					   }
					   catch(Exception ex) {}
				   }
				   LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, " Monitoring Output Call Parameter Info : ("+  ParameterInfo.toString() +")", 100);
			   }	
		
		}
	}
	
	public long differenceTime () {
	if(Query_Profiler) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			long difference = 0;
			try {
				Date date1 = format.parse(InitTime);
				Date date2 = format.parse(EndTime);
				// Example: 10:00:00.000 to 10:00:01.250 on the same date gives 1250 ms; an empty
				// EndTime, as before stop(), fails to parse and gives 0.
				difference = date2.getTime() - date1.getTime();
				return difference;
			} catch (ParseException e) {
				return 0;
			}
		}
		catch(Exception ex) {
			return 0;
		}
		
	}
	else
		return 0;
	}

	
	
	public static synchronized void clear() {
		QueryListStatistic.clear();
	}
	
	public static String  getCurrentTimeStamp() {
		// A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
		// shared between threads.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	    java.util.Date now = new java.util.Date();
	    String strDate = sdfDate.format(now);
	    return strDate;
	}
}
