package zdg.zframe.aspect.log;

import java.text.SimpleDateFormat;
import java.util.Date;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.queue.log.Log_Queue;

/**
 * The engine's static logger. zPrintD formats a message and hands it to Log_Queue, which
 * Z_Main_Log_Thread drains to the console, the monitoring sockets and, for the Log_File copy of
 * an error, ZFrame.Log. It is called inside catch blocks everywhere, so it never throws.
 */
public class LIB_ASPECT {

    public enum ViewMode {
        Default, Information, Success, Warning, Error, IllegalStateError, View, MetaData, Log_File
    }

    /**
     * Display threshold: a message shows when its priority is at or above it. Everything shows
     * until the tracelevel setting or the diagnostics page sets it.
     */
    public static int ShowMessagePriority = 0;

    public static String getCurrentTimeStampandapplication() {
        // A fresh SimpleDateFormat is made per call, since one instance must not be shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + ApplicationInformation.App_Name;
    }

    public static void zPrintD(ViewMode Mode, String Message, int Priority) {
        zPrintD(Mode, Message, Priority, null, null);
    }

    public static void zPrintD(ViewMode Mode, String Message, int Priority, String Source) {
        zPrintD(Mode, Message, Priority, Source, null);
    }

    public static void zPrintD(ViewMode Mode, String Message, int Priority, Exception Ex) {
        zPrintD(Mode, Message, Priority, null, Ex);
    }

    public static void zPrintD(ViewMode Mode, String Message, int Priority, String Source, Exception Ex) {
        // Any failure, including one in the queue, is swallowed here.
        try {
            // This is checked before formatting, so dropped messages cost no string work.
            if (Priority < ShowMessagePriority) {
                return;
            }
            String Text = "[" + Mode + "] " + getCurrentTimeStampandapplication()
                    + (Source == null ? "" : " [" + Source.trim() + "]") + " " + Message
                    + (Ex == null ? "" : " : " + Ex);
            // The display copy starts with a newline and the file copy below does not. The
            // exception appears only as its toString, with no stack trace.
            Log_Queue.add("\n" + Text, Mode, Priority);
            // Only errors get the Log_File copy, at the same priority.
            if (Mode == ViewMode.Error || Mode == ViewMode.IllegalStateError) {
                Log_Queue.add(Text, ViewMode.Log_File, Priority);
            }
        } catch (Exception e) {

        }
    }
}
