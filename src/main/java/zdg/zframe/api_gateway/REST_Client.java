package zdg.zframe.api_gateway;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.StringJoiner;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.json.JSONObject;

import zdg.zframe.Dictionary;

/**
 * Outbound REST call of the REST-prefixed queries: returns the raw response body, or null when
 * the call fails. The HTTP work is done by RestCaller_HttpClient.
 */
public class REST_Client {

    private final RestCaller_HttpClient RestCl = new RestCaller_HttpClient();

    // Every method other than GET sends the parameters as a flat JSON object of strings, under
    // its own name: POST, PUT, DELETE and so on.
    public byte[] callRestApiPost(String Url, ArrayList<Dictionary> Params, String Method) {
        JSONObject Body = new JSONObject();
        if (Params != null) {
            for (Dictionary P : Params) {
                Body.put(P.Name, P.Value);
            }
        }
        if (!Method.equals("POST")) {
            EntityEnclosingMethod Call = new EntityEnclosingMethod(Url) {
                @Override
                public String getName() {
                    return Method;
                }
            };
            try {
                Call.setRequestEntity(new StringRequestEntity(Body.toString(), "application/json", "UTF-8"));
                new HttpClient().executeMethod(Call);
                return Call.getResponseBody();
            } catch (Exception e) {
                return null;
            } finally {
                Call.releaseConnection();
            }
        }
        try {
            return RestCl.callPost(Url, Body.toString()).getRawBody();
        } catch (Exception e) {
            return null;
        }
    }

    // GET sends the parameters as a URL-encoded query string.
    public byte[] callRestApiGet(String Url, ArrayList<Dictionary> Params) {
        StringJoiner Query = new StringJoiner("&", "?", "");
        if (Params != null) {
            for (Dictionary P : Params) {
                Query.add(URLEncoder.encode(P.Name, StandardCharsets.UTF_8) + "=" + URLEncoder.encode(String.valueOf(P.Value), StandardCharsets.UTF_8));
            }
        }
        try {
            return RestCl.callGet(Url + Query).getRawBody();
        } catch (Exception e) {
            return null;
        }
    }
}
