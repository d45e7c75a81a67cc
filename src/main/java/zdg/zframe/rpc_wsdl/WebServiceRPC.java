/*
 * Sends SOAP requests over HTTP and turns XML replies into a table of strings.
 * executeWebServiceSoap builds an envelope from a function name and name/value pairs, posts it and
 * returns the reply text. processFunction substitutes control input values into script text and
 * runs it through the JavaScript script engine. parseXMLDataTable parses a reply and walks its
 * node tree through the recursive parseDataTableElement; both share the fields NowRecord,
 * HeaderDataList, Counter and DataTableValue. parseXMLDataTable must therefore be the entry point,
 * and the rows are read from DataTableValue afterwards.
 */
package zdg.zframe.rpc_wsdl;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.dal.structure.table.Sys_Object_Control;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.web.ZAttribute;
import zdg.zframe.relational_database.OutputResult;

public class WebServiceRPC
{
       Metadata_DataBase_Handler CDataProvider=null;
        public  WebServiceRPC()
        {
            // Every exception from the handler's constructor is swallowed, so CDataProvider stays
            // null when it fails.
            try
            {
               CDataProvider=new Metadata_DataBase_Handler();
      
            }
            catch(Exception ex){}
         
        }
        
    
        
        public  OutputResult executeWebService(Sys_Object Form,Sys_Object_Control [] ControlList,int CrudID) throws RemoteException
        {
            return null;
        }
        
        public  DataTable executeWebServiceDataTable(Sys_Object Form,Sys_Object_Control [] ControlList,int CrudID) throws RemoteException
        {
            return null;
        }
        
        /**
         * SOAPAction is used as the endpoint URL, while the SOAPAction header is built from the
         * namespace and function name. Returns the reply text, or null on any failure inside the
         * try.
         */
        private String executeWebServiceSoap(String SOAPAction, String FunctioName, ArrayList<ZAttribute> AttribList, String SoapPrefix, String NameSpace)
        {
		/*
		 * SOAPAction: سرویسی که در مقابل آن می‌خواهیم درخواست خود را ارسال کنیم
		 * FunctioName: متدی در خود سرویس که مربوط به وب سرویس مبدأ است و به وسیله آن متد می‌خواهیم فراخوانی خود را با پارامترهای خود به روی وب سرویس مقصد انجام دهیم
		 * پارامتر ورودی (در داخل SOAP Body): پارامترهایی که در داخل Body در مقابل متدهایی که استفاده می‌شوند به وجود می‌آیند
		 */
		
		String SFX=SoapPrefix.trim();
                // SoapPrefix and NameSpace are trimmed before the try, so a null for either throws
                // out of this method rather than returning null.
                String NameSpaceValue="http://tempuri.org";
                // A blank prefix falls back to "s", and a blank namespace keeps the fixed default.
                if(SoapPrefix.trim().length()==0)
                    SFX="s";
                if(NameSpace.trim().length()>0)
                    NameSpaceValue=NameSpace;

		HttpURLConnection connection = null;
		try 
		{     
			//Code to make a webservice HTTP request
			StringBuilder XMLDATA = new StringBuilder();
			XMLDATA.append("<"+SFX+":Envelope xmlns:"+SFX+"=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			XMLDATA.append("<"+SFX+":Body>");
			// The namespace gets a trailing "/" here, matching the "/" placed between namespace
			// and function in the SOAPAction header.
			XMLDATA.append("<" + FunctioName + " xmlns=\"" +NameSpaceValue.trim() + "/\"  xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"" + ">");
			for (int i = 0; i < AttribList.size(); i++)
			{
				// Each attribute becomes one child element named after it, in list order, with its
				// value appended as given.
				XMLDATA.append("<" + AttribList.get(i).AttributeName + ">");
				XMLDATA.append(AttribList.get(i).AttributeValue);
				XMLDATA.append("</" + AttribList.get(i).AttributeName + ">");
			}
			XMLDATA.append("</" + FunctioName + ">");
			XMLDATA.append("</"+SFX+":Body>");
			XMLDATA.append("</"+SFX+":Envelope>");
			String Request = XMLDATA.toString();

			byte [] DataContent = Request.toString().getBytes("UTF-8");

			//Code to make a webservice HTTP request
			URL url = new URL(SOAPAction);

			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "keep-alive");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The length is taken from the UTF-8 bytes rather than the string, so non-ASCII
			// characters are counted correctly.
			connection.setRequestProperty("Content-Length", Integer.toString(DataContent.length));
			connection.setRequestProperty("Accept","text/xml, multipart/related");
			connection.setRequestProperty("User-Agent","ZFrame Version 1.1" );
			// With namespace "N" and function "F", the header value is "N/F" wrapped in double
			// quotes.
			connection.setRequestProperty("SOAPAction", "\""+ NameSpaceValue.trim()+"/" + FunctioName.trim() + "\"");
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.write(DataContent);
			wr.close();
	     
			InputStream is = connection.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is,"UTF-8"));
			StringBuilder response = new StringBuilder();
			String line;
			while ((line = rd.readLine()) != null) 
			{
	        	response.append(line);
	        	// Each line break of the reply is replaced by a single '\r', so the returned text
	        	// does not keep the server's own line endings.
	        	response.append('\r');
			}
			rd.close();
			connection.disconnect();
			return response.toString();
		}
		catch (Exception e) 
		{
			// Connection, HTTP error or encoding failures all end here and give null to the
			// caller.
			e.printStackTrace();
			return null;
		} 
		finally 
		{
			// Runs on success too, after the disconnect already made in the try.
			if (connection != null) 
			   connection.disconnect();
		}
        
        }
        
         //-------------------------------------
        
         private String processFunction(Sys_Object_Control[] ControlList, String Function) 
         {
        String FunctionCode = Function;
        // Replacement is plain text in array order: with controls "Age" then "AgeMax", "@AgeMax"
        // first becomes the Age value followed by "Max".
        for (int i = 0; i < ControlList.length; i++) {
            FunctionCode = FunctionCode.replace("@" + ControlList[i].Control_Name.trim(), ControlList[i].InputValue.trim());
        }
         
         try {

            ScriptEngineManager manager = new ScriptEngineManager();
            // getEngineByName returns null when no engine of that name is registered; the put
            // below would then throw a NullPointerException, which this catch does not handle.
            ScriptEngine engine = manager.getEngineByName("JavaScript");

           JavaScriptResult result=new JavaScriptResult();
          // The script reports its answer by calling setValue on this bound object.
          engine.put("result",result);
            
                engine.eval(FunctionCode);
                // If the script never calls setValue, the initial empty string comes back.
                String V=String.valueOf(result.getValue());
               
               return V;

        } catch (ScriptException ex) {
            Logger.getLogger(WebServiceRPC.class.getName()).log(Level.SEVERE, null, ex);
       // On a script error the exception message is returned in place of a result.
       return  ex.getMessage();
        }
         
    }
    
    //--------------------------
    
    ArrayList<ArrayList<String>> DataTableValue =new ArrayList<ArrayList<String>>();
    
    
    /**
     * Fills DataTableValue with a header row of column names followed by one row of text values
     * per record; a parse error stops the work and leaves whatever rows were gathered.
     */
    public void parseXMLDataTable(String XmlData)
    {
    
         try 
         {
             
               
                // Resets the state shared with parseDataTableElement so a second call starts from
                // an empty table.
                DataTableValue =new ArrayList<ArrayList<String>>();
                NowRecord=null;
                HeaderDataList=new ArrayList<String>();
                Counter=0;
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // Any input with a DOCTYPE declaration fails to parse and ends in the catch below.
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                dbFactory.setXIncludeAware(false);
                dbFactory.setExpandEntityReferences(false);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                
                InputSource is = new InputSource(new StringReader(XmlData));
                is.setEncoding("UTF-8");
                Document doc = dBuilder.parse(is);
                
        
                doc.getDocumentElement().normalize();
                // The document's children start at depth 0, so records sit six levels below them.
                for (int i = 0; i < doc.getChildNodes().getLength(); i++)
                {
                     parseDataTableElement(doc.getChildNodes().item(i),0);
                }
                // Flushes the last record, which no later depth-6 node would push; with Counter at
                // 2 the header goes in first.
                if (NowRecord!=null && Counter>=2)
                {
                    if (Counter==2)
                    {
                       DataTableValue.add(HeaderDataList);
                    }
                    DataTableValue.add(NowRecord);
                }

            } catch (Exception e) 
            {
            
}
    }
   
   
    
     ArrayList<String> NowRecord=null;
     ArrayList<String> HeaderDataList=new ArrayList<String>();
   int Counter=0;
    /**
     * Trace for depth-6 nodes A, B, C: A makes Counter 1 and is skipped; B makes it 2 and supplies
     * the header names; reaching C pushes the header and B, and the final flush pushes C.
     */
    public void parseDataTableElement(Node Ndata, int Deep) 
    {

        // Every node at this depth starts a record, whatever its node type.
        if (Deep==6)    //هر رکورد جدول
        {
            // Counter still holds the number of the record just finished, so the header is pushed
            // exactly once, before the first kept record.
            if (NowRecord!=null && Counter>=2)
            {
                if (Counter==2)
                {
                   DataTableValue.add(HeaderDataList);
                }
               DataTableValue.add(NowRecord);
            }
            NowRecord=new ArrayList<String>(); 
            Counter++;
        }
        
    
            // Only nodes under the second and later depth-6 nodes become values; the first
            // record's column names form the header.
            if (Deep==7 && Counter>=2)
            {
                    if(Counter==2)
                    {
                        String HeaderData=Ndata.getNodeName();
                        HeaderDataList.add(HeaderData);
                    }
                    String data=Ndata.getTextContent();
                    NowRecord.add(data);
            }

        // Descends into every child, so deeper nodes are visited but only depths 6 and 7 are
        // recorded.
        for (int i = 0; i < Ndata.getChildNodes().getLength(); i++)
        {
            parseDataTableElement(Ndata.getChildNodes().item(i), Deep + 1);

        }
    
    }
    
}
