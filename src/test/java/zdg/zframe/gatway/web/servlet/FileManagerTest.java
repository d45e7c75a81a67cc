package zdg.zframe.gatway.web.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.diagnostic.EngineHarness;

class FileManagerTest {

    @Test
    void dirListsTheFolder() throws Exception {
        // start runs first because it sets the base address saved next.
        EngineHarness.start();
        String base = ApplicationInformation.ApplicationBaseAddressOnServer;
        try {
            // The file manager is rooted two folders above the web root, as in <server>/webapps/<app>/.
            ApplicationInformation.ApplicationBaseAddressOnServer = base + "/webapps/zframe/";
            HttpResponse<String> r = EngineHarness.get(EngineHarness.client(), "zffile.zff?command=dir");
            assertEquals(200, r.statusCode(), r.body());
            // The answer is a header, then records split by @ZFRECORD@ and columns by @ZFCOLUMN@;
            // zf.configdata is the settings file written into the web root at start.
            assertTrue(r.body().startsWith("FileName@ZFCOLUMN@FileSize") && r.body().contains("@ZFRECORD@zf.configdata@ZFCOLUMN@"), r.body());
        } finally {
            ApplicationInformation.ApplicationBaseAddressOnServer = base;
        }
    }
}
