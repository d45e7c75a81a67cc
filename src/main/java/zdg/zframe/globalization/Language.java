/*
 * Maps each named interface label to a fixed row number and returns
 * LanguageDictionary.getTranslateText(LanguageID, 1, row) for the caller's language. The class
 * keeps no state and does no checking: the language id is passed through unchanged, and the
 * dictionary's result is returned as is. Rows 1 through 58 are each used by exactly one method, so
 * the row literal, not the method name, decides which text comes back.
 */
package zdg.zframe.globalization;

import zdg.zframe.multilingual.LanguageDictionary;

/**
 * Adding a label here means picking a row that no method uses yet; rows 1 to 58 are all taken, so
 * the next free one is 59.
 */
public class Language {

    //<editor-fold defaultstate="collapsed" desc="**&- GET TRANSLATE TEXT BY TEXT KEY [LIST]">
    public static String previouspage(int LanguageID) {
        /* RowID 28*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 28);

    }

    /**
     * The row literal is the only link to the text, so swapping two literals still compiles but
     * silently swaps the two labels in every language.
     */
    public static String delete(int LanguageID) {
        /* RowID 4*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 4);
    }

    /**
     * Paging labels do not sit in one block: first is row 11, last is 13, previous is 28 and next
     * is 29.
     */
    public static String lastPage(int LanguageID) {
        /* RowID 13*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 13);
    }

    public static String firstPage(int LanguageID) {
        /* RowID 11*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 11);
    }

    public static String newRecord(int LanguageID) {
        /* RowID 17*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 17);
    }

    public static String nextPage(int LanguageID) {
        /* RowID 29*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 29);
    }

    public static String print(int LanguageID) {
        /* RowID 18*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 18);
    }

    /**
     * Lock-related texts are rows 14, 15 and 16, while viewLockRecord sits apart at row 26.
     */
    public static String lockRecord(int LanguageID) {
        /* RowID 14*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 14);
    }

    public static String save(int LanguageID) {
        /* RowID 21*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 21);
    }

    /**
     * The method name seacrh is public API as spelled, so renaming it breaks every caller at
     * compile time.
     */
    public static String seacrh(int LanguageID) {
        /* RowID 22*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 22);
    }

    public static String receiveFile(int LanguageID) {
        /* RowID 20*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 20);
    }

    public static String viewReport(int LanguageID) {
        /* RowID 27*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 27);
    }

    public static String close(int LanguageID) {
        /* RowID 3*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 3);
    }

    public static String lockRecordFull(int LanguageID) {
        /* RowID 15*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 15);
    }

    /**
     * fillDataImportant (row 9) and fillFormData (row 10) are separate rows, so their texts can
     * differ in each language.
     */
    public static String fillDataImportant(int LanguageID) {
        /* RowID 9*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 9);
    }

    public static String lockRecordSaveError(int LanguageID) {
        /* RowID 16*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 16);
    }

    public static String formAccessDenied(int LanguageID) {
        /* RowID 12*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 12);
    }

    public static String edit(int LanguageID) {
        /* RowID 7*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 7);
    }

    public static String viewLockRecord(int LanguageID) {
        /* RowID 26*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 26);
    }

    /**
     * Every method passes 1 as the middle argument, and only the last argument varies between
     * methods.
     */
    public static String add(int LanguageID) {
        /* RowID 2*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 2);
    }

    public static String accept(int LanguageID) {
        /* RowID 1*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 1);
    }

    public static String fillFormData(int LanguageID) {
        /* RowID 10*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 10);
    }

    public static String searchFillData(int LanguageID) {
        /* RowID 23*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 23);
    }

    public static String readyForExit(int LanguageID) {
        /* RowID 19*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 19);
    }

    public static String enableMessage(int LanguageID) {
        /* RowID 8*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 8);
    }

    public static String disableMessage(int LanguageID) {
        /* RowID 6*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 6);
    }

    public static String showTreeData(int LanguageID) {
        /* RowID 25*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 25);
    }

    public static String detail(int LanguageID) {
        /* RowID 5*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 5);
    }

    public static String searchForm(int LanguageID) {
        /* RowID 24*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 24);
    }

    /**
     * From row 30 on, the rows follow declaration order one by one up to 58.
     */
    public static String excelReport(int LanguageID) {
        /* RowID 30*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 30);
    }

    public static String excelGridReport(int LanguageID) {
        /* RowID 31*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 31);
    }

    /**
     * defaultItem at row 32 starts a run of consecutive rows with columnsView 33, columnsName 34
     * and columnsIndex 35.
     */
    public static String defaultItem(int LanguageID) {
        /* RowID 32*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 32);
    }

    public static String columnsView(int LanguageID) {
        /* RowID 33*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 33);
    }

    public static String columnsName(int LanguageID) {
        /* RowID 34*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 34);
    }

    public static String columnsIndex(int LanguageID) {
        /* RowID 35*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 35);
    }

    public static String canView(int LanguageID) {
        /* RowID 36*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 36);
    }

    /**
     * userName 37, setting 38 and securitySetting 39 are consecutive rows, just before the date
     * and time words.
     */
    public static String userName(int LanguageID) {
        /* RowID 37*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 37);
    }

    public static String setting(int LanguageID) {
        /* RowID 38*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 38);
    }

    public static String securitySetting(int LanguageID) {
        /* RowID 39*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 39);
    }

    /**
     * date, time and day return translated words for labels, not a current date or time value.
     */
    public static String date(int LanguageID) {
        /* RowID 40*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 40);
    }

    public static String time(int LanguageID) {
        /* RowID 41*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 41);
    }

    public static String day(int LanguageID) {
        /* RowID 42*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 42);
    }

    public static String exit(int LanguageID) {
        /* RowID 43*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 43);
    }

    public static String viewList(int LanguageID) {
        /* RowID 44*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 44);
    }

    public static String selectAll(int LanguageID) {
        /* RowID 45*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 45);
    }

    public static String deselectAll(int LanguageID) {
        /* RowID 46*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 46);
    }

    /**
     * Rows 47 to 55 hold the match and comparison words in this order: likeText, startWith,
     * endWith, equalTo, notEqualTo, greaterThan, lessThan, lessThanOrEqualTo,
     * greaterThanOrEqualTo.
     */
    public static String likeText(int LanguageID) {
        /* RowID 47*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 47);
    }

    public static String startWith(int LanguageID) {
        /* RowID 48*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 48);
    }

    public static String endWith(int LanguageID) {
        /* RowID 49*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 49);
    }

    public static String equalTo(int LanguageID) {
        /* RowID 50*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 50);
    }

    public static String notEqualTo(int LanguageID) {
        /* RowID 51*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 51);
    }

    public static String greaterThan(int LanguageID) {
        /* RowID 52*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 52);
    }

    public static String lessThan(int LanguageID) {
        /* RowID 53*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 53);
    }

    public static String lessThanOrEqualTo(int LanguageID) {
        /* RowID 54*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 54);
    }

    public static String greaterThanOrEqualTo(int LanguageID) {
        /* RowID 55*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 55);
    }

    public static String columnsCustomTitle(int LanguageID) {
        /* RowID 56*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 56);
    }

    /**
     * sendRequestToWorkFlow (57) and sendErrorRequestToWorkFlow (58) are the last rows used, and
     * both go through the same lookup as every other label.
     */
    public static String sendRequestToWorkFlow(int LanguageID) {
        /* RowID 57*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 57);
    }
        /**
         * Like the rest, this returns whatever getTranslateText yields for the given language;
         * nothing in this class checks LanguageID, so an unknown id is dealt with there.
         */
        public static String sendErrorRequestToWorkFlow(int LanguageID) {
        /* RowID 58*/
        return LanguageDictionary.getTranslateText(LanguageID, 1, 58);
    }
    
    // </editor-fold>
}
