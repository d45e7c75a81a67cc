package zdg.zframe.query_management.lexical_analysis;

import java.util.ArrayList;

import zdg.zframe.Dictionary;
import zdg.zframe.relational_database.ParameterStructure;

public class SQLQuery {

	//-------------------------------------------------------------------	
	
	//#MY_SYS_BRAHCH#
	public static Dictionary[] getSessionParameterInQuery(String Query) {
		
		ArrayList<Dictionary> SessionList = new ArrayList<Dictionary>();
		int endofstring = Query.length();
		
		//-------- 
		// استخراج پارامتر های پرس و جو
		//---------
		int startindex;
		for (int a =0 ; a < endofstring ; a++ ) {
			
			startindex = Query.indexOf("#", a );
			
			//------- !Pointed Paramter
			if ( startindex <= -1) {// if End OF Query
				break;
			}
			
			
			//------ Start Checking
			boolean is_true_start = false;
			if (startindex > 0) {
				
				// A "#" inside a word, e.g. "A#B", does not start a name.
				if ( isLegalChar(Query.charAt(startindex - 1)) == false)  {					
					is_true_start = true;
				}
				
			}else {
				is_true_start = true;
			}
			
			
			//------- Find Ture End Of Parameter . next white Char
			if ( is_true_start == true) {
				startindex++;
				// Moves the scan past the "#" so the outer loop's increment resumes after the
				// name.
				a = startindex;
				//------- Find Name
				if ( endofstring > (startindex + 0)) {
					
					String SessionName = "";
					
					for (int c = startindex ; c < endofstring ; c++) {
						char nowchar = Query.charAt(c);
						// At the last character of the query the name ends, and the character is
						// kept only if it is legal, so "#X)" at the end yields "X".
						if ( isLegalChar(nowchar) == true  && c != (endofstring - 1)) {
							SessionName += nowchar;
						}else {
							
							if ( c == (endofstring - 1) && isLegalChar(nowchar) == true) {
								SessionName += nowchar;
							}
							
							//-- Apend Info to List
							Dictionary  CnowSession = new Dictionary();
							CnowSession.Name = SessionName;
							CnowSession.Value = "";
							SessionList.add(CnowSession);
							a = c;
							break;
						}
					}
					
				}
			}else {
				// A rejected marker is skipped; the loop increment then starts the next search
				// after it.
				a = startindex;
			}
			
			//-------- Find Start Of Paramter is True
			//-------- Find End of Paramter
			//-------- Find Name of Paramter
			//-------- Find Paramter Type	
		}
		
		//----------
		if ( SessionList.isEmpty() == false) {
			//------------ Sort And Return Paramter
			Dictionary[] ReturnSessionData = SessionList.toArray(new Dictionary[SessionList.size()]);
			return ReturnSessionData;
		}
		
		return null;
	}
	//getSessionParameterInQuery
	//-------------------------------------------------------------------
	
	
	//-------------------------------------------------------------------
	//		Standard Query Type
	//-------------------------------------------------------------------	
		//------------Standard query
		// @Int1234@  @S_123456@
		//-------------------
		public static ParameterStructure[] getStandardQueryParameter(String Query) {
			int ParameterIndex = 0;
			ArrayList<ParameterStructure> datalist = new ArrayList<ParameterStructure>();
			int endofstring = Query.length();
			
			//-------- 
			// استخراج پارامتر های پرس و جو
			//---------
			int startindex;
			for (int a =0 ; a <= endofstring ; a++ ) {
				
				startindex = Query.indexOf("@", a );
				boolean is_true_start = false;
				
				//------- !Pointed Paramter
				if ( startindex <= -1) {// if End OF Query
					break;
				}
				
				
				//------ Start Checking
				if (startindex > 0) {
					
					if ( isLegalChar(Query.charAt(startindex - 1)) == false)  {					
						is_true_start = true;
					}
					
				}else {
					is_true_start = true;
				}
				
				
				//------- Find Ture End Of Parameter . next white Char
				if ( is_true_start == true) {
					// Index counts every accepted "@", including ones too near the end to be
					// parsed, so indexes can have gaps.
					ParameterIndex++;
					a = startindex;
					//------- Find Name
					if ( endofstring > (startindex + 4)) {
						
						String ParameterName = "";
						String ParameterType = Query.substring(startindex + 1,startindex + 4) ;
						for (int c = (startindex + 4) ; c < endofstring ; c++) {
							char nowchar = Query.charAt(c);
							if ( isLegalChar(nowchar) == true && c != (endofstring - 1)) {
								ParameterName += nowchar;
							}else {
								
								
								if ( c == (endofstring - 1) && isLegalChar(nowchar) == true) {
									ParameterName += nowchar;
								}
								
								//-- Apend Info to List
								ParameterStructure nowparam = new ParameterStructure();
								nowparam.IsOutOnly = false;
								nowparam.IsOutPutType = false;
								nowparam.ParameterName = ParameterName;
								nowparam.ParameterIndex = ParameterIndex;
								nowparam.ParameterType = ParameterStructure.parameterType(ParameterType);								
								nowparam.ParameterAlias = ParameterType + ParameterName;
								nowparam.ParameterFullName = "@" + ParameterType + ParameterName;
								nowparam.inQuery_StartIndex = startindex;
								// End index is the character that ended the name, or the last name
								// character when the query ends there.
								nowparam.inQuery_EndIndex = c;
								nowparam.ShortType = ParameterType;
								
								
								datalist.add(nowparam);								
								ParameterName = "";
								ParameterType = "";
								a = c;
								break;
							}
						}
						
					}
				}else {
					a = startindex;
				}
				
				//-------- Find Start Of Paramter is True
				//-------- Find End of Paramter
				//-------- Find Name of Paramter
				//-------- Find Paramter Type	
			}
			
			
			
			//------------ Sort And Return Paramter
			ParameterStructure[] ReturnStructures = datalist.toArray(new ParameterStructure[datalist.size()]);
			bubbleSort(ReturnStructures);
			
			return ReturnStructures;
		}	
		//getStandardQueryParameter
	//-------------------------------------------------------------------
	
	//-------------------------------------------------------------------
	//		PPL Query Type
	//-------------------------------------------------------------------	
			//------------INPUT INOUT OUTPUT Query
			//@SSTRNameFather   @ISTRFather
			//@IITRAge @IITRAgIn
			//@Double650 @DDOUT10000
			//-------------------
			public static ParameterStructure[] getPPLQueryParameter(String Query) {
				int ParameterIndex = 0;
				ArrayList<ParameterStructure> datalist = new ArrayList<ParameterStructure>();
				int endofstring = Query.length();
				
				
				
				//-------- 
				// استخراج پارامتر های پرس و جو
				//---------
				int startindex;
				for (int a =0 ; a <= endofstring ; a++ ) {
					
					startindex = Query.indexOf("@", a );
					boolean is_true_start = false;
					
					//------- !Pointed Paramter
					if ( startindex <= -1) {// if End OF Query
						break;
					}
					
					
					//------ Start Checking
					if (startindex > 0) {
						
						if ( isLegalChar(Query.charAt(startindex - 1)) == false)  {					
							is_true_start = true;
						}
						
					}else {
						is_true_start = true;
					}
					
					
					//------- Find Ture End Of Parameter . next white Char
					if (is_true_start == true) {
						ParameterIndex++;
						a = startindex;
						//------- Find Name
						if ( endofstring > (startindex + 5)) {
							
							String ParameterName = "";
							String ParameterType = Query.substring(startindex + 1,startindex + 5) ;
							
							for (int c = (startindex + 5) ; c < endofstring ; c++) {
								char nowchar = Query.charAt(c);
								if ( isLegalChar(nowchar) == true && c != (endofstring - 1)) {
									ParameterName += nowchar;
								}else {
									
									if ( c == (endofstring - 1) && isLegalChar(nowchar) == true) {
										ParameterName += nowchar;
									}
									
									//-- Apend Info to List
									String IOB_Type = ParameterType.substring(0, 1).toLowerCase() ;
									
									ParameterStructure nowparam = new ParameterStructure();
									nowparam.IsOutOnly = false;
									nowparam.IsOutPutType = false;
									nowparam.ParameterName = ParameterName;
									nowparam.ParameterIndex = ParameterIndex;
									
									
									nowparam.ParameterType = ParameterStructure.parameterType(ParameterType.substring(1, 4));
									
									
									
									nowparam.ParameterAlias = ParameterType + ParameterName;
									nowparam.ParameterFullName = "@" + ParameterType + ParameterName;
									nowparam.inQuery_StartIndex = startindex;
									nowparam.inQuery_EndIndex = c;
									nowparam.ShortType = ParameterType;
									// Direction "o" marks output only and "b" marks both input and
									// output; any other letter stays input.
									if ( IOB_Type.equals("o") || IOB_Type.equals("b")   ) {
										nowparam.IsOutPutType = true;
										nowparam.OutPutValue =  new Object();
										nowparam.IsOutOnly = true;
										
										if (IOB_Type.equals("b") ) {
											nowparam.IsOutOnly = false;
										}
									}
									
									
									datalist.add(nowparam);								
									ParameterName = "";
									ParameterType = "";
									
									
									a = c;
									break;
								}
							}
							
						}
					}else {
						a = startindex;
					}
					
					//-------- Find Start Of Paramter is True
					//-------- Find End of Paramter
					//-------- Find Name of Paramter
					//-------- Find Paramter Type	
				}
				
				
				
				//------------ Sort And Return Paramter
				ParameterStructure[] ReturnStructures = datalist.toArray(new ParameterStructure[datalist.size()]);
				bubbleSort(ReturnStructures);
				
				return ReturnStructures;
			}	
			//getPPLQueryParameter
		//-------------------------------------------------------------------
	
	//-------------------------------------------------------------------		
		public static boolean isLegalChar(char nowchar) {			
			int ascii = nowchar;
			// 48 --> 0  //  57 --> 9
			// 65 --> A  // 90 --> Z
			// 97 --> a  // 122 --> z
			//95 --> _
			if ( (ascii >= 48 && ascii <= 122 )) {// 0 .. z
				
						if (  ( ascii >= 48 && ascii <= 57 ) || ( ascii >= 65 && ascii <= 90 )  || ( ascii >= 97 && ascii <= 122 ) || ascii == 95 ) {
							return true;					
						}			
			}
			
			return false;
			
			
			
		}
		
	// sorts by parameter name length, longest first
	public static void bubbleSort(ParameterStructure[] array) {
            boolean swapped = true;
            int j = 0;
            ParameterStructure tmp;
            while (swapped) {
                swapped = false;
                j++;
                // Each pass leaves the shortest remaining name at the end, so the scanned range
                // shrinks by one.
                for (int i = 0; i < array.length - j; i++) {
                    
                    if ( array[i].ParameterName.length() < array[i + 1].ParameterName.length() ) {
                        tmp = array[i];
                        array[i] = array[i + 1];
                        array[i + 1] = tmp;
						swapped = true;
                       
                    }
                }
            }
    
    }	
	
	
		
}
