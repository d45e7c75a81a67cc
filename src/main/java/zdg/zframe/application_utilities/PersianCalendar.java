package zdg.zframe.application_utilities;

import java.time.LocalDate;

public class PersianCalendar {

    /**
     * Today's Solar Hijri (Shamsi) date as "yyyy,MM,dd"; callers that store it turn the commas
     * into slashes.
     */
    public static String getCurrentShamsidate() {
        // Example: 2024-03-20 gives day count 1094997, then [1403, 1, 1], returned as
        // "1403,01,01".
        int[] j = toShamsi(LocalDate.now());
        return String.format("%04d,%02d,%02d", j[0], j[1], j[2]);
    }

    // Arithmetic Gregorian to Solar Hijri conversion on the 33-year cycle.
    static int[] toShamsi(LocalDate date) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy = date.getYear(), gm = date.getMonthValue(), gd = date.getDayOfMonth();
        // After February the current year's leap day has passed, so the current year joins the
        // leap-year counts.
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        // The first year of each four-year block has 366 days, so one day comes off before
        // dividing by 365.
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // Months 1 to 6 have 31 days (186 in all), and months 7 to 12 have 30.
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = days < 186 ? 1 + (int) (days % 31) : 1 + (int) ((days - 186) % 30);
        return new int[]{(int) jy, jm, jd};
    }
}
