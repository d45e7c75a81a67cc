/*
 * Creates the directories along a path one level at a time, after converting its separators to the
 * platform's own. Segments that contain a dot are taken as file names and are not created.
 */
package zdg.zframe.file;

import java.io.File;
import java.util.regex.Pattern;

import zdg.zframe.aspect.log.LIB_ASPECT;

public class FileManagement {

	public boolean directoryRepairer(String address) {
		try {
			String FileOrFolderAddress = address;
			/** Separator Type **/
			String pattern = Pattern.quote(System.getProperty("file.separator"));
			if (System.getProperty("file.separator").contains("\\")) {
				FileOrFolderAddress = FileOrFolderAddress.replace('/', '\\');
			} else {
				FileOrFolderAddress = FileOrFolderAddress.replace('\\', '/');
			}
			/** End Separator Type **/

			String[] DirPart = FileOrFolderAddress.split(pattern);
			String nowAddress = "";

			// The path is rebuilt with "/" joins. For "/var/x" the first segment is empty, so the
			// loop checks "/var" and then "/var/x"; the first segment itself is never created.
			for (int i = 0; i <= DirPart.length - 1; i++) {
				if (i == 0) {
					nowAddress = DirPart[i];
				}

				if (i > 0) {
					nowAddress += "/" + DirPart[i];
					File f = new File(nowAddress);
					if (f.exists() == false) {
						// parts containing a dot are treated as file names, not directories
						if (DirPart[i].contains(".") == false) {
							f.mkdir();
						}
					}
				}
			}
			// This returns true even if a mkdir call fails; only an exception gives false.
			return true;
		} catch (Exception ex) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error On Create Dir " + address, 0, ex);
		    return false;
		}
	}

}
