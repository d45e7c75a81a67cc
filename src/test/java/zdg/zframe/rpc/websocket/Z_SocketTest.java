/*
 * Sends function calls over the zfservice websocket and reads the text replies. The first call
 * runs a list function. The second shows that a call whose parameters don't pass its checks is
 * answered with an S 400 reply.
 */
package zdg.zframe.rpc.websocket;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.websocket.ClientEndpoint;
import javax.websocket.ContainerProvider;
import javax.websocket.OnMessage;
import javax.websocket.Session;

import org.junit.jupiter.api.Test;

import zdg.zframe.diagnostic.EngineHarness;

class Z_SocketTest {

    /**
     * The container calls onMessage for each text message, and the queue passes each reply to the
     * test thread in arrival order.
     */
    @ClientEndpoint
    public static class Client {
        final LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<>();

        @OnMessage
        public void onMessage(String message) {
            replies.add(message);
        }
    }

    @Test
    void messageCallsTheFunctionAndChecksItsParameters() throws Exception {
        Client client = new Client();
        URI uri = URI.create(EngineHarness.start().replace("http://", "ws://") + "zfservice");
        try (Session session = ContainerProvider.getWebSocketContainer().connectToServer(client, uri)) {
            // Each message is a function path, a newline, then its parameters, which here are an
            // empty object.
            session.getBasicRemote().sendText("/crm/customers.zjs\n{}");
            String reply = client.replies.poll(10, TimeUnit.SECONDS);
            assertTrue(reply != null && reply.contains("Ava") && reply.contains("Bob"), reply);
            session.getBasicRemote().sendText("/crm/customer.zjs\n{}");
            reply = client.replies.poll(10, TimeUnit.SECONDS);
            // The same empty parameters are accepted by the list function, but the single-customer
            // function must refuse them.
            assertTrue(reply != null && reply.startsWith("S 400"), reply);
        }
    }
}
