/*
 * Posts lookup requests to Search.TENPZF_GRID and checks the grid the engine renders, reusing
 * names() and asUser() from GridControllerTest. The content value filters rows by name: Gr matches
 * one name, % matches all of them and fills more than a page, and Zz matches none.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class LookupFormControlTest {

    static String lookup(String body) throws Exception {
        return EngineHarness.send(EngineHarness.client(), "POST", "Search.TENPZF_GRID", body, "Content-Type", "application/json").body();
    }

    @Test
    void lookupGridOfTheControlShowsTheMatchOfTheContent() throws Exception {
        String body = lookup("{\"zfmgridp_sysgridid\":\"300\",\"content\":\"Gr\"}");
        assertEquals(List.of("Grape"), GridControllerTest.names(body), body);
    }

    @Test
    void lookupGridOfMoreRowsThanAPageShowsThePageButtons() throws Exception {
        // % matches every name; the page shows 10 of them, and maxPage 2 with a pager row shows
        // that the rest go to a second page.
        String body = lookup("{\"zfmgridp_sysgridid\":\"300\",\"content\":\"%\"}");
        assertEquals(10, GridControllerTest.names(body).size(), body);
        assertTrue(body.contains("maxPage=\"2\"") && body.contains("<tr class=\"pgr\">"), body);
    }

    @Test
    void lookupGridPassesAValueWithAnApostropheWholeToItsSelectButton() throws Exception {
        try (Connection c = EngineHarness.db()) {
            // Two single quotes in SQL store one apostrophe.
            c.createStatement().execute("insert into g_item values (90, 'D''Anjou')");
        }
        try {
            String body = lookup("{\"zfmgridp_sysgridid\":\"300\",\"content\":\"D'\"}");
            // StringUtils.encodeJsArgument gives this form: the apostrophe is first escaped as \'
            // for the JavaScript string, then HTML-encoded to &#39;, which leaves D\&#39;Anjou
            // inside the single-quoted argument.
            assertTrue(body.contains(",'90','D\\&#39;Anjou')"), body);
        } finally {
            // Deletes the added row even when an assertion fails, so other tests see only the
            // seeded items.
            try (Connection c = EngineHarness.db()) {
                c.createStatement().execute("delete from g_item where id = 90");
            }
        }
    }

    @Test
    void lookupGridOfASignedInFormShowsItsRowsOnlyToAGroupThatMayViewTheControl() throws Exception {
        // The lookup form follows the same rule as the control grid: the session value 310 sees
        // two rows and 311 is refused.
        assertEquals(List.of("Mango", "Apple"), GridControllerTest.names(GridControllerTest.asUser("310", "Search.TENPZF_GRID", "{\"zfmgridp_sysgridid\":\"310\"}")));
        assertEquals("Check Security Access", GridControllerTest.asUser("311", "Search.TENPZF_GRID", "{\"zfmgridp_sysgridid\":\"310\"}"));
    }

    @Test
    void sortedLookupGridOfNoRowsShowsAnEmptyGrid() throws Exception {
        // Zz matches no row, and the sorted empty result must still render the grid with no
        // titles.
        String body = lookup("{\"zfmgridp_sysgridid\":\"300\",\"content\":\"Zz\",\"zfmgridp_sortitem\":\"name\",\"zfmgridp_sortmode\":\"asc\"}");
        assertTrue(body.contains("class=\"zgrid\"") && GridControllerTest.names(body).isEmpty(), body);
    }
}
