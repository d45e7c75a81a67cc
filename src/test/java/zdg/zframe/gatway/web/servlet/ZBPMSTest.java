/*
 * Drives ZBPMS.bpm forms as a browser would: a test GETs a form page, postBack copies its hidden
 * inputs, adds the fields a user would fill or the image button a user would click, and posts it
 * all back as multipart/form-data to the page's own form action. Tests chain these posts, passing
 * each answer's HTML into the next postBack, so the state held in hidden inputs carries from step
 * to step. Field names are the form prefix, the control name and the record id, with 0 for a new
 * record. person() reads f_person directly, here and in Object_Rest_ActionTest.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.diagnostic.EngineHarness;

class ZBPMSTest {

    /**
     * Matches each whole input tag; case is ignored because these pages write attribute names such
     * as Name and Value capitalised.
     */
    private static final Pattern INPUT = Pattern.compile("(?i)<input[^>]*>");
    /**
     * \b and \s* allow spaces around =, as in Name = "..."; the captured value cannot hold a
     * double quote.
     */
    private static final Pattern NAME = Pattern.compile("(?i)\\bname\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern VALUE = Pattern.compile("(?i)\\bvalue\\s*=\\s*\"([^\"]*)\"");
    /**
     * Captures the form's action path after /zframe/, which postBack appends to the engine's base
     * address.
     */
    private static final Pattern ACTION = Pattern.compile(" action=\"/zframe/([^\"]*)\"");

    /** The hidden inputs of a page, as a browser would post them back. */
    static Map<String, String> hidden(String html) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher m = INPUT.matcher(html);
        while (m.find()) {
            String tag = m.group();
            Matcher n = NAME.matcher(tag);
            // Only hidden inputs that have a name are kept; the type check lower-cases the tag, so
            // TYPE="Hidden" matches too.
            if (tag.toLowerCase().matches("(?s).*type\\s*=\\s*\"hidden\".*") && n.find()) {
                Matcher v = VALUE.matcher(tag);
                // A hidden input without a value posts as empty, as a browser would; a later input
                // of the same name replaces the earlier value.
                fields.put(n.group(1), v.find() ? v.group(1) : "");
            }
        }
        return fields;
    }

    /** Posts the page's form back as multipart/form-data, with its hidden inputs and the given fields. */
    static HttpResponse<String> postBack(HttpClient client, String html, String... pairs) throws Exception {
        Map<String, String> fields = hidden(html);
        // pairs alternates name and value; an odd count throws ArrayIndexOutOfBoundsException. A
        // given name replaces a hidden input of the same name but keeps its place in the map.
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put(pairs[i], pairs[i + 1]);
        }
        StringBuilder body = new StringBuilder();
        // Every field, a file control's included, goes as a plain text part without a filename.
        fields.forEach((k, v) -> body.append("--zfb\r\nContent-Disposition: form-data; name=\"").append(k).append("\"\r\n\r\n").append(v).append("\r\n"));
        body.append("--zfb--\r\n");
        Matcher action = ACTION.matcher(html);
        // Fails with the page as its message when the page has no /zframe/ form action.
        assertTrue(action.find(), html);
        // The form's relative action is appended to the base address from EngineHarness.start().
        HttpRequest request = HttpRequest.newBuilder(URI.create(EngineHarness.start() + action.group(1)))
                .header("Content-Type", "multipart/form-data; boundary=zfb")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build();
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }

    static String person(String where) throws Exception {
        // The condition is appended to the SQL text as is, and only the first matching row is
        // read.
        try (Connection c = EngineHarness.db(); ResultSet rs = c.createStatement().executeQuery("select id, name, city from f_person where " + where)) {
            // Returns null when nothing matches, so tests can check a row's absence with
            // assertEquals(null, ...).
            return rs.next() ? rs.getInt(1) + ":" + rs.getString(2) + ":" + rs.getString(3) : null;
        }
    }

    @Test
    void saveInsertsThenUpdatesAndDeleteRemovesTheRecord() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> page = EngineHarness.get(client, "ZBPMS.bpm?ID=200");
        assertEquals(200, page.statusCode());
        // The page for a new record gives its fields the suffix 0.
        assertTrue(page.body().contains("Name = \"fpersonname0\"") && page.body().contains("Name = \"fpersoncity0\"") && page.body().contains("Name = \"fpersonCmdSave\""), page.body());

        // .x and .y are the click coordinates a browser sends for an image button; their presence
        // marks the Save button as pressed.
        HttpResponse<String> saved = postBack(client, page.body(), "fpersonname0", "Hana", "fpersoncity0", "Yazd", "fpersonCmdSave.x", "4", "fpersonCmdSave.y", "4");
        String row = person("name = 'Hana'");
        assertTrue(row != null && row.endsWith(":Hana:Yazd"), saved.body());
        String id = row.substring(0, row.indexOf(':'));
        // After the save the page is built for the stored record, so the fields now carry its id
        // and the page says Saved.
        assertTrue(saved.body().contains("Name = \"fpersonname" + id + "\"") && saved.body().contains(">Saved<"), saved.body());

        // Posting the saved page with the id-suffixed fields updates that record; the Persian city
        // checks that UTF-8 survives the multipart post and comes back in the Value attribute.
        HttpResponse<String> updated = postBack(client, saved.body(), "fpersonname" + id, "Hana", "fpersoncity" + id, "کرمان", "fpersonCmdSave.x", "4", "fpersonCmdSave.y", "4");
        assertEquals(id + ":Hana:کرمان", person("id = " + id), updated.body());
        assertTrue(updated.body().contains("Value = \"کرمان\""), updated.body());
        // No second row by that name means the save updated the record rather than inserting it
        // again.
        assertEquals(null, person("name = 'Hana' and id <> " + id));

        // No field values are added; the record to delete is known only from what the updated page
        // carries back.
        HttpResponse<String> deleted = postBack(client, updated.body(), "fpersoncmdDelete.x", "4", "fpersoncmdDelete.y", "4");
        assertEquals(null, person("id = " + id), deleted.body());
    }

    @Test
    void aRecordPickedFromTheGridShowsAsStoredAndSaves() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> page = EngineHarness.get(client, "ZBPMS.bpm?ID=202");
        // __EVENTTARGET and __EVENTARGUMENT make the post read as an event of the grid, and
        // Select$1 picks record 1.
        HttpResponse<String> picked = postBack(client, page.body(), "__EVENTTARGETfmember", "DataGridfmember", "__EVENTARGUMENTfmember", "Select$1");
        // The stored vip flag must show as checked once the record is picked.
        assertTrue(picked.body().matches("(?s).*Name = \"fmembervip1\"[^>]*checked=\"checked\".*"), picked.body());
        // A ticked box posts on, as a browser sends for a checkbox that has no value attribute.
        HttpResponse<String> saved = postBack(client, picked.body(), "fmembername1", "Rezvan", "fmembervip1", "on", "fmemberCmdSave.x", "4", "fmemberCmdSave.y", "4");
        try (Connection c = EngineHarness.db(); ResultSet rs = c.createStatement().executeQuery("select name from f_member where id = 1 and vip = 1")) {
            assertTrue(rs.next() && rs.getString(1).equals("Rezvan"), saved.body());
        }
    }

    @Test
    void nextAndBackMoveBetweenTwoRecords() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> page = EngineHarness.get(client, "ZBPMS.bpm?ID=200");
        // With a page size of 1, Next moves a single record, so only the second record's name
        // shows.
        HttpResponse<String> next = postBack(client, page.body(), "__PageSizeDataGridfperson", "1", "fpersoncmdNext.x", "4", "fpersoncmdNext.y", "4");
        assertTrue(next.body().contains("Goli") && !next.body().contains("Farid"), next.body());
        HttpResponse<String> back = postBack(client, next.body(), "__PageSizeDataGridfperson", "1", "fpersoncmdBack.x", "4", "fpersoncmdBack.y", "4");
        assertTrue(back.body().contains("Farid") && !back.body().contains("Goli"), back.body());
    }

    @Test
    void postWithABrokenCsrfTokenSavesNothing() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> page = EngineHarness.get(client, "ZBPMS.bpm?ID=200");
        // Replaces the page's csrftokencid with 0, so the token sent back no longer fits the
        // session.
        HttpResponse<String> r = postBack(client, page.body(), "csrftokencid", "0", "fpersonname0", "Ivo", "fpersoncity0", "Ilam", "fpersonCmdSave.x", "4", "fpersonCmdSave.y", "4");
        assertEquals(null, person("name = 'Ivo'"));
        // The new-record field is missing, so the answer is not the form page again.
        assertTrue(!r.body().contains("fpersonname0"), r.body());
    }

    @Test
    void searchOnASqlPagedGridListsOnlyTheMatchingRow() throws Exception {
        HttpClient client = EngineHarness.client();
        HttpResponse<String> page = EngineHarness.get(client, "ZBPMS.bpm?ID=204");
        // Clicking Search adds a search row to the grid, with a filter box for each column.
        HttpResponse<String> searchRow = postBack(client, page.body(), "fpagedcmdSearch.x", "4", "fpagedcmdSearch.y", "4");
        // Each column's rule menu toggles itself; a shared startFocusOut() left the last one unable to open again.
        assertTrue(searchRow.body().contains("DataGridfpagedSearchindexFillDataCheck1") && !searchRow.body().contains(",startFocusOut())"), searchRow.body());
        // Fills column 1's filter with the rule = and a value, then fires the grid's Search event.
        HttpResponse<String> found = postBack(client, searchRow.body(), "DataGridfpagedSearchindexFillDataCheck1", "Goli",
                "DataGridfpagedSearchindexFillDataCheckFilterRule1", "=", "__EVENTTARGETfpaged", "DataGridfpaged", "__EVENTARGUMENTfpaged", "Search");
        assertTrue(found.body().contains("Goli") && !found.body().contains("Farid"), found.body());
    }

    @Test
    void longCheckAndRadioListsHaveAButtonForEachSlideOfThirtyItems() throws Exception {
        String body = EngineHarness.get(EngineHarness.client(), "ZBPMS.bpm?ID=203").body();
        // Group 1 is the button value, group 2 the slide index it opens and group 3 the control
        // name.
        Matcher m = Pattern.compile("value=\"(\\d+)\" onclick=\"BindingFormNavigatePage\\('Slide(\\d+)(\\w+)'").matcher(body);
        StringBuilder buttons = new StringBuilder();
        while (m.find()) {
            // Each button adds control, value, then the slide index when an element with id
            // Slide<index><control> exists or none when it does not; for example fliststags0 1>0
            // is button 1 opening Slide0fliststags0.
            buttons.append(m.group(3)).append(' ').append(m.group(1)).append(body.contains("id=\"Slide" + m.group(2) + m.group(3) + "\"") ? ">" + m.group(2) : ">none").append(';');
        }
        // fliststags0 has four slide buttons and flistssize0 two, and button n opens slide n-1 in
        // each case.
        assertEquals("fliststags0 1>0;fliststags0 2>1;fliststags0 3>2;fliststags0 4>3;flistssize0 1>0;flistssize0 2>1;", buttons.toString(), body);
    }

    @Test
    void formThatAsksForAUserSendsAnAnonymousVisitorToLoginAndRefusesAUserWithoutRights() throws Exception {
        HttpResponse<String> anonymous = EngineHarness.get(EngineHarness.client(), "ZBPMS.bpm?ID=201");
        // An anonymous visitor gets only the call that sends the parent frame to the login page,
        // and no save button.
        assertTrue(anonymous.body().contains("parent.GotoLogin();") && !anonymous.body().contains("fpersonauthCmdSave"), anonymous.body());
        HttpClient user = EngineHarness.client();
        EngineHarness.session(user, "USER_ID", "5", "User_ID", "5");
        HttpResponse<String> signedIn = EngineHarness.get(user, "ZBPMS.bpm?ID=201");
        // A signed-in user without rights is not sent to login but gets the access label instead
        // of the form.
        assertTrue(!signedIn.body().contains("parent.GotoLogin();") && signedIn.body().contains("ID = \"fpersonauthLBLAccessToForm\""), signedIn.body());
    }

    @Test
    void gridCellsShowStoredMarkupAsText() throws Exception {
        try (Connection c = EngineHarness.db()) {
            // The name holds a raw < so the grid cells' HTML escaping can be checked.
            c.createStatement().execute("insert into f_member (id, name, vip) values (90, '5<6 Co', 0)");
        }
        try {
            String body = EngineHarness.get(EngineHarness.client(), "ZBPMS.bpm?ID=202").body();
            // The name must appear escaped in its title span and nowhere raw.
            assertTrue(body.contains("<span class=\"title\">5&lt;6 Co</span>") && !body.contains("5<6 Co"), body);
        } finally {
            try (Connection c = EngineHarness.db()) {
                c.createStatement().execute("delete from f_member where id = 90");
            }
        }
    }

    @Test
    void formsWithAFileControlSaveWhenThePostLeavesTheFileOut() throws Exception {
        HttpClient client = EngineHarness.client();
        // The post carries no field for the form's file control.
        HttpResponse<String> saved = postBack(client, EngineHarness.get(client, "ZBPMS.bpm?ID=206").body(), "fdocname0", "Lease", "fdocCmdSave.x", "4", "fdocCmdSave.y", "4");
        // Form 207, opened on record 1, saves through updateWithManual.
        HttpResponse<String> updated = postBack(client, EngineHarness.get(client, "ZBPMS.bpm?ID=207&KeyID=1").body(), "fdocmname1", "Will", "fdocmCmdSave.x", "4", "fdocmCmdSave.y", "4");
        // and binds tighter than or, so this counts the new row plus record 1 under its new name;
        // 2 means both saves worked.
        try (Connection c = EngineHarness.db(); ResultSet rs = c.createStatement().executeQuery("select count(*) from f_doc where name = 'Lease' or id = 1 and name = 'Will'")) {
            assertTrue(rs.next() && rs.getInt(1) == 2, saved.body() + updated.body());
        }
    }

    @Test
    void aRejectedUpdateKeepsTheStoredFile() throws Exception {
        HttpClient client = EngineHarness.client();
        String base = ApplicationInformation.BasePathFileDataBaseContent;
        // File content goes to a new temp folder for this test, and the setting is restored in
        // finally.
        ApplicationInformation.BasePathFileDataBaseContent = Files.createTempDirectory("zframe-files") + "/";
        // The stored file of record 1's scan control, read again after each save.
        Path file = Paths.get(ApplicationInformation.BasePathFileDataBaseContent + "FileDataBaseContent/f_doc/scan/1.Dat");
        try {
            // Form 206 saves through update, form 207 through updateWithManual. "Taken" is the name of record 2.
            for (String form : new String[]{"fdoc", "fdocm"}) {
                String page = "ZBPMS.bpm?ID=" + (form.equals("fdoc") ? 206 : 207) + "&KeyID=1";
                // A save that is accepted: the text posted for the scan control becomes the file's
                // content.
                postBack(client, EngineHarness.get(client, page).body(), form + "name1", form + " kept", form + "scan1", form + " v1", form + "CmdSave.x", "4", form + "CmdSave.y", "4");
                assertEquals(form + " v1", Files.readString(file));
                // Taking record 2's name gets this save rejected, and the file must still hold v1
                // afterwards.
                postBack(client, EngineHarness.get(client, page).body(), form + "name1", "Taken", form + "scan1", form + " v2", form + "CmdSave.x", "4", form + "CmdSave.y", "4");
                assertEquals(form + " v1", Files.readString(file));
            }
        } finally {
            ApplicationInformation.BasePathFileDataBaseContent = base;
        }
    }
}
