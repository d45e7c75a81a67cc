/*
 * Handles one HTTP request to browse and manage files under a server folder derived from the
 * application's base address, doing all its work in the constructor. The constructor reads the
 * command, p1 and p2 request parameters, turns p1 into a path below the root, checks that path
 * with insideRoot, then lists, downloads, deletes, renames or uploads and writes a short reply.
 * The root is held in a static field that the first request computes and every later instance
 * reuses. The public helpers split a path into its parent folder or file name and fetch a single
 * multipart part.
 */
package zdg.zframe.diagnostic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;

import javax.servlet.http.Part;

import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.presentation_layer.web.ZWebPage;

public class ServerFileManagement
{

    /**
     * Marker written after every row of the dir listing, the header row included.
     */
    private String RecordSeperator = "@ZFRECORD@";
    /**
     * Marker written between the five columns of each dir listing row.
     */
    private String ColumnSeperator = "@ZFCOLUMN@";
    /**
     * Shared by all instances; empty means the root has not been derived yet.
     */
    private static String Main_Access_Path = "";
    /**
     * Request context whose servlet request and response every command uses.
     */
    ZWebPage FilePage = null;

    public ServerFileManagement(ZWebPage RequestContext)
    {

        FilePage = RequestContext;

        try
        {

            // If deriving the root throws, the field stays empty, the outer catch logs the error,
            // and the next request tries again.
            if (Main_Access_Path.trim().length() == 0)
            {
                // Root for file access: three directory levels above the application base address
                String Build_Path = ApplicationInformation.ApplicationBaseAddressOnServer.replace("\\", "/");

                // Each lastIndexOf searches left of the previous slash. For /opt/srv/webapps/app/
                // the three indexes are 20, 16 and 8, so the root is /opt/srv. Without the
                // trailing slash they are 16, 8 and 4, giving /opt.
                int End_F = Build_Path.lastIndexOf("/");

                End_F = Build_Path.lastIndexOf("/", End_F - 1);
                End_F = Build_Path.lastIndexOf("/", End_F - 1);

                // With fewer than three slashes End_F reaches -1 and substring throws, which lands
                // in the outer catch.
                Main_Access_Path = Build_Path.substring(0, End_F);

            }

            String Command = FilePage.m_HttpServletRequest.getParameter("command");

            String p1 = FilePage.m_HttpServletRequest.getParameter("p1");

            String p2 = FilePage.m_HttpServletRequest.getParameter("p2");

            // A blank command, an unknown one, or one missing its required parameters skips every
            // branch and gets the literal null reply at the end.
            if (Command != null && Command.trim().length() > 0)
            {

                if (Command.equals("dir"))
                {
                    String BasePath = "";

                    String[] rt = null;

                    // Only a missing p1 lists the root directly; an empty p1 takes the else branch
                    // and lists root plus a slash.
                    if (p1 == null)
                    {
                        rt = dirPath(Main_Access_Path);
                        BasePath = Main_Access_Path;

                    }
                    else
                    {
                        // Clients send "splitfolder" in place of the path separator
                        String ChildFolderAddress = p1.replaceAll("splitfolder", "/");
                        // A path that leaves the root makes insideRoot throw, so the outer catch
                        // logs it and no reply body is written.
                        rt = dirPath(insideRoot(Main_Access_Path + "/" + ChildFolderAddress));
                        BasePath = Main_Access_Path + "/" + ChildFolderAddress;
                    }

                    // rt is null when the path does not exist or is not a directory.
                    if (rt != null)
                    {

                        StringBuilder Sb = new StringBuilder();

                        // The first record is a header naming the columns in the same order as the
                        // data rows.
                        Sb.append("FileName" + ColumnSeperator + "FileSize" + ColumnSeperator + "creationTime" + ColumnSeperator + "lastAccessTime" + ColumnSeperator + "isDirectory" + RecordSeperator);

                        for (int a = 0; a < rt.length; a++)
                        {

                            Path path = FileSystems.getDefault().getPath(BasePath + "/" + rt[a]);

                            BasicFileAttributeView view = Files.getFileAttributeView(path, BasicFileAttributeView.class);

                            // An entry deleted between the listing and this read throws, which
                            // aborts the whole listing.
                            BasicFileAttributes attribute = view.readAttributes();

                            Sb.append(rt[a] + ColumnSeperator + String.valueOf(attribute.size()) + ColumnSeperator + attribute.creationTime().toString() + ColumnSeperator + attribute.lastAccessTime().toString() + ColumnSeperator + String.valueOf(attribute.isDirectory()) + RecordSeperator);

                        }

                        // Content type and encoding are set before getWriter is first called, so
                        // the writer uses UTF-8.
                        RequestContext.getHttpServletResponse().setContentType("application/json;charset=UTF-8");
                        RequestContext.getHttpServletResponse().setCharacterEncoding("UTF-8");

                        RequestContext.getHttpServletResponse().getWriter().write(Sb.toString());
                        RequestContext.getHttpServletResponse().getWriter().flush();
                        return;
                    }
                    else
                    {
                        RequestContext.getHttpServletResponse().setContentType("application/json;charset=UTF-8");
                        RequestContext.getHttpServletResponse().setCharacterEncoding("UTF-8");

                        RequestContext.getHttpServletResponse().getWriter().write("null");
                        RequestContext.getHttpServletResponse().getWriter().flush();
                        return;
                    }
                }
                else if (Command.equals("download") && p1 != null && p1.trim().length() > 0)
                {

                    String ChildFolderAddress = p1.replaceAll("splitfolder", "/");

                    String DownloadFile_BasePath = insideRoot(Main_Access_Path + "/" + ChildFolderAddress);

                    File CFile = new File(DownloadFile_BasePath);

                    // A folder also passes this check, but readAllBytes then throws into the outer
                    // catch.
                    if (CFile.exists()) 
                    {

                        Path P = Paths.get(DownloadFile_BasePath);

                        // The whole file is read into memory before anything is sent.
                        byte[] Buffer = Files.readAllBytes(P);

                        RequestContext.getHttpServletResponse().setContentType("application/octet-stream");
                        // The suggested download name is the same fixed name for every file.
                        RequestContext.getHttpServletResponse().addHeader("Content-Disposition", "attachment; filename=" + "Data(Data).data");
                        RequestContext.getHttpServletResponse().getOutputStream().write(Buffer);                          

                        return;

                    }else{
                        
                        RequestContext.getHttpServletResponse().setContentType("text/plain");                        

                        RequestContext.getHttpServletResponse().getWriter().write("Can not find File In Server , Contact With System Administrator");
                        RequestContext.getHttpServletResponse().getWriter().flush();
                        return;
                    }

                }
                else if (Command.equals("delete") && p1 != null && p1.trim().length() > 0)
                {

                    String ChildFolderAddress = p1.replaceAll("splitfolder", "/");

                    String DownloadFile_BasePath = insideRoot(Main_Access_Path + "/" + ChildFolderAddress);

                    File CFile = new File(DownloadFile_BasePath);

                    if (CFile.exists()) 
                    {

                        Path P = Paths.get(DownloadFile_BasePath);
                               
                        // Returns false if the file vanished after the exists check; a non-empty
                        // directory throws into the outer catch instead.
                        if(Files.deleteIfExists(P))
                        {
                            RequestContext.getHttpServletResponse().setContentType("text/plain");                        

                            RequestContext.getHttpServletResponse().getWriter().write("Delete File");
                            RequestContext.getHttpServletResponse().getWriter().flush();
                            return;
                            
                        }
                        else
                        {
                            RequestContext.getHttpServletResponse().setContentType("text/plain");                        

                            RequestContext.getHttpServletResponse().getWriter().write("Can't Delete File");
                            RequestContext.getHttpServletResponse().getWriter().flush();
                            return;
                            
                        }
                       
                        
                    }else{
                        
                        RequestContext.getHttpServletResponse().setContentType("text/plain");                        

                        RequestContext.getHttpServletResponse().getWriter().write("Can not find File In Server , Contact With System Administrator");
                        RequestContext.getHttpServletResponse().getWriter().flush();
                        return;
                    }

                }
                else if(Command.equals("rename") && p1 != null && p1.trim().length() > 0 && p2 != null && p2.trim().length() > 0)
                {
                    try
                    {
                        String ChildFolderAddress = p1.replaceAll("splitfolder", "/");

                        String Source_File = insideRoot(Main_Access_Path + "/" + ChildFolderAddress);
                        // The new name is placed in the source's parent folder. For p1
                        // docssplitfolderold.txt and p2 new.txt, root/docs/old.txt becomes
                        // root/docs/new.txt. A p2 containing slashes or .. is still checked
                        // against the root.
                        String Destination_File = insideRoot(filePathRename(Source_File) + "/" + p2);

                        File file = new File(Source_File); 

                        File file2 = new File(Destination_File);                                   

                        // An existing target is refused before renameTo runs.
                        if(file2.exists())
                        {
                            RequestContext.getHttpServletResponse().setContentType("text/plain");                        

                            RequestContext.getHttpServletResponse().getWriter().write("Can't Rename File Rename File Exist ");
                            RequestContext.getHttpServletResponse().getWriter().flush();
                            return;

                        }

                        boolean success = file.renameTo(file2);                        
                                                
                        // When renameTo returns false nothing is written here, so control leaves
                        // the branch and the request gets the null reply at the end.
                        if(success)
                        {
                            RequestContext.getHttpServletResponse().setContentType("text/plain");                        

                            RequestContext.getHttpServletResponse().getWriter().write("Rename File Success");
                            RequestContext.getHttpServletResponse().getWriter().flush();
                            return;
                            
                        }

                    }
                    catch (Exception exx)
                    {
                            RequestContext.getHttpServletResponse().setContentType("text/plain");                        

                            RequestContext.getHttpServletResponse().getWriter().write("Can't Rename File " + exx.getMessage());
                            RequestContext.getHttpServletResponse().getWriter().flush();
                            return;
                            
                    }
                    
                }  
                else if(Command.equals("upload") && p1 != null && p1.trim().length() > 0)
                {
                    
                    
                       try 
                       {
                           
                        String ChildFolderAddress = p1.replaceAll("splitfolder", "/");

                        String Source_File = insideRoot(Main_Access_Path + "/" + ChildFolderAddress);
                        
                        // Every part of the multipart request is saved, whatever its form field
                        // name.
                        Object[] all_Part = RequestContext.getHttpServletRequest().getParts().toArray();
                        
                        int Counter = 0;
                        
                        for(int a= 0 ;a < all_Part.length ;a++ )
                        {
                            Part Cpart = (Part)all_Part[a];
                            
                            // getFileName drops any client-side folders from the submitted name; a
                            // part with no submitted name makes it throw, and the catch reports
                            // that.
                            String Upload_File_Name = Source_File + "/" + getFileName(Cpart.getSubmittedFileName());
                            
                            InputStream fileContent = Cpart.getInputStream();
                            
                            Path distination = Paths.get(Upload_File_Name);
                            
                            // Without copy options this throws if the target already exists. Parts
                            // saved earlier stay on disk, and the reply carries the exception
                            // message instead of the count.
                            Files.copy(fileContent, distination);
                            
                            Counter++;
                            
                        }
                        
                        RequestContext.getHttpServletResponse().setContentType("text/plain");                        

                        RequestContext.getHttpServletResponse().getWriter().write("Upload " + String.valueOf(Counter) + " Files " );
                        RequestContext.getHttpServletResponse().getWriter().flush();
                        return;     
                           
                       }catch(Exception exx)
                       {
                            RequestContext.getHttpServletResponse().setContentType("text/plain");                        

                            RequestContext.getHttpServletResponse().getWriter().write("Can't Rename File " + exx.getMessage());
                            RequestContext.getHttpServletResponse().getWriter().flush();
                            return;
                        
                       }
                                        
                
                }
            }

            RequestContext.getHttpServletResponse().setContentType("application/json;charset=UTF-8");
            RequestContext.getHttpServletResponse().setCharacterEncoding("UTF-8");

            RequestContext.getHttpServletResponse().getWriter().write("null");
            RequestContext.getHttpServletResponse().getWriter().flush();
            return;

        }
        catch (Exception ex)
        {
            String V = ex.getMessage();
            
            // Failures here are only logged; no reply is written to the response.
            LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, " File Management Error ", 10, ex);
            
        }

    }

    /**
     * Returns the entry names of a directory, or null when File.list finds no directory or fails,
     * or when anything throws.
     */
    public String[] dirPath(String MainPath)
    {
        try
        {
            File directoryPath = new File(MainPath);

            String contents[] = directoryPath.list();

            return contents;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // Returns the path unchanged when it stays inside the access root once its ".." segments are resolved
    private String insideRoot(String Address) throws IOException
    {
        // normalize resolves .. segments before the comparison, and Path.startsWith matches whole
        // name elements. /opt/srv/a/../../etc normalizes to /opt/etc and is rejected, and
        // /opt/srvx does not count as inside /opt/srv. The unnormalized address is what gets
        // returned.
        if (!Paths.get(Address).normalize().startsWith(Paths.get(Main_Access_Path).normalize()))
        {
            throw new IOException("Path outside the server file root: " + Address);
        }
        return Address;
    }

    // Returns the parent folder of the given path
    public String filePathRename(String Full_address)
    {
        
        String Build_Path = Full_address;

        // Callers always pass root plus a slash and more, so a slash is always found.
        int End_F = Build_Path.lastIndexOf("/");
        
        return Build_Path.substring(0, End_F);        
    }

    // Returns the last path segment, splitting on either slash or backslash
    public String getFileName(String PathAddress)
    {
        int End_Index_slash = 0;
        int End_Index_Back_Slash = 0;
        
        
        End_Index_slash = PathAddress.lastIndexOf("\\");
        End_Index_Back_Slash = PathAddress.lastIndexOf("/");
        
        // Whichever separator occurs last wins. For C:\docs\a.txt the last backslash is at index
        // 7, giving a.txt. With no separator both indexes are -1 and the whole string is returned.
        int C = Integer.max(End_Index_slash, End_Index_Back_Slash);
        
        return PathAddress.substring(C + 1 , PathAddress.length()); 
        
    }

    /**
     * Returns null when the part cannot be read for any reason, such as a request that is not
     * multipart.
     */
    public Part getWebPartData(ZWebPage RequestContext ,String ControlName)
    {
        try
        {
           Part filePart = RequestContext.getHttpServletRequest().getPart(ControlName); 
           
           return filePart;
            
        }catch(Exception ex)
        {
            return null;
        }
    }

}
