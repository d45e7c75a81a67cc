/*
 * Tracks record edit locks in the SYS_CONCURRENCY table, one row per object, record and user,
 * through the shared Metadata_DataBase_Handler field. checkLockRecord is the entry point. It
 * grants a lock through createLock when no other user holds one, or when the oldest such lock is
 * over 30 minutes old; otherwise it reports the record as locked. createLock first clears the
 * caller's earlier lock on the same object. The delete methods remove rows by object and user, by
 * session, by record, by user alone, or all at once.
 */
package zdg.zframe.concurrency;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_Concurrency;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;

public class ConcurrencyManagement {

    /**
     * A fixed-width 17-digit timestamp down to milliseconds. LOCKDATETIME values are written and
     * parsed with this pattern, so both sides must keep it.
     */
    public final String DateTimeLogConcurrencyFormat = "yyyyMMddHHmmssSSS";

    Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();

    /**
     * Returns true when another user holds a live lock on the record, and false when the caller
     * got the lock. Only rows of other users are read, so the caller's own lock never blocks it.
     * Row 0 is the earliest lock because of the ORDER BY.
     */
    public boolean checkLockRecord(int Sys_object_ID, long RecordID, int Sys_User_ID, String SessionID) {
        DataTable CTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_CONCURRENCY WHERE SYS_OBJECT_ID = " + String.valueOf(Sys_object_ID) + " AND RECORDID  = " + String.valueOf(RecordID) + " AND  SYS_USER_ID <>" + String.valueOf(Sys_User_ID) + " ORDER BY  LOCKDATETIME ");
        if (CTable == null) {
            createLock(Sys_object_ID, RecordID, Sys_User_ID, SessionID);
            return false;
        } else if (CTable.getRowCount() == 0) {
            createLock(Sys_object_ID, RecordID, Sys_User_ID, SessionID);
            return false;
        } else {
            Sys_Concurrency LastConcurrencyData = new Sys_Concurrency();
            LastConcurrencyData.fill(CTable.getDataRow(0));
            DateFormat formatter = new SimpleDateFormat(DateTimeLogConcurrencyFormat);
            Date now = new Date();
            // The current time is formatted and parsed back so that it passes through the same
            // pattern and time zone as the stored lock time.
            String nowTimestring = formatter.format(now);
            try {
                Date nowTime = formatter.parse(nowTimestring);
                Date lockTime = formatter.parse(LastConcurrencyData.getLockDateTime());
                long diff = nowTime.getTime() - lockTime.getTime();
                // Integer division truncates. 30 min 59 s gives 1,859,000 ms, which is 30 minutes
                // and not over 30, so the lock still holds. 31 minutes gives 31, and the lock is
                // treated as stale.
                long diffMinutes = diff / (60 * 1000);
                if (diffMinutes > 30) {
                    // A stale lock frees the whole record: every row for it is deleted before the
                    // caller's new lock is inserted.
                    deleteConcurrencyDataWithRecord(Sys_object_ID, RecordID);
                    createLock(Sys_object_ID, RecordID, Sys_User_ID, SessionID);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The caller is refused, so any lock it holds on this object, possibly for another
            // record, is dropped.
            deleteConcurrencyDataWithUser(Sys_object_ID, Sys_User_ID);
            return true;
        }
    }

    public void createLock(int Sys_object_ID, long RecordID, int Sys_User_ID, String SessionID) {
        try {
            // Removing the user's earlier lock on this object first keeps one row per user and
            // object.
            deleteConcurrencyDataWithUser(Sys_object_ID, Sys_User_ID);
            DateFormat formatter = new SimpleDateFormat(DateTimeLogConcurrencyFormat);
            Date now = new Date();
            String nowTimestring = formatter.format(now);
            // Database type "2" gets the same row without the Lock column, and every other type
            // also sets Lock to 1. Failures in the delete or insert are swallowed and give the
            // caller no signal.
            if (!ApplicationInformation.DataBaseTypeID.equals("2")) {
                String Query = " INSERT INTO SYS_CONCURRENCY(SYS_OBJECT_ID, RECORDID, SYS_USER_ID , QUERYMODEID ,  LOCKDATETIME , SESSIONID  , Lock) VALUES ";
                Query += " (" + String.valueOf(Sys_object_ID) + "," + String.valueOf(RecordID) + "," + String.valueOf(Sys_User_ID) + ",1,'" + nowTimestring + "','" + escapeSql(SessionID) + "', 1) ";
                CDataProvider.executeNoneQuery(Query);
            }else{
                String Query = " INSERT INTO SYS_CONCURRENCY(SYS_OBJECT_ID, RECORDID, SYS_USER_ID , QUERYMODEID ,  LOCKDATETIME , SESSIONID  ) VALUES ";
                Query += " (" + String.valueOf(Sys_object_ID) + "," + String.valueOf(RecordID) + "," + String.valueOf(Sys_User_ID) + ",1,'" + nowTimestring + "','" + escapeSql(SessionID) + "') ";
                CDataProvider.executeNoneQuery(Query);
            }
        } catch (Exception e) {
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Removes every lock for every object and user.
     */
    public void deleteConcurrencyData() {
        CDataProvider.executeNoneQuery(" DELETE FROM SYS_CONCURRENCY ");
    }

    public void deleteConcurrencyDataWithUser(int Sys_object_ID, int Sys_User_ID) {
        CDataProvider.executeNoneQuery(" DELETE FROM SYS_CONCURRENCY WHERE  SYS_OBJECT_ID = " + String.valueOf(Sys_object_ID) + " AND  SYS_USER_ID = " + String.valueOf(Sys_User_ID));
    }

    /**
     * Narrower than deleteConcurrencyDataWithUser: only rows whose SESSIONID matches are removed,
     * so the user's locks from other sessions stay.
     */
    public void deleteConcurrencyDataWithSession(int Sys_object_ID, int Sys_User_ID, String SessionID) {
        CDataProvider.executeNoneQuery(" DELETE FROM SYS_CONCURRENCY WHERE  SYS_OBJECT_ID = " + String.valueOf(Sys_object_ID) + " AND  SYS_USER_ID = " + String.valueOf(Sys_User_ID) + " AND SESSIONID = '" + escapeSql(SessionID) + "'");
    }

    public void deleteConcurrencyDataWithRecord(int Sys_object_ID, long RecordID) {
        CDataProvider.executeNoneQuery(" DELETE FROM SYS_CONCURRENCY WHERE  SYS_OBJECT_ID = " + String.valueOf(Sys_object_ID) + " AND  RECORDID = " + String.valueOf(RecordID));
    }

    /**
     * Drops the user's locks on all objects at once.
     */
    public void deleteConcurrencyDataWithUseronly(int Sys_User_ID) {
        CDataProvider.executeNoneQuery(" DELETE FROM SYS_CONCURRENCY WHERE   SYS_USER_ID = " + String.valueOf(Sys_User_ID));
    }
}
