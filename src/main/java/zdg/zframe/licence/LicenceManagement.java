package zdg.zframe.licence;

/**
 * Stand-in for the vendor's licence check, which is not part of this source tree. No licence can
 * be had here, so it always refuses: the licence is never valid nor active, and no setting, date,
 * file or call turns it to valid. The engine's start stops at this check.
 */
public class LicenceManagement {

    public static String ZPPKEY = "";

    /**
     * Every method returns a constant: the checks return false and the names return empty. Nothing
     * is read, so no input changes the result.
     */
    public static boolean LICISV() {
        return false;
    }

    public static boolean getActive() {
        return false;
    }

    public static boolean getDemoVersion() {
        return false;
    }

    public static String getCompanyName() {
        return "";
    }

    public static String getApplicationName() {
        return "";
    }
}
