/*
 * Posts JSON grid requests to gcontroller.gcl and checks the HTML the engine renders: paging and
 * sorting, a grid rule, access by session values, checked rows and an empty sorted grid. names()
 * pulls item names from the title spans in page order, and asUser() gives a new client a session
 * whose USER_ID and UGL hold the same value. LookupFormControlTest reuses both helpers.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class GridControllerTest {

    // The item names in the grid's cells, in the order they are shown.
    static List<String> names(String html) {
        List<String> names = new ArrayList<>();
        // Only titles made of letters match, so titles with digits, spaces or entities are not
        // collected.
        Matcher m = Pattern.compile("<span class=\"title\">([A-Za-z]+)</span>").matcher(html);
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }

    /**
     * Each call uses a new client, so the request runs as a guest in its own session.
     */
    static HttpResponse<String> grid(String body) throws Exception {
        return EngineHarness.send(EngineHarness.client(), "POST", "gcontroller.gcl", body, "Content-Type", "application/json");
    }

    @Test
    void pageTwoOfTheGridSortedByNameHoldsTheSixthToTenthNames() throws Exception {
        // With 5 rows per page sorted by name, page 2 holds the sixth to tenth names.
        HttpResponse<String> r = grid("{\"zfmgridp_sysgridid\":\"300\",\"zfmgridp_pageNumber\":\"2\",\"zfmgridp_pageSize\":\"5\","
                + "\"zfmgridp_sortitem\":\"name\",\"zfmgridp_sortmode\":\"asc\"}");
        assertEquals(200, r.statusCode(), r.body());
        assertEquals(List.of("Grape", "Kiwi", "Lemon", "Lime", "Mango"), names(r.body()), r.body());
        // A browser refuses a whole inline handler that uses await, so the Excel button did nothing.
        assertFalse(r.body().contains("onclick=\"await"), r.body());
    }

    @Test
    void gridWithRuleShowsTheRowsOfItsGridRule() throws Exception {
        // No paging is asked for, so every row that grid 301's rule allows comes back.
        assertEquals(List.of("Lemon", "Lime"), names(grid("{\"zfmgridp_sysgridid\":\"301\"}").body()));
    }

    @Test
    void gridForSignedInUsersRefusesAGuest() throws Exception {
        // A refused grid answers this bare text instead of HTML.
        assertEquals("Check Security Access", grid("{\"zfmgridp_sysgridid\":\"302\"}").body());
    }

    @Test
    void gridForSignedInUsersShowsItsRowsToAUserOfAnAllowedGroup() throws Exception {
        HttpClient c = EngineHarness.client();
        // With USER_ID 5 and UGL 7.309 in the session grid 302 shows rows, where a guest is
        // refused by the test above.
        EngineHarness.session(c, "USER_ID", "5", "UGL", "7.309");
        String body = EngineHarness.send(c, "POST", "gcontroller.gcl", "{\"zfmgridp_sysgridid\":\"302\"}", "Content-Type", "application/json").body();
        assertEquals("Mango", names(body).get(0), body);
    }

    @Test
    void controlGridOfASignedInFormShowsItsRowsOnlyToAGroupThatMayViewTheControl() throws Exception {
        // The same control grid shows two rows to the session value 310 and refuses 311, so access
        // follows the session, not the request.
        assertEquals(List.of("Mango", "Apple"), names(asUser("310", "gcontroller.gcl", "{\"zfmgridp_gridid\":\"310\"}")));
        assertEquals("Check Security Access", asUser("311", "gcontroller.gcl", "{\"zfmgridp_gridid\":\"310\"}"));
    }

    static String asUser(String user, String path, String body) throws Exception {
        HttpClient c = EngineHarness.client();
        EngineHarness.session(c, "USER_ID", user, "UGL", user);
        return EngineHarness.send(c, "POST", path, body, "Content-Type", "application/json").body();
    }

    @Test
    void pageOneOfTheSqlPagedGridSortedDescendingHoldsTheLastNames() throws Exception {
        // Sorted descending with 3 rows per page, page one holds the last three names in
        // alphabetical order.
        HttpResponse<String> r = grid("{\"zfmgridp_sysgridid\":\"300\",\"zfmgridp_pageNumber\":\"1\",\"zfmgridp_pageSize\":\"3\","
                + "\"zfmgridp_sortitem\":\"name\",\"zfmgridp_sortmode\":\"desc\"}");
        assertEquals(List.of("Papaya", "Orange", "Mango"), names(r.body()), r.body());
    }

    @Test
    void aCheckedRowChecksOnlyItsOwnBox() throws Exception {
        // The check value is a list of ids, each ended by a semicolon; row 11 must be checked
        // while row 1, whose id is a prefix of it, stays unchecked.
        String body = grid("{\"zfmgridp_sysgridid\":\"303\",\"zfmgridp_check\":\"11;\"}").body();
        // (?s) lets .* run across the lines of the HTML.
        assertTrue(body.matches("(?s).*value=\"11\" onclick=[^>]* checked .*") && !body.matches("(?s).*value=\"1\" onclick=[^>]* checked .*"), body);
    }

    @Test
    void sortedGridOfNoRowsShowsAnEmptyGrid() throws Exception {
        // Grid 304 has no rows; sorting that empty set must still render the grid table.
        HttpResponse<String> r = grid("{\"zfmgridp_sysgridid\":\"304\",\"zfmgridp_sortitem\":\"name\",\"zfmgridp_sortmode\":\"asc\"}");
        assertTrue(r.statusCode() == 200 && r.body().contains("class=\"zgrid\""), r.body());
    }
}
