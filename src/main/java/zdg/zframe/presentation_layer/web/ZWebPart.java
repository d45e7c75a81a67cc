/*
 * Renders a page part as an HTML fragment. The fragment holds a wrapper div whose action URL is
 * rebuilt from a fixed set of request parameters, then the control, grid and container panels,
 * then a hidden state-bag field. Controls record their names through addToControlBag while the
 * part is built. renderControl writes those names Base64-encoded into the hidden __zfstatebag
 * input, and on a later request isExistInControlBag decodes that field once and answers membership
 * from the cached text. A unique key is taken from the request, or generated when the request has
 * none.
 */
package zdg.zframe.presentation_layer.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.websocket.Session;

import org.apache.commons.codec.binary.Base64;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_Object;
import zdg.zframe.presentation_layer.web.web_control.Panel;

public class ZWebPart extends ZWebPage
{

    /**
     * The three panels are built with this part as their parent. renderControl outputs the control
     * panel only when ShowControlPanel is set, then the grid panel, then the container panel. The
     * two request/context constructors give them fixed IDs and names.
     */
    public Panel ControlPanel = new Panel(this);
    public Panel ContainerPanel = new Panel(this);
    public Panel GridPanel = new Panel(this);
    public Sys_Object Sys_Object = null;

    /**
     * Empties only the inherited Controls collection; the panels, the unique key and the control
     * bag keep their contents.
     */
    @Override
    public void Clear()
    {
        Controls.clear();
    }
    /**
     * Stays empty until GenerateUniquekey runs; the Session constructor never calls it, so parts
     * built that way report an empty key.
     */
    private String uniquekey = "";

    /**
     * Reuses the key posted as ___zf_uniquekey, so the key stays the same across round trips that
     * send it back. When the parameter is absent it falls back to a random UUID. Any exception
     * from the lookup is swallowed.
     */
    private void GenerateUniquekey()
    {
        try
        {
            uniquekey = m_HttpServletRequest.getParameter("___zf_uniquekey");

        }
        catch (Exception ex)
        {

        }
        if (uniquekey == null)
        {
            uniquekey = UUID.randomUUID().toString();
        }
    }

    /**
     * GenerateUniquekey must follow super(...) because it reads the inherited
     * m_HttpServletRequest. The panel IDs and names set here (FormPanel, ControlPanel, GridPanel)
     * are what the rendered markup exposes, and the container panel gets an onscroll handler
     * calling managescrollform().
     */
    public ZWebPart(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        super(request, response);
        GenerateUniquekey();
        ContainerPanel.ID = "FormPanel";
        ContainerPanel.Name = "FormPanel";
        ZAttribute CScrool = new ZAttribute();
        CScrool.AttributeName = "onscroll";
        CScrool.AttributeValue = "managescrollform();";
        ContainerPanel.addJavaCallFunction(CScrool);
        ControlPanel.ID = "ControlPanel";
        ControlPanel.Name = "ControlPanel";
        GridPanel.ID = "GridPanel";
        GridPanel.Name = "GridPanel";

    }

    /**
     * Performs the same setup as the request/response constructor, starting from a ZContext
     * instead.
     */
    public ZWebPart(ZContext Context) throws ServletException, IOException
    {
        super(Context);
        GenerateUniquekey();
        ContainerPanel.ID = "FormPanel";
        ContainerPanel.Name = "FormPanel";
        ZAttribute CScrool = new ZAttribute();
        CScrool.AttributeName = "onscroll";
        CScrool.AttributeValue = "managescrollform();";
        ContainerPanel.addJavaCallFunction(CScrool);
        ControlPanel.ID = "ControlPanel";
        ControlPanel.Name = "ControlPanel";
        GridPanel.ID = "GridPanel";
        GridPanel.Name = "GridPanel";
    }

    /**
     * Sets none of the panel IDs, names, scroll handler or unique key that the other two
     * constructors assign.
     */
    public ZWebPart(Session Session)
    {
        super(Session);
    }

    @Override
    public String getUniquekey()
    {
        return uniquekey;
    }

    @Override
    public void renderControl()
    {

        // The whole fragment is built in a StringBuilder and written in one call, so a 403 decided
        // part-way through leaves none of it on the writer.
        try
        {
            Output = m_HttpServletResponse.getWriter();

        StringBuilder Sb = new StringBuilder();

        // The base page's header tags come first inside the outer div, followed by the
        // application-wide custom header when it has non-blank text.
        Sb.append("<div>");
        boolean AddCss = false;
        if (HeaderTag != null)
        {
            for (int i = 0; i < HeaderTag.size(); i++)
            {

                Sb.append(HeaderTag.get(i));
            }
        }
        if (ApplicationInformation.customformHeaderTag.trim().length() > 0)
        {
            Sb.append(ApplicationInformation.customformHeaderTag);
        }

        // Code becomes the query string of the action URL. Each parameter is read in its own try
        // block, so a failure drops only that pair, and a missing value or one flagged by
        // vulnerabilitycheck becomes 0. Example: a request carrying only ID=7 yields
        // ID=7&KeyID=0&ZPPA1=0 … &ZPPA9=0&ZFSHOWMODE=0&ZFGRIDMODE=0.
        String Code = "";
        try
        {
            String IDValue = m_HttpServletRequest.getParameter("ID");
            if (IDValue == null)
            {
                IDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(IDValue))
                {
                    IDValue = "0";
                }
            }
            Code = "ID=" + IDValue;

        }
        catch (Exception ex)
        {
        }
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("KeyID");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&KeyID=" + KeyIDValue;

        }
        catch (Exception ex)
        {
        }

        // ZPPA1 through ZPPA9 repeat the same pattern; each block declares its own local
        // KeyIDValue.
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA1");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZPPA1=" + KeyIDValue;
        }
        catch (Exception ex)
        {
        }
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA2");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZPPA2=" + KeyIDValue;
        }
        catch (Exception ex)
        {
        }
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA3");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZPPA3=" + KeyIDValue;
        }
        catch (Exception ex)
        {
        }
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA4");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZPPA4=" + KeyIDValue;
        }
        catch (Exception ex)
        {
        }
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA5");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZPPA5=" + KeyIDValue;
        }
        catch (Exception ex)
        {
        }
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA6");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZPPA6=" + KeyIDValue;
        }
        catch (Exception ex)
        {
        }
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA7");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZPPA7=" + KeyIDValue;
        }
        catch (Exception ex)
        {
        }
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA8");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZPPA8=" + KeyIDValue;
        }
        catch (Exception ex)
        {
        }
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZPPA9");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZPPA9=" + KeyIDValue;
        }
        catch (Exception ex)
        {
        }
        // The appended ZFSHOWMODE is the constant 0 whatever the request carried; the request
        // value is read and checked but does not reach Code.
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZFSHOWMODE");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZFSHOWMODE=" + "0";
        }
        catch (Exception ex)
        {
        }
        try
        {
            String KeyIDValue = m_HttpServletRequest.getParameter("ZFGRIDMODE");
            if (KeyIDValue == null)
            {
                KeyIDValue = "0";
            }
            else
            {
                if (vulnerabilitycheck(KeyIDValue))
                {
                    KeyIDValue = "0";
                }
            }
            Code = Code + "&ZFGRIDMODE=" + KeyIDValue;
        }
        catch (Exception ex)
        {
        }

        // The request URI becomes the action target. When vulnerabilitycheckPage flags it, the
        // client gets a 403 and the address is logged. The method then returns before any output
        // is written and before showLogTokenData runs.
        String Address = m_HttpServletRequest.getRequestURI();
        if (vulnerabilitycheckPage(Address))
        {
            m_HttpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "ZFrame Prevent Access To ZForm ) " + Address, 100);

            return;
        }

        // Code is non-empty unless every parameter block threw, in which case the action carries
        // the bare address.
        if (Code.trim().length() > 0)
        {
            Sb.append("\n <div zidclass=\"from\"  action=\"" + Address + "?" + Code + "\" enctype=\"multipart/form-data\" id=\"webPartform\"  > \n");

        }
        else
        {
            Sb.append("\n <div zidclass=\"from\"  action=\"" + Address + "\" enctype=\"multipart/form-data\" id=\"webPartform\"  > \n");
        }
        // The ToolBox class is assigned on every render, replacing any CSSClass set on the control
        // panel beforehand.
        ControlPanel.CSSClass = "ToolBox";

        if (ShowControlPanel)
        {
            Sb.append(ControlPanel.renderControl());
        }
        Sb.append(GridPanel.renderControl());
        Sb.append(ContainerPanel.renderControl());
        // This hidden __zfstatebag field is the request parameter that isExistInControlBag decodes
        // on a later request.
        Sb.append("\n <input type=\"hidden\" name=\"__zfstatebag\" value=\"" + getControlBagDataForRenderPage() + "\" /> ");

        Sb.append("\n </div> ");

        Output.write(Sb.toString());
        Output.flush();
        }
        catch (IOException ex)
        {
            // An IOException from the writer is only logged, and showLogTokenData still runs
            // afterwards.
            Logger.getLogger(ZWebPage.class.getName()).log(Level.SEVERE, null, ex);
        }

        showLogTokenData();
    }
    /**
     * Names recorded for the state bag, kept in insertion order without duplicates.
     */
    private ArrayList<String> _Control_Bag = new ArrayList<>();

    /**
     * Adding a name that is already present has no effect; List.contains makes each call linear in
     * the bag size.
     */
    @Override
    public void addToControlBag(String ControlNameforbag)
    {

        if (!_Control_Bag.contains(ControlNameforbag))
        {
            _Control_Bag.add(ControlNameforbag);
        }

    }

    /**
     * Appends a comma after every name and Base64-encodes the bytes in the platform default
     * charset; for example, [txtName, chkA] encodes the text txtName,chkA,. An empty bag or any
     * error yields the literal 0, which isExistInControlBag treats as an empty bag.
     */
    private String getControlBagDataForRenderPage()
    {
        try
        {
            if (_Control_Bag.size() <= 0)
            {
                return "0";
            }
            StringBuilder Bagbilder = new StringBuilder();
            for (int i = 0; i < _Control_Bag.size(); i++)
            {
                String NowControlName = (_Control_Bag.get(i).toString() + ",");
                Bagbilder.append(NowControlName);
            }

            return Base64.encodeBase64String(Bagbilder.toString().getBytes());

        }
        catch (Exception exx)
        {
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Create ControlBag Error " + exx.getMessage(), 100, " WebPage ", exx);
            return "0";
        }
    }
    /**
     * Caches the bag text decoded from the incoming request: empty means not yet read, and 0 means
     * the request carried an empty bag.
     */
    private String ControlBagDecodedString = "";

    /**
     * Decodes __zfstatebag on first use and answers later calls from the cache. A name matches
     * only together with its trailing comma, so looking up chkA finds chkA, in txtName,chkA,. If
     * the parameter is missing, toString on the null result throws; the error is logged, the cache
     * stays empty, and the next call reads the request again.
     */
    @Override
    public boolean isExistInControlBag(String ControlName)
    {

        if (ControlBagDecodedString.isEmpty())
        {
            try
            {
                String EncryptDataBag = getHttpServletRequest().getParameter("__zfstatebag").toString();

                if ((!EncryptDataBag.isEmpty()) && (!EncryptDataBag.equals("0")))
                {
                    String DataV = new String(Base64.decodeBase64(EncryptDataBag));
                    ControlBagDecodedString = DataV;
                }
                else
                {
                    // Caching 0 stops the request from being reread, and since 0 never contains a
                    // name followed by a comma, every lookup then returns false.
                    ControlBagDecodedString = "0";
                }
            }
            catch (Exception exxx)
            {
                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " Create ControlBag Error " + exxx.getMessage(), 100, " WebPage ", exxx);
            }
        }
        if (ControlBagDecodedString.contains(ControlName + ","))
        {
            return true;
        }
        return false;
    }
}
