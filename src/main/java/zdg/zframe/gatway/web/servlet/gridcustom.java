/*
 * Renders a per-user column editor for a named grid and keeps the user's choices in
 * SYS_GRID_PROFILE. A GET only renders the page. A POST first rebuilds the setting string from the
 * submitted index and visibility fields. It then saves that string with an update or insert, or,
 * when the accept button was not the one pressed, deletes the stored profile. Finally it calls
 * processRequest, which reloads the stored state and renders it. The setting string is a semicolon
 * list of "index:column:visibility" entries, with each index left-padded to three digits so that a
 * plain string sort puts them in numeric order. Both paths stop early unless the token holds a
 * nonzero User_ID.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.globalization.Language;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.multilingual.LanguageDictionary;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.webtoken.TokenManager;

/**
 * Requests to this path reach doGet or doPost; both of them end in processRequest.
 */
@WebServlet(urlPatterns = {"/gridcustom.gcs" })

public class gridcustom extends HttpServlet { 
    // processRequest declares a local with the same name, so its label lookups read that local and
    // not this field.
    private int User_Language_ID=0;
    // doGet sets this to 0 and doPost sets it to 1 before any other work.
    public int postback=0;
    
    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
     * methods.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        
        // When both OTP settings are nonzero, the page answers 404, logs the block and writes no
        // page body.
        if (ApplicationInformation.ZFrameOTP!=0 && ApplicationInformation.ZFrameOTPCheck!=0)
        {
             response.sendError(HttpServletResponse.SC_NOT_FOUND, " HTTP 404, 404 Not Found HTTP "); 
             LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Block Server Response Config ZFrameOTPCheck ", 100, "gridcustom.gcs");
             return ;
        }
        
        ZWebPage Cpage = new ZWebPage(request,response);
        LanguageDictionary  Cdic = new LanguageDictionary();
        // The default of 1 stays in force when the Language_ID token is missing or not numeric,
        // because the catch below is empty.
        int User_Language_ID=1;
        try
        {
            User_Language_ID = Integer.valueOf(TokenManager.getTokenValue(Cpage,"Language_ID").toString());
        }
        catch(Exception ex1)
        {
            
        }
        response.setContentType("text/html;charset=UTF-8");
        StringBuilder Sb = new StringBuilder();
        Sb.append("<html xmlns=\"http://www.w3.org/1999/xhtml\"> \n");
        Sb.append("<head id=\"Head1\"> \n");
        Sb.append("<title>ZFrame Grid Editor </title> \n");
        Sb.append("<script src=\"ZJBPMS/calendar.all.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script src=\"ZJBPMS/calendar.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script src=\"ZJBPMS/zfjquery.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script src=\"ZJBPMS/zfjquery.ui.core.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script src=\"ZJBPMS/jquery.ui.datepicker-cc-ar.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script src=\"ZJBPMS/jquery.ui.datepicker-cc-fa.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script src=\"ZJBPMS/jquery.ui.datepicker-cc.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script src=\"ZJBPMS/jquery-confirm.min.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script src=\"ZJBPMS/colResizable-1.6.min.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script src=\"ZJBPMS/zbpms.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<script src=\"ZJBPMS/Application.js\" type=\"text/javascript\"></script> \n");
        Sb.append("<link type=\"text/css\" href=\"Style/jquery-confirm.min.css\" rel=\"stylesheet\" />\n");
        Sb.append("<link type=\"text/css\" href=\"Style/jquery-ui-1.8.14.css\" rel=\"stylesheet\" />\n");
        Sb.append("<link href=\"Style/Main.css\" rel=\"stylesheet\" type=\"text/css\"/> \n");
        Sb.append("</head> \n");
        Sb.append("<body > \n");
        Sb.append("<script> \n");
        String ScriptCode=" $( document ).ready(function() {\n" +
                "    CheckCloseCustomGrid();\n" +
                "}); ";
        
        Sb.append(ScriptCode);
        Sb.append("</script> \n");
        Sb.append("<form method=\"post\" id=\"form1\" runat=\"server\"> \n");
        // The hidden field tells the page script which way the current request came in: "1" after
        // a POST and "0" after a GET.
        Sb.append("<input type=\"hidden\" id=\"___zframepostmethod\"  value=\""+("POST".equalsIgnoreCase(request.getMethod()) ? "1" : "0")+"\" >");
        // Try-with-resources closes the writer on every exit, including the early returns in the
        // user check below.
        try (PrintWriter out = response.getWriter()) {
            Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
            int Active_User_ID=0;
            try
            {
                    // The user check runs before the buffered head is written, so a request
                    // without a nonzero User_ID gets an empty body.
                    Active_User_ID = Integer.valueOf(TokenManager.getTokenValue(Cpage,"User_ID").toString()); 
                    if (Active_User_ID==0) return ;
            }
            catch(Exception ex)
            {
                return ;
            }
            // The head and script built in Sb go out only after the user check has passed.
            out.write(Sb.toString());
            String Gridname = request.getParameter("Name");
            String  ColumnsParameter = request.getParameter("Columns");
            // Columns is required, because splitting a missing parameter throws a
            // NullPointerException.
            String[] Columns = ColumnsParameter.split(";");
            String SaveDataValue="";
            out.println("<div style=\"width:100%;background-color:#FFF;\" align=\"Center\">");
            // Single quotes are stripped from the grid name before it is placed in the query text.
            DataTable CTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_GRID_PROFILE WHERE SYS_USER_ID = "+ Active_User_ID  +" AND GRIDNAME = '" + Gridname.replace("'", "") + "'"  );
            // Only a single matching row counts; zero or several rows leave SaveDataValue empty,
            // and the default layout is shown.
            if ((CTable!=null) && (CTable.getRowCount()==1))
            {
                // Column 3 of SELECT * is read by position as the stored setting string, which is
                // then sorted by its padded index.
                SaveDataValue = CTable.getDataRow(0).getColumnData(3).toString();
                if ((SaveDataValue !=null) && (SaveDataValue.trim().length()>0)   )
                {
                    SaveDataValue = SortRecord(SaveDataValue);
                }
            }
            
            
            // A stored setting draws the saved order and visibility; otherwise the columns from
            // the request are listed in their given order, all checked.
            if (SaveDataValue.trim().length()>0)
            {
                // SortRecord ends its result with ";", and String.split drops trailing empty
                // strings, so no empty record is produced.
                String[] Record = SaveDataValue.split(";");
                
                out.print("<Table class=\"Grid\"  id=\"coltable\" style=\"width:600px;margin: 0 0 0 0 ;\" dir=\"rtl\">");
                out.print("<Tr id=\"headertable\">");
                out.print("<th colspan=\"4\">");
                out.print("<span class=\"Title\"> "+Language.columnsCustomTitle(User_Language_ID)+" </span>");
                out.print("</th>");
                out.print("</Tr>");
                
                out.print("<Tr id=\"headertable\">");
                out.print("<th>");
                out.print("<span class=\"Title\"> "+Language.columnsView(User_Language_ID)+" </span>");
                out.print("</th>");
                out.print("<th>");
                out.print("<span class=\"Title\">  "+Language.columnsName(User_Language_ID)+" </span>");
                out.print("</th>");
                out.print("<th>");
                out.print("<span class=\"Title\"> "+Language.columnsIndex(User_Language_ID)+" </span>");
                out.print("</th>");
                out.print("<th>");
                out.print("<span class=\"Title\"> "+Language.canView(User_Language_ID)+" </span>");
                out.print("</th>");                              
                out.print("</Tr>");                              
                
                for(int a=0 ;a<Record.length ;a++)
                {
                     out.print("<Tr id=\"trc"+String.valueOf(a)+"\">");
                     // DataC[0] is the padded index, DataC[1] the column name and DataC[2] the
                     // visibility text. A checkbox left unchecked at save time is stored as the
                     // text "null".
                     String[] DataC = Record[a].split(":");
                     
                     out.print("<Td>");
                     out.print("<div>");
                     out.print("<input type=\"button\"  Class=\"moveup\" onclick=\"moveup(this)\" >");
                     out.print("</div>");
                     out.print("<div>");
                     out.print("<input type=\"button\"  Class=\"movedown\" onclick=\"movedown(this)\" >");
                     out.print("</div>");
                     out.print("</Td>");

                     out.print("<Td style=\"width:350px;\">");
                     out.print("<span class=\"Title\" > " + Cdic.getDevelopmentTitle( DataC[1]) + "  </span>");
                     out.print("</Td>");

                     out.print("<Td>");                                                          
                     // indexValue turns a stored index such as "007" into "7"; a non-numeric index
                     // falls back to the row position a+1.
                     out.print("<input class=\"InputText\" style=\"width:50px;\" type =\"text\" name=\"" + escapeHtml(DataC[1]) + "index\"  id=\"" + escapeHtml(DataC[1]) +"index\"  value=\"" + indexValue(DataC[0], a+1) + "\" > ");
                     out.print("</Td>");
                     
                                                 
                     out.print("<Td>");
                     // Only the exact text "on", which a browser sends for a checked box, renders
                     // the box checked; a stored "null" renders it unchecked.
                     if ( DataC[2].equals("on"))
                     {                         
                          out.print("<input name=\"" + escapeHtml(DataC[1]) + "vis\"  id=\"" + escapeHtml(DataC[1]) +"vis\" type=\"checkbox\"  checked>");
                     }
                     else
                     {
                         out.print("<input name=\"" + escapeHtml(DataC[1]) + "vis\"  id=\"" + escapeHtml(DataC[1]) +"vis\" type=\"checkbox\"  >");
                     }
                     out.print("</Td>");

                     out.print("</Tr>");
                }
                out.print("</Table>");                 
            }
            else 
            {
                out.print("<Table class=\"Grid\"  id=\"coltable\" style=\"width:600px;margin: 0 0 0 0 ;\" dir=\"rtl\">");
                out.print("<Tr id=\"headertable\">");
                out.print("<th colspan=\"4\">");
                out.print("<span class=\"Title\"> "+Language.columnsCustomTitle(User_Language_ID)+" </span>");
                out.print("</th>");
                out.print("</Tr>");
                
                out.print("<Tr id=\"headertable\">");
                out.print("<th>");
                out.print("<span class=\"Title\"> "+Language.columnsView(User_Language_ID)+" </span>");
                out.print("</th>");
                out.print("<th>");
                out.print("<span class=\"Title\">  "+Language.columnsName(User_Language_ID)+" </span>");
                out.print("</th>");
                out.print("<th>");
                out.print("<span class=\"Title\"> "+Language.columnsIndex(User_Language_ID)+" </span>");
                out.print("</th>");
                out.print("<th>");
                out.print("<span class=\"Title\"> "+Language.canView(User_Language_ID)+" </span>");
                out.print("</th>");                              
                out.print("</Tr>");
                // Default rows are numbered 1 to n in request order, and every column starts out
                // visible.
                for(int a=0 ;a<Columns.length ;a++)
                {
                     out.print("<Tr id=\"trc"+String.valueOf(a)+"\">");                     
                     out.print("<Td>");
                     out.print("<div>");
                     out.print("<input type=\"button\"  Class=\"moveup\" onclick=\"moveup(this)\" >");
                     out.print("</div>");
                     out.print("<div>");
                     out.print("<input type=\"button\"  Class=\"movedown\" onclick=\"movedown(this)\" >");
                     out.print("</div>");
                     out.print("</Td>");
                     out.print("<Td style=\"width:350px;\">");
                     // The title lookup uses the trimmed name, but the field names below use
                     // Columns[a] untrimmed. doPost builds its parameter names from the same
                     // untrimmed values, so the two still match.
                     out.print("<span class=\"Title\" > " + Cdic.getDevelopmentTitle( Columns[a].toString().trim()) + "  </span>");
                     out.print("</Td>");
                     out.print("<Td>");                                                          
                     out.print("<input class=\"InputText\" style=\"width:50px;\" type=\"text\" name=\"" + escapeHtml(Columns[a]) + "index\"  id=\""+ escapeHtml(Columns[a]) +"index\"  value=\"" +  (a+1)  + "\" > ");
                     out.print("</Td>");
                     out.print("<Td>");
                     out.print("<input name=\"" + escapeHtml(Columns[a]) + "vis\"  id=\"" + escapeHtml(Columns[a]) +"vis\" type=\"checkbox\" checked>");
                     out.print("</Td>");
                     out.print("</Tr>");
                }
                out.print("</Table>");
            }
            out.println("<div style=\"width:600px;text-align:left;\" >");
            // doPost checks for the cmdsave parameter: a submit through this button saves the
            // layout.
            out.println("<input type=\"submit\" value=\"" + Language.accept(User_Language_ID) + "\"  id=\"cmdsave\" class=\"Command\"  name=\"cmdsave\">");
            // A submit through this button sends no cmdsave, so doPost takes its delete path and
            // the defaults come back.
            out.println("<input type=\"submit\" value=\"" + Language.defaultItem(User_Language_ID) + "\"  id=\"cmddef\" class=\"Command\"  name=\"cmddef\">");
            out.println("</div>");
            out.println("</div>");
            
            out.println("</form>");
            out.print("</body>");
            out.print("</html>");                     
        }
    }
    
    


    // Returns the canonical decimal form of a trimmed integer string; for example "012" gives "12"
    // and "x" gives the fallback.
    private static String indexValue(String s, int fallback)
    {
        try
        {
            return String.valueOf(Integer.parseInt(s.trim()));
        }
        catch (NumberFormatException e)
        {
            return String.valueOf(fallback);
        }
    }

    // Replaces &, <, >, double quote and single quote with character entities, and returns "" for
    // null; for example a"b becomes a&quot;b.
    private static String escapeHtml(String s)
    {
        if (s == null) return "";
        StringBuilder r = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': r.append("&amp;"); break;
                case '<': r.append("&lt;"); break;
                case '>': r.append("&gt;"); break;
                case '"': r.append("&quot;"); break;
                case '\'': r.append("&#39;"); break;
                default: r.append(c);
            }
        }
        return r.toString();
    }

    // Orders the saved "index:column:visibility" entries by their zero-padded index prefix
    String SortRecord(String V)
    {
        // Every entry, including any empty one, is copied into the list before sorting.
        String[] H = V.split(";");
        ArrayList<String> al  = new ArrayList<String>();
        for(int a=0;a<H.length;a++)
        {
            al.add(H[a]);
        }
        // The sort is lexicographic, and it matches numeric order only while indexes have at most
        // three digits. "002" sorts before "010", but "1000" sorts before "200".
        Collections.sort(al);
        String RT="";
        for(int i=0;i<al.size();i++)
        {
            // Every entry gets a trailing ";", so a non-empty result always ends with a separator.
            RT = RT + al.get(i).toString() + ";";
        }
        
        
        return RT;
    }
    
        
// <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">

    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
          // A GET makes no changes and only renders the current stored state.
          postback=0;
            processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        postback=1;
        ZWebPage Cpage = new ZWebPage(request,response);
        String Gridname = request.getParameter("Name");
        String  ColumnsParameter = request.getParameter("Columns");
        // As in processRequest, a missing Columns parameter ends the request with a
        // NullPointerException.
        String[] Columns = ColumnsParameter.split(";");        
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        int Active_User_ID=0;
        
        
        
        try
        {
                Active_User_ID = Integer.valueOf(TokenManager.getTokenValue(Cpage,"User_ID").toString());
                // Without a nonzero User_ID the request returns before any database change and
                // before rendering, so the response body stays empty.
                if (Active_User_ID==0) return ;
        }
        catch(Exception ex)  
        {
            
            return;
        }
        

        // A RecordID of 0 means no single matching profile exists; this choice decides between
        // update and insert, and whether delete runs at all.
        int RecordID=0;
        
        DataTable CTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_GRID_PROFILE WHERE SYS_USER_ID = "+ String.valueOf(Active_User_ID)  +" AND GRIDNAME = '" + Gridname.replace("'", "") + "'"  );
        if ((CTable!=null) && (CTable.getRowCount()==1))
        {
            // Column 0 of the row is read by position as the profile's numeric id.
            RecordID = Integer.valueOf(CTable.getDataRow(0).getColumnData(0).toString());
        }
        
                
        StringBuilder Sb= new StringBuilder();
        for(int a=0 ;a<Columns.length ;a++)
        {
            // The parameter names are the column name followed by "index" or "vis", the same names
            // processRequest gives the inputs.
            String index = request.getParameter(Columns[a] + "index" );            
            String Check = request.getParameter(Columns[a] + "vis" );
            // For example, column Price with index 7 and a checked box gives "007:Price:on;". An
            // unchecked box sends no parameter and gives "007:Price:null;", and a missing index
            // pads to "000".
            Sb.append(padLeft(index,3,'0')+":"+Columns[a]+":"+ Check+";" );
        }
        
        
        
        // Any submit without cmdsave, such as cmddef, takes the delete branch.
        if( request.getParameter("cmdsave")!=null)
        {
            
            if (RecordID !=0)
            {
                 // Quotes are stripped from the stored copy only, while the token receives the
                 // unstripped string keyed by grid name.
                 CDataProvider.executeNoneQuery (" UPDATE SYS_GRID_PROFILE SET GRIDSETTING = '" + Sb.toString().replace("'", "") + "'  WHERE  SYS_GRID_PROFILE_ID = " + String.valueOf(RecordID)  );
                 TokenManager.setTokenValue(Cpage,Gridname,Sb.toString());
            }
            else
            {
                // The new row gets its id from the database; this code does not read it back.
                CDataProvider.executeNoneQuery (" INSERT INTO  SYS_GRID_PROFILE (SYS_USER_ID ,GRIDNAME , GRIDSETTING) VALUES ("+ String.valueOf(Active_User_ID) + ",'" + Gridname.replace("'", "") +"','"+Sb.toString().replace("'", "") + "')" );
                TokenManager.setTokenValue(Cpage,Gridname,Sb.toString());
            }
        }
        else
        {
            // With no stored profile, the default button changes nothing before the page is
            // rendered again.
            if (RecordID !=0)
            {
                 CDataProvider.executeNoneQuery (" DELETE FROM SYS_GRID_PROFILE  WHERE  SYS_GRID_PROFILE_ID = " + String.valueOf(RecordID)  );
                 // The grid's token entry is set to the marker "NODATA" after its profile row is
                 // removed.
                 TokenManager.setTokenValue(Cpage,Gridname,"NODATA");
            }
        }
        
                
        
        // processRequest reads the profile again, so the page shows the state just saved or
        // deleted.
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "Short description";
    }// </editor-fold>
    
    // Prepends padCharacter until the text reaches length, leaves longer text unchanged and treats
    // null as "0"; for example padLeft("7",3,'0') gives "007" and padLeft(null,3,'0') gives "000".
    public static String padLeft(String originalString, int length, char padCharacter) {
        if (originalString==null) originalString ="0";
        
        StringBuilder sb = new StringBuilder();
        while (sb.length() + originalString.length() < length) {
            sb.append(padCharacter);
        }
        sb.append(originalString);
        String paddedString = sb.toString();
        return paddedString;
    }
}
