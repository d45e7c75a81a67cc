/*
 * Caches the active proxy server rows from the database in a static list and uses them to swap a
 * {PROXY:id} placeholder in a url for that server's url. loadServerList must run first; until it
 * loads at least one row the list stays null, and both lookups then fall back to an empty string
 * or the unchanged url.
 */
package zdg.zframe.diagnostic;

import java.util.ArrayList;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.dal.structure.table.Sys_Proxy_Server;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;

public class ProxyServer
{

    public static ArrayList<Sys_Proxy_Server> CServerList = null;

    public static void loadServerList()
    {

        // Cleared first so a failed or empty load leaves null rather than the previous list.
        CServerList = null;

        try
        {

            Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();

            DataTable CTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_PROXY_SERVER WHERE IS_ACTIVE > 0 ");

            if (CTable != null && CTable.getRowCount() > 0)
            {
                DataConvertor<Sys_Proxy_Server> CProxyServerConvertorTable = new DataConvertor<>();

                CServerList = CProxyServerConvertorTable.convert(CTable, Sys_Proxy_Server.class);

                LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Success, "Load Proxy Server List ", 100);

            }

        }
        catch (Exception exx)
        {

            CServerList = null;

            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Cant Load Proxy Server List ", 0, exx);

        }
    }

    public static String getProxyServerUrl(int id)
    {
        if (CServerList != null)
        {
            for (int a = 0; a < CServerList.size(); a++)
            {
                if (CServerList.get(a).Proxy_Server_ID == id)
                {
                    return CServerList.get(a).Proxy_Server_Url;
                }
            }

        }
        // Empty string when the list is not loaded or no row has this id.
        return "";
    }

    // Replaces a "{PROXY:<id>}" placeholder in the url with the matching proxy server url
    public static String getUrlFromUrlProxy(String rawurl)
    {

        if (CServerList != null)
        {
            int indexofstart = rawurl.indexOf("{PROXY:");

            if (indexofstart > -1)
            {
                int endofString = rawurl.indexOf("}", indexofstart);
                if (endofString > -1)
                {
                    // Skips the 7 characters of "{PROXY:"; for "{PROXY:12}/api" this yields "12".
                    String ServerId = rawurl.substring(indexofstart + 7, endofString);

                    try
                    {
                        int v = Integer.valueOf(ServerId);

                        String ServerUrl = getProxyServerUrl(v);

                        String UrlFrom = "{PROXY:" + ServerId + "}";

                        // Every occurrence of the same placeholder is replaced; with server 12 at
                        // "base", "{PROXY:12}/api" becomes "base/api", while an unknown id leaves
                        // "/api".
                        String rt = rawurl.replace(UrlFrom, ServerUrl);

                        return rt;

                    }
                    catch (Exception exx)
                    {
                        // A non-numeric id lands here and the url comes back unchanged.
                        LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Can't Find Server Proxy With ID " + ServerId, 100);

                        return rawurl;
                    }

                }
            }
        }

        return rawurl;

    }
}
