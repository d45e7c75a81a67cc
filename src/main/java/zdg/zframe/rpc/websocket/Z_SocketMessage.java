/*
 * Plain holder for one socket message: its header, content, request date, response text and
 * session.
 */
package zdg.zframe.rpc.websocket;

import java.time.LocalDate;

import javax.websocket.Session;

public class Z_SocketMessage {
 public long Message_ID=0;
 public String Header="";
 public String Contenet="";
 public LocalDate RequestTime=null;
 public String Response="";
 public Session Session=null;
}
