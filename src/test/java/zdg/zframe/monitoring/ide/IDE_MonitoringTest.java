/*
 * Checks that a websocket client that sends its key to the IDEMONITORING endpoint is then pushed
 * log lines. Lines arrive as binary frames and are decoded as UTF-8 into a queue. The test thread
 * waits on that queue for the first line.
 */
package zdg.zframe.monitoring.ide;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class IDE_MonitoringTest {

    @Test
    void clientWithTheKeyReceivesLogLines() throws Exception {
        // The handler runs on the container's thread, and this blocking queue hands each decoded
        // message over to the test thread.
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // Swapping the http: scheme for ws: keeps the host, port and path of the started engine,
        // and the endpoint name is appended directly to that base.
        URI uri = URI.create(EngineHarness.start().replace("http:", "ws:") + "IDEMONITORING");
        Session ws = ContainerProvider.getWebSocketContainer().connectToServer(new Endpoint() {
            @Override
            public void onOpen(Session session, EndpointConfig config) {
                // Only whole binary messages are handled, so a line sent as a text frame would
                // never reach the queue.
                session.addMessageHandler(new MessageHandler.Whole<ByteBuffer>() {
                    @Override
                    public void onMessage(ByteBuffer message) {
                        lines.add(StandardCharsets.UTF_8.decode(message).toString());
                    }
                });
            }
        }, ClientEndpointConfig.Builder.create().build(), uri);
        try {
            ws.getBasicRemote().sendText("a-key-400");
            // poll returns null if nothing arrives within ten seconds, so the test fails on
            // assertNotNull instead of hanging.
            String line = lines.poll(10, TimeUnit.SECONDS);
            assertNotNull(line);
            assertTrue(line.contains("@LOG@"), line);
        } finally {
            // The session is closed even when an assertion fails.
            ws.close();
        }
    }
}
