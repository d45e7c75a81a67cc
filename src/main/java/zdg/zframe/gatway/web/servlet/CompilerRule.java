/*
 * Compiles Java source stored in the sys_source_code table at request time and registers the
 * resulting classes in the framework's static registries, answering requests mapped to *.cpl.
 * processRequest reads CMID, ACTION and COID, loads matching rows through
 * Metadata_DataBase_Handler and DataConvertor, and decodes each Code value from Base64 when it
 * passes Base64.isBase64. It then compiles the source with MemoryJavaCompiler and instantiates the
 * class. Each compiled record becomes a green or red row of an HTML table rendered through a
 * ZWebPage. The private loaders repeat the decode, compile and register step for source types 0, 1
 * and 3, and report only to standard output.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.compiler.MemoryJavaCompiler;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Source_Code;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.interface_rule.BaseCommandRule;
import zdg.zframe.presentation_layer.interface_rule.BaseRestServiceAction;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;
import zdg.zframe.presentation_layer.interface_rule.CustomControlList;
import zdg.zframe.presentation_layer.interface_rule.RestRuleManagement;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.CustomControl;
import zdg.zframe.presentation_layer.web.web_control.LiteralControl;

/**
 * The mapping is by suffix, so any path ending in .cpl reaches this servlet, and GET and POST are
 * handled the same way.
 */
@WebServlet(urlPatterns =
{
    "*.cpl"
})
public class CompilerRule extends HttpServlet
{

    /**
     * Processes requests for both HTTP
     * <code>GET</code> and
     * <code>POST</code> methods.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // When both OTP settings are non-zero, the compiler endpoint is hidden: the client gets a
        // 404 and the block is logged. If either setting is 0, processing continues.
        if (ApplicationInformation.ZFrameOTP != 0 && ApplicationInformation.ZFrameOTPCheck != 0)
        {
            response.sendError(404, " HTTP 404, 404 Not Found HTTP ");
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Block Server Response Config ZFrameOTPCheck ", 100, " ZFrame CPL ");
            return;
        }

        // The content type is set before any writer is obtained, so the UTF-8 charset applies to
        // the rendered page.
        response.setContentType("text/html;charset=UTF-8");

        try
        {
            // ActiveDiagnostic must be exactly the string "1"; any other value falls to the else
            // branch, which writes a lock message instead of a page.
            if (ApplicationInformation.ActiveDiagnostic.equals("1"))
            {
                // The returned writer is not kept; ZWebPage is given the response itself and
                // renders into it.
                response.getWriter();
                ZWebPage CMYWEB = new ZWebPage(request, response);
                Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();

                // CMID selects the kind of source, and only "0" (command rules) is handled; any
                // other value renders nothing.
                String CompileMode = request.getParameter("CMID");
                // ACTION "0" clears the command rules, "1" recompiles all active ones and "2"
                // recompiles the one named by COID; values not listed in the switch render
                // nothing.
                String ACTION = request.getParameter("ACTION");
                String CODEID = request.getParameter("COID");

                if (CompileMode.equals("0")) // Command rule compilation
                {
                    switch (ACTION)
                    {

                        case "2": //Compile One Command
                            // A missing COID becomes "0", so the removal loop matches only a rule
                            // whose RuleID is 0 and the query asks for id 0.
                            if (CODEID == null)
                            {
                                CODEID = "0";
                            }
                            try
                            {
                                // Any registered rule whose RuleID equals the requested id is
                                // dropped before recompiling, so the new instance added below
                                // replaces it rather than sitting beside it. A non-numeric COID
                                // makes Integer.valueOf throw; the empty catch then ends the
                                // removal loop and the request continues.
                                for (int i = 0; i < CommandRuleManagement.RuleList.size(); i++)
                                {
                                    if (CommandRuleManagement.RuleList.get(i).RuleID == Integer.valueOf(CODEID).intValue())
                                    {
                                        CommandRuleManagement.RuleList.remove(i);
                                    }
                                }
                            }
                            catch (Exception EX)
                            {

                            }

                            // The header row spans two columns, matching the number column and
                            // message column of the result row.
                            StringBuilder Sb2 = new StringBuilder();
                            Sb2.append("<Table   style=\"width:100%\" class=\"DiagnosticTable\" >");
                            Sb2.append("<tr>");
                            Sb2.append("<td colspan=\"2\">");
                            Sb2.append("<span class=\"Title\">ZFrame Compiler OutPut</span>");
                            Sb2.append("</td>");
                            Sb2.append("</tr>");

                            // Only a numeric id goes into the query
                            int SourceCodeId = 0;
                            try
                            {
                                // The value is trimmed before parsing, so COID=" 12 " gives 12,
                                // while COID=abc leaves 0.
                                SourceCodeId = Integer.parseInt(CODEID.trim());
                            }
                            catch (NumberFormatException ex)
                            {
                            }

                            DataTable _Table2 = CDataProvider.executeDataTable(" select * from sys_source_code  where sys_source_Code_id =  " + SourceCodeId);

                            DataConvertor<Sys_Source_Code> SourceCodeConvertor2 = new DataConvertor<>();

                            ArrayList<Sys_Source_Code> CodeList2 = SourceCodeConvertor2.convert(_Table2, Sys_Source_Code.class);
                            // When no row matches, the table keeps only its header, and nothing is
                            // compiled or registered.
                            if (CodeList2.size() > 0)
                            {

                                // NotifyCode carries the success text or the exception message
                                // into the result row, and CError picks that row's colour.
                                String NotifyCode = "";
                                boolean CError = false;

                                try
                                {
                                    // The bytes come from getBytes with the platform default
                                    // charset and are both tested and decoded as Base64. Valid
                                    // Base64 is treated as encoded source; anything else is
                                    // compiled as stored.
                                    byte[] b64dt = CodeList2.get(0).Code.getBytes();
                                    String SourceCode = "";
                                    try
                                    {
                                        // The test accepts any array whose bytes are all Base64
                                        // alphabet characters, padding or whitespace.
                                        if (Base64.isBase64(b64dt))
                                        {
                                            SourceCode = new String(Base64.decodeBase64(b64dt), "utf-8");
                                        }
                                        else
                                        {
                                            SourceCode = CodeList2.get(0).Code;
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        // If decoding fails, the raw text is used and the record
                                        // id and class name are logged, so compilation is still
                                        // attempted.
                                        SourceCode = CodeList2.get(0).Code;
                                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Loading Class Code base64 Mode Code_ID :" + String.valueOf(CodeList2.get(0).Sys_Source_Code_ID) + " " + CodeList2.get(0).ClassName, 100, ex);
                                    }

                                    String ClassName = CodeList2.get(0).ClassName;
                                    String PackageName = CodeList2.get(0).PackageName;

                                    Class RT = null;
                                    MemoryJavaCompiler CC = new MemoryJavaCompiler();

                                    // NewInstance receives the package, class name and source and
                                    // returns a Class. Compiler messages are read afterwards from
                                    // the static MemoryJavaCompiler.Compiler_Out_Put when the
                                    // result row is built.
                                    RT = CC.NewInstance(PackageName, ClassName, SourceCode);

                                    // A null Class throws here and ends in the catch below, so the
                                    // row is reported as a failure.
                                    if (RT.getName().length() > 0)
                                    {
                                        // newInstance needs an accessible no-argument constructor,
                                        // and the cast needs the compiled class to extend
                                        // BaseCommandRule. A failure in either turns the row red
                                        // and shows the exception message.
                                        BaseCommandRule nowc = (BaseCommandRule) RT.newInstance();
                                        CommandRuleManagement.addRule(nowc);
                                        NotifyCode = " Compile And Add To Application Success (" + PackageName + "." + ClassName + ")";
                                    }
                                }
                                catch (Exception ex)
                                {
                                    CError = true;
                                    // getMessage may return null, which string concatenation
                                    // prints as "null".
                                    NotifyCode = ex.getMessage();
                                }

                                // The row is red (#F00) for any exception and green (#0F0)
                                // otherwise, and both append the compiler's latest output after
                                // the message. The number column is fixed at 1 because this action
                                // handles a single record.
                                if (CError)
                                {
                                    Sb2.append("<tr style=\"background-color:#F00;\"><td style=\"width:30px\" ><span class=\"Title\">" + String.valueOf(1) + "</span></td><td><span class=\"Title\">" + NotifyCode + MemoryJavaCompiler.Compiler_Out_Put + "</span></td></tr>");
                                }
                                else
                                {

                                    Sb2.append("<tr style=\"background-color:#0F0;\"><td  style=\"width:30px\" ><span class=\"Title\">" + String.valueOf(1) + "</span></td><td><span class=\"Title\">" + NotifyCode + MemoryJavaCompiler.Compiler_Out_Put + "</span></td></tr>");
                                }
                            }

                            Sb2.append("</Table>");
                            // The table is wrapped in a LiteralControl added to the page's
                            // ContainerPanel, and renderControl then writes the whole page to the
                            // response.
                            LiteralControl CL2 = new LiteralControl(CMYWEB);
                            CL2.InnerText = Sb2.toString();
                            CL2.ID = "C1";
                            CL2.Visible = true;
                            CL2.Name = "C1";
                            CMYWEB.ContainerPanel.Controls.add(CL2);
                            CMYWEB.renderControl();
                            break;

                        case "1": //Compile all active command rules

                            // Every registered command rule is removed first, so after this action
                            // the registry holds only the rules that compiled and instantiated in
                            // this run.
                            CommandRuleManagement.clearRule();

                            StringBuilder Sb = new StringBuilder();
                            Sb.append("<Table   style=\"width:100%\" class=\"DiagnosticTable\" >");
                            Sb.append("<tr>");
                            Sb.append("<td colspan=\"2\">");
                            Sb.append("<span class=\"Title\">ZFrame Compiler Output</span>");
                            Sb.append("</td>");
                            Sb.append("</tr>");

                            // Source_Code_type_Id 0 selects command rules, and inactive rows are
                            // skipped.
                            DataTable _Table = CDataProvider.executeDataTable(" select * from sys_source_code  where Source_Code_type_Id = 0 and active = 1 ");

                            DataConvertor<Sys_Source_Code> SourceCodeConvertor = new DataConvertor<>();

                            ArrayList<Sys_Source_Code> CodeList = SourceCodeConvertor.convert(_Table, Sys_Source_Code.class);
                            // Each record is compiled on its own; a failure only turns that
                            // record's row red, and the loop moves on to the next one.
                            for (int i = 0; i < CodeList.size(); i++)
                            {
                                String NotifyCode = "";
                                boolean CError = false;

                                try
                                {

                                    byte[] b64dt = CodeList.get(i).Code.getBytes();
                                    String SourceCode = "";
                                    try
                                    {
                                        if (Base64.isBase64(b64dt))
                                        {
                                            SourceCode = new String(Base64.decodeBase64(b64dt), "utf-8");
                                        }
                                        else
                                        {
                                            SourceCode = CodeList.get(i).Code;
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        // The log names the record id and class, and the raw text
                                        // is then compiled as a fallback.
                                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Loading Class Code base64 Mode Code_ID :" + String.valueOf(CodeList.get(i).Sys_Source_Code_ID) + " " + CodeList.get(i).ClassName, 100, ex);
                                        SourceCode = CodeList.get(i).Code;
                                    }

                                    String ClassName = CodeList.get(i).ClassName;
                                    String PackageName = CodeList.get(i).PackageName;

                                    Class RT = null;
                                    MemoryJavaCompiler CC = new MemoryJavaCompiler();

                                    RT = CC.NewInstance(PackageName, ClassName, SourceCode);

                                    if (RT.getName().length() > 0)//Test Class RT Instant for Safe Error Runtime Mode
                                    {
                                        BaseCommandRule nowc = (BaseCommandRule) RT.newInstance();
                                        CommandRuleManagement.addRule(nowc);
                                        NotifyCode = " Compile And Add To Application Success (" + PackageName + "." + ClassName + ")";
                                    }

                                }
                                catch (Exception ex)
                                {
                                    CError = true;
                                    NotifyCode = ex.getMessage();
                                }

                                if (CError)
                                {
                                    // Rows are numbered from 1 by loop position, so the third
                                    // record fetched is row 3 whatever its database id is.
                                    Sb.append("<tr style=\"background-color:#F00;\"><td style=\"width:30px\"  ><span Class=\"Title\">" + String.valueOf(i + 1) + "</span></td><td><span Class=\"Title\">" + NotifyCode + MemoryJavaCompiler.Compiler_Out_Put + "</span></td></tr>");
                                }
                                else
                                {
                                    Sb.append("<tr style=\"background-color:#0F0;\"><td style=\"width:30px\"><span Class=\"Title\">" + String.valueOf(i + 1) + "</span></td><td><span Class=\"Title\">" + NotifyCode + MemoryJavaCompiler.Compiler_Out_Put + "</span></td></tr>");
                                }
                            }

                            Sb.append("</Table>");

                            LiteralControl CL = new LiteralControl(CMYWEB);

                            CL.InnerText = Sb.toString();
                            CL.ID = "C1";
                            CL.Visible = true;
                            CL.Name = "C1";
                            CMYWEB.ContainerPanel.Controls.add(CL);
                            CMYWEB.renderControl();

                            break;

                        case "0": //Clear All Rule
                            // Clearing only empties the command rule registry. No source is
                            // compiled, and the single-column table just confirms the action.
                            CommandRuleManagement.clearRule();

                            StringBuilder Sb3 = new StringBuilder();
                            Sb3.append("<Table   style=\"width:100%\" class=\"DiagnosticTable\" >");
                            Sb3.append("<tr>");
                            Sb3.append("<td>");
                            Sb3.append("<span class=\"Title\">ZFrame Compiler Output</span>");
                            Sb3.append("</td>");
                            Sb3.append("</tr>");

                            Sb3.append("<tr>");
                            Sb3.append("<td>");
                            Sb3.append("<span class=\"Title\"> Clear All Rule</span>");
                            Sb3.append("</td>");
                            Sb3.append("</tr>");

                            Sb3.append("</Table>");
                            LiteralControl CL3 = new LiteralControl(CMYWEB);
                            CL3.InnerText = Sb3.toString();
                            CL3.ID = "C1";
                            CL3.Visible = true;
                            CL3.Name = "C1";
                            CMYWEB.ContainerPanel.Controls.add(CL3);
                            CMYWEB.renderControl();

                            break;
                    }
                }

            }
            else
            {
                // With diagnostics locked, a fixed message is written instead of a page, and
                // try-with-resources closes the writer afterwards.
                try (PrintWriter out = response.getWriter())
                {
                    out.write(" In Zframe Engine  Debug And Diagnostic Is Lock ");
                }
            }

        }
        catch (IOException | ServletException ex)
        {
        }
    }

    /**
     * Handles the HTTP
     * <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // GET and POST share processRequest, so the parameters can arrive in the query string or
        // in a form body.
        processRequest(request, response);
    }

    /**
     * Handles the HTTP
     * <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // Same handling as GET, so form posts and links behave alike.
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo()
    {
        // This text is what the container reports as the servlet description.
        return "Short description";
    }

    // Loads every active type-0 record, clears the command rule registry first, and registers each
    // class that compiles as a BaseCommandRule. Progress goes to standard output instead of a
    // page.
    private void addUICommandRule()
    {
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        CommandRuleManagement.clearRule();
        DataTable _Table = CDataProvider.executeDataTable(" select * from sys_source_code  where Source_Code_type_Id = 0 and active = 1 ");
        DataConvertor<Sys_Source_Code> SourceCodeConvertor = new DataConvertor<>();
        ArrayList<Sys_Source_Code> CodeList = SourceCodeConvertor.convert(_Table, Sys_Source_Code.class);
        for (int i = 0; i < CodeList.size(); i++)
        {
            String NotifyCode = "";
            boolean CError = false;

            // The names are read before the try so that the failure message can still name the
            // class.
            String ClassName = CodeList.get(i).ClassName;
            String PackageName = CodeList.get(i).PackageName;

            try
            {
                byte[] b64dt = CodeList.get(i).Code.getBytes();
                String SourceCode = "";
                try
                {
                    if (Base64.isBase64(b64dt))
                    {
                        SourceCode = new String(Base64.decodeBase64(b64dt), "utf-8");
                    }
                    else
                    {
                        SourceCode = CodeList.get(i).Code;
                    }
                }
                catch (Exception ex)
                {
                    // Unlike processRequest, a decoding failure here is not logged; the raw text
                    // is compiled instead.
                    SourceCode = CodeList.get(i).Code;
                }

                Class RT = null;
                MemoryJavaCompiler CC = new MemoryJavaCompiler();
                RT = CC.NewInstance(PackageName, ClassName, SourceCode);
                // Only a class with a non-empty name is instantiated and registered; a null result
                // throws into the catch below.
                if (RT.getName().length() > 0)
                {
                    BaseCommandRule nowc = (BaseCommandRule) RT.newInstance();
                    CommandRuleManagement.addRule(nowc);

                    // Success is printed with the fully qualified name, for example "pkg.MyRule"
                    // for package pkg and class MyRule.
                    System.out.println("ZFrame Add Rule (BaseCommandRule) In Init  " + PackageName + "." + ClassName + " Success ");
                }
            }
            catch (Exception ex)
            {
                // Only the names are printed; neither the exception nor the compiler output
                // appears.
                System.out.println("ZFrame Error (BaseCommandRule) In Add Rule   " + PackageName + "." + ClassName);
            }
        }
    }

    // Runs the same decode and compile pipeline for type-1 records, whose classes are instantiated
    // as BaseRestServiceAction and added to RestRuleManagement.
    private void addRestRule()
    {
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        CommandRuleManagement.clearRule();
        // Type 1 selects REST actions, and only active rows are loaded.
        DataTable _Table = CDataProvider.executeDataTable(" select * from sys_source_code  where Source_Code_type_Id = 1 and active = 1 ");
        DataConvertor<Sys_Source_Code> SourceCodeConvertor = new DataConvertor<>();
        ArrayList<Sys_Source_Code> CodeList = SourceCodeConvertor.convert(_Table, Sys_Source_Code.class);
        for (int i = 0; i < CodeList.size(); i++)
        {
            String NotifyCode = "";
            boolean CError = false;

            String ClassName = CodeList.get(i).ClassName;
            String PackageName = CodeList.get(i).PackageName;

            try
            {
                byte[] b64dt = CodeList.get(i).Code.getBytes();
                String SourceCode = "";
                try
                {
                    if (Base64.isBase64(b64dt))
                    {
                        SourceCode = new String(Base64.decodeBase64(b64dt), "utf-8");
                    }
                    else
                    {
                        SourceCode = CodeList.get(i).Code;
                    }
                }
                catch (Exception ex)
                {
                    SourceCode = CodeList.get(i).Code;
                }

                Class RT = null;
                MemoryJavaCompiler CC = new MemoryJavaCompiler();
                RT = CC.NewInstance(PackageName, ClassName, SourceCode);
                if (RT.getName().length() > 0)
                {
                    // A class that does not extend BaseRestServiceAction fails the cast, and only
                    // the error line below reports it.
                    BaseRestServiceAction nowc = (BaseRestServiceAction) RT.newInstance();
                    RestRuleManagement.addRule(nowc);

                    System.out.println("ZFrame Add Rule(BaseRestServiceAction) In Init  " + PackageName + "." + ClassName + " Success ");
                }
            }
            catch (Exception ex)
            {
                System.out.println("ZFrame Error(BaseRestServiceAction) In Add Rule   " + PackageName + "." + ClassName);
            }
        }
    }

    // Runs the same pipeline for type-3 records, which are instantiated as CustomControl and added
    // to CustomControlList.
    private void addCustomControl()
    {
        Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
        CommandRuleManagement.clearRule();
        // Type 3 selects custom controls, and only active rows are loaded.
        DataTable _Table = CDataProvider.executeDataTable(" select * from sys_source_code  where Source_Code_type_Id = 3 and active = 1 ");
        DataConvertor<Sys_Source_Code> SourceCodeConvertor = new DataConvertor<>();
        ArrayList<Sys_Source_Code> CodeList = SourceCodeConvertor.convert(_Table, Sys_Source_Code.class);
        for (int i = 0; i < CodeList.size(); i++)
        {
            String NotifyCode = "";
            boolean CError = false;

            String ClassName = CodeList.get(i).ClassName;
            String PackageName = CodeList.get(i).PackageName;

            try
            {
                byte[] b64dt = CodeList.get(i).Code.getBytes();
                String SourceCode = "";
                try
                {
                    if (Base64.isBase64(b64dt))
                    {
                        SourceCode = new String(Base64.decodeBase64(b64dt), "utf-8");
                    }
                    else
                    {
                        SourceCode = CodeList.get(i).Code;
                    }
                }
                catch (Exception ex)
                {
                    SourceCode = CodeList.get(i).Code;
                }

                Class RT = null;
                MemoryJavaCompiler CC = new MemoryJavaCompiler();
                RT = CC.NewInstance(PackageName, ClassName, SourceCode);
                if (RT.getName().length() > 0)
                {
                    // The cast requires the compiled class to extend CustomControl, and
                    // newInstance needs an accessible no-argument constructor.
                    CustomControl nowc = (CustomControl) RT.newInstance();
                    CustomControlList.addControl(nowc);

                    System.out.println("ZFrame Add Rule(CustomControl) In Init  " + PackageName + "." + ClassName + " Success ");
                }
            }
            catch (Exception ex)
            {
                // A failure here skips only this control; the loop goes on to the remaining
                // records.
                System.out.println("ZFrame Error(CustomControl) In Add Rule   " + PackageName + "." + ClassName);
            }
        }
    }
}
