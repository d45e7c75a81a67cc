/*
 * Returns the current system time as a new Date on each call.
 */
package zdg.zframe.tools;

import java.util.Date;

public class TimeManagement {

    public static Date getNowTime() {
        return new Date();
    }
}
