/*
 * Drives the zffile.zff file manager with a dir listing and a multipart upload. Each test moves
 * ApplicationBaseAddressOnServer two folders below the real base, so the file manager works on the
 * real base folder, and restores the setting in finally.
 */
package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.diagnostic.EngineHarness;

class FileManagerTest {

    @Test
    void dirListsTheFolder() throws Exception {
        EngineHarness.start();
        String base = ApplicationInformation.ApplicationBaseAddressOnServer;
        try {
            // The file manager is rooted two folders above the web root, as in <server>/webapps/<app>/.
            ApplicationInformation.ApplicationBaseAddressOnServer = base + "/webapps/zframe/";
            HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "zffile.zff?command=dir");
            assertEquals(200, r.statusCode(), r.body());
            // The listing is text: a header of column names joined by @ZFCOLUMN@, then one record
            // per entry after each @ZFRECORD@, and zf.configdata must be one of the entries.
            assertTrue(r.body().startsWith("FileName@ZFCOLUMN@FileSize") && r.body().contains("@ZFRECORD@zf.configdata@ZFCOLUMN@"), r.body());
        } finally {
            ApplicationInformation.ApplicationBaseAddressOnServer = base;
        }
    }

    @Test
    void uploadKeepsTheSubmittedFileName() throws Exception {
        EngineHarness.start();
        String base = ApplicationInformation.ApplicationBaseAddressOnServer;
        // Created under the real base, which is where p1=up resolves once the address is moved two
        // folders down.
        Path folder = Files.createDirectories(Path.of(base, "up"));
        try {
            ApplicationInformation.ApplicationBaseAddressOnServer = base + "/webapps/zframe/";
            // A single part named file, closed by the --zfb-- terminator; its boundary matches the
            // one in the Content-Type header.
            String part = "--zfb\r\nContent-Disposition: form-data; name=\"file\"; filename=\"one.txt\"\r\n\r\nhello\r\n--zfb--\r\n";
            HttpResponse<String> r = EngineHarness.send(EngineHarness.client(), "POST", "zffile.zff?command=upload&p1=up", part, "Content-Type", "multipart/form-data; boundary=zfb");
            // The file must exist under its submitted name; the body is shown only when it does
            // not.
            assertTrue(Files.exists(folder.resolve("one.txt")), r.body());
        } finally {
            ApplicationInformation.ApplicationBaseAddressOnServer = base;
        }
    }
}
