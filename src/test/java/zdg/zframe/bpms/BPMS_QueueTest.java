/*
 * Runs a workflow call through the engine while a loopback ServerSocket plays the queue server,
 * then reads the framed message the engine writes and checks it field by field. Three static
 * ApplicationInformation settings are pointed at that socket and restored in finally, so a failing
 * assertion cannot leave later tests aimed at a closed port. The HTTP call runs on another thread,
 * which leaves the main thread free to accept and answer the connection while the request is in
 * flight. After the socket closes, the direct send must answer false and the same call must still
 * answer normally.
 */
package zdg.zframe.bpms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.diagnostic.EngineHarness;

class BPMS_QueueTest {

    @Test
    void workflowEventReachesTheQueueServerAndFailsSoftWithoutIt() throws Exception {
        // The engine is started before the three settings are saved, so the values restored in
        // finally are the ones in place after startup.
        EngineHarness.start();
        int enable = ApplicationInformation.EnableBPMS;
        String ip = ApplicationInformation.BPMS_Server_IP;
        int port = ApplicationInformation.BPMS_Server_Port;
        HttpClient client = EngineHarness.client();
        // Port 0 lets the system pick a free port, a backlog of 1 is enough for the single
        // connection, and binding to loopback keeps the socket on this host.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ApplicationInformation.EnableBPMS = 1;
            ApplicationInformation.BPMS_Server_IP = "127.0.0.1";
            ApplicationInformation.BPMS_Server_Port = server.getLocalPort();
            // Caps accept() at twenty seconds, so an engine that never connects fails the test
            // with a SocketTimeoutException instead of hanging it.
            server.setSoTimeout(20000);
            // The call of a function used in a workflow: ZJS answers, then queues the event.
            CompletableFuture<HttpResponse<String>> call = CompletableFuture.supplyAsync(() -> {
                try {
                    // %20, %22 and %5C decode to a space, a double quote and a backslash, so the
                    // note reaches the engine as: say "hi" at C:\x.
                    return EngineHarness.get(client, "start/workflow.zjs?note=say%20%22hi%22%20at%20C:%5Cx");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            try (Socket s = server.accept()) {
                // The frame is read in the order it is written: a UTF type tag, a UUID, two UTF
                // fields whose content is not checked, an int that must be 1, then a
                // length-prefixed body.
                DataInputStream in = new DataInputStream(s.getInputStream());
                assertEquals("Q_BPMS_MESSAGE", in.readUTF());
                // Throws IllegalArgumentException, and so fails the test, if the second field is
                // not a UUID.
                UUID.fromString(in.readUTF());
                in.readUTF();
                in.readUTF();
                assertEquals(1, in.readInt());
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                String text = new String(body, "UTF-8");
                assertTrue(text.startsWith("type:2;id:601;rec_id:0;event:0;userid:0;msg:START"), text);
                // 9 is the length of "msg:START", so the substring is the Base64 text after it;
                // decoded, it is the JSON built from the request.
                String json = new String(Base64.getDecoder().decode(text.substring(text.indexOf("msg:START") + 9)), "UTF-8");
                // The note must come back with its quote and backslash intact after both the JSON
                // and the Base64 step.
                assertEquals("say \"hi\" at C:\\x", new JSONObject(json).getJSONArray("data").getJSONObject(0).getString("note"), json);
                // One byte written back completes the exchange before the main thread waits on the
                // HTTP result.
                s.getOutputStream().write(1);
            }
            assertEquals("[{\"MSG\":\"start done\"}]", call.get().body());
            // Closed here so that the port refuses connections for the checks below; the second
            // close by try-with-resources does nothing.
            server.close();
            // Nothing listens now: the send answers false and the engine goes on.
            assertFalse(BPMS_Queue.addToBPMS_Queue_With_Check_Error(BPMS_Queue.MessageType.Form, 601, "{}", 0, 0, 1));
            assertEquals("[{\"MSG\":\"start done\"}]", EngineHarness.get(client, "start/workflow.zjs").body());
        } finally {
            ApplicationInformation.EnableBPMS = enable;
            ApplicationInformation.BPMS_Server_IP = ip;
            ApplicationInformation.BPMS_Server_Port = port;
        }
    }
}
