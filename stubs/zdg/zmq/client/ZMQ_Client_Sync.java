package zdg.zmq.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the vendor's synchronous BPMS queue client, which is not served by any registry.
 * It is written from its one caller (BPMS_Queue) and does a client's work over plain TCP: one
 * connection per message, which carries the queue name, message id, user, password and mode as
 * length-prefixed UTF-8 strings and an int, then the body with its length; the other end answers
 * one byte, 1 when it took the message. The BPMS engine itself is not part of this stand-in.
 */
public class ZMQ_Client_Sync {

    private final String host;
    private final int port;

    public ZMQ_Client_Sync(String host, int port) {
        this.host = host;
        this.port = port;
    }

    // True only when the other end answered that it took the message; false when it refused or
    // could not be reached.
    public boolean SendMessageonly(String queueName, String messageId, String user, String password, int mode, byte[] body) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5000);
            socket.setSoTimeout(10000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF(queueName);
            out.writeUTF(messageId);
            out.writeUTF(user);
            out.writeUTF(password);
            out.writeInt(mode);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
            return new DataInputStream(socket.getInputStream()).read() == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
