/*
 * Checks that a grid kept in the session by grid action 8 downloads as an .xlsx workbook, and that
 * a grid which refuses the caller leaves nothing to download. keepAndDownload uses one new client
 * for both requests, so the post and the download share a session that no other test uses.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class EXCELTest {

    // Posts the grid action in a new session, then downloads that session's workbook.
    static HttpResponse<byte[]> keepAndDownload(String gridAction) throws Exception {
        HttpClient client = EngineHarness.client();
        // The post's own answer is ignored; only what it keeps in the session matters.
        EngineHarness.send(client, "POST", "gcontroller.gcl", gridAction, "Content-Type", "application/json");
        // The download goes through the same client, so it happens in the session the post used,
        // and is read as bytes because the workbook is binary.
        return client.send(HttpRequest.newBuilder(URI.create(EngineHarness.start() + "EXCEL.xlsx")).build(),
                HttpResponse.BodyHandlers.ofByteArray());
    }

    @Test
    void gridKeptByActionEightComesBackAsAWorkbook() throws Exception {
        HttpResponse<byte[]> r = keepAndDownload("{\"zfmgridp_sysgridid\":\"300\",\"zfmgridp_pageSize\":\"20\",\"zfmgridp_actionid\":\"8\"}");
        assertEquals(200, r.statusCode());
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(r.body()))) {
            Sheet sheet = book.getSheetAt(0);
            List<String> names = new ArrayList<>();
            // Row 0 holds the headers, so reading starts at 1; getLastRowNum is inclusive.
            for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                names.add(sheet.getRow(i).getCell(0).getStringCellValue());
            }
            // The first column (the id) is left out; the rows come in id order.
            assertEquals(List.of("Mango", "Apple", "Kiwi", "Banana", "Lemon", "Cherry", "Orange", "Date", "Papaya", "Fig", "Grape", "Lime"), names);
        }
    }

    @Test
    void gridThatRefusesTheUserKeepsNothingForTheWorkbook() throws Exception {
        // Grid 302 refuses a guest (see GridControllerTest), so action 8 keeps nothing for this
        // session.
        HttpResponse<byte[]> r = keepAndDownload("{\"zfmgridp_sysgridid\":\"302\",\"zfmgridp_actionid\":\"8\"}");
        // Nothing was kept for the session, so no workbook comes back.
        assertNotEquals(200, r.statusCode());
    }
}
