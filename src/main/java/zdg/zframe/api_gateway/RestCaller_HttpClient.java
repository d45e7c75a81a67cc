/*
 * Sends GET, raw-body POST and form POST requests through one Apache Commons HttpClient instance
 * and wraps each reply in restHttpResponse. When ChannelContext is set, each request first copies
 * the cookie headers of the incoming servlet request, and the POST calls then apply caller headers
 * on top. Each call reads the whole body as bytes, keeps a UTF-8 decoded copy, collects the
 * response headers and releases the connection in finally. Any failure during execution is
 * rethrown as restCallException. ChannelContext must be assigned before a call for cookie
 * forwarding to happen.
 */
package zdg.zframe.api_gateway;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

import zdg.zframe.context.ZContext;

/**
 * 对外部应用进行rest调用的操作类
 */
public class RestCaller_HttpClient {
    /**
     * Created once by a constructor and shared by every call on this instance; the timeout
     * constructor gives it a multi-threaded connection manager.
     */
    private HttpClient httpClient;
    /**
     * Null unless assigned from outside; when set, its servlet request supplies the cookie headers
     * that fillHeaderGet and fillHeaderPost forward.
     */
    public  ZContext ChannelContext=null;

    public RestCaller_HttpClient() {
        httpClient = new HttpClient();
    }
    //带连接超时的客户端，超时不大于0时使用默认客户端
    public RestCaller_HttpClient (long timeoutInMill){

        // Zero or a negative value keeps library defaults, the same as the no-argument
        // constructor.
        if (timeoutInMill > 0) {
            httpClient = new HttpClient(new MultiThreadedHttpConnectionManager());
            // This long value limits the wait for a pooled connection, while the connect and read
            // timeouts below need an int, so the value is clamped: 5000 stays 5000, but 3000000000
            // becomes 2147483647.
            httpClient.getParams().setConnectionManagerTimeout(timeoutInMill);
            int socketTimeout = (int) Math.min(timeoutInMill, Integer.MAX_VALUE);
            // The same clamped value serves as both the TCP connect timeout and the socket read
            // timeout.
            httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(socketTimeout);
            httpClient.getHttpConnectionManager().getParams().setSoTimeout(socketTimeout);
        } else {
            httpClient = new HttpClient();
        }

    }
    // 执行get调用
    public restHttpResponse callGet(String url) throws restCallException {
        GetMethod method = new GetMethod(url);
        // Headers have to be set before executeMethod for them to be sent.
        fillHeaderGet(method);
        try {
            int code = httpClient.executeMethod(method);
            // The whole body is buffered before releaseConnection runs in finally, so both the
            // text and the raw bytes stay usable after the connection is returned.
            byte[] bodybyte = method.getResponseBody();
            // The text is decoded as UTF-8 whatever charset the server declares; getRawBody keeps
            // the undecoded bytes for other charsets.
            String body = new String(bodybyte, StandardCharsets.UTF_8);

            Header[] responseHeaders = method.getResponseHeaders();
            // Insertion order follows the server's order; a repeated header name, such as two
            // Set-Cookie lines, keeps only the last value.
            Map<String, String> resHeaders = new LinkedHashMap<>();
            for (Header header : responseHeaders) {
                resHeaders.put(header.getName(), header.getValue());
            }
            return new restHttpResponse(code, body, resHeaders,bodybyte);
        } catch (Exception e) {
            throw new restCallException(e);
        } finally {
            // Runs on success and on failure alike, so the connection goes back to the manager.
            method.releaseConnection();
        }
    }

    // 执行post调用
    public restHttpResponse callPost(String url, String data) throws restCallException {
        // Defaults are no extra headers, a JSON content type and UTF-8 body encoding, all passed
        // on to the five-argument overload.
        return callPost(url, data, Collections.emptyMap(), "application/json", StandardCharsets.UTF_8);
    }

    public restHttpResponse callPost(String url, String data, Map<String, String> headers) throws restCallException {
        return callPost(url, data, headers, "application/json", StandardCharsets.UTF_8);
    }

    public restHttpResponse callPost(String url, String data, Map<String, String> headers, String contentType) throws restCallException {
        return callPost(url, data, headers, contentType, StandardCharsets.UTF_8);
    }

    public restHttpResponse callPost(String url, String data, Map<String, String> headers, String contentType, Charset charset) throws restCallException {
        PostMethod method = new PostMethod(url);
        // Forwarded cookies go first, so a caller header with the same name replaces the forwarded
        // value when setRequestHeader is applied next.
        fillHeaderPost(method);
        // add header
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                method.setRequestHeader(entry.getKey(), entry.getValue());
            }
        }

        StringRequestEntity requestEntity;
        try {
            // The body text is encoded with the given charset; an unsupported charset name fails
            // here, before any request is sent.
            requestEntity = new StringRequestEntity(data, contentType, charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new restCallException(e);
        }
        method.setRequestEntity(requestEntity);
        try {
            int code = httpClient.executeMethod(method);
            byte[] bodybyte = method.getResponseBody();
            // As in callGet, the reply is decoded as UTF-8 even when the request used another
            // charset.
            String body = new String(bodybyte, StandardCharsets.UTF_8);

            Header[] responseHeaders = method.getResponseHeaders();
            Map<String, String> resHeaders = new LinkedHashMap<>();
            for (Header header : responseHeaders) {
                resHeaders.put(header.getName(), header.getValue());
            }
            return new restHttpResponse(code, body, resHeaders,bodybyte);
        } catch (Exception e) {
            throw new restCallException(e);
        } finally {
            method.releaseConnection();
        }
    }
    //以表单方式执行post调用
    public restHttpResponse callPostForm(String url, Map<String, String> formData, Map<String, String> headers) throws restCallException {
        // Header order is the same as in callPost: forwarded cookies first, then caller headers
        // that can override them.
        PostMethod method = new PostMethod(url);
        fillHeaderPost(method);
        // add header
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                method.setRequestHeader(entry.getKey(), entry.getValue());
            }
        }
        List<NameValuePair> nameList = new ArrayList<>();
        // Each map entry becomes one form field; headers may be null here, but formData may not.
        for (String dataKey : formData.keySet()) {
            String dataValue = formData.get(dataKey);
            NameValuePair item = new NameValuePair(dataKey,dataValue);
            nameList.add(item);
        }
        // Name/value pairs make the request an application/x-www-form-urlencoded form body.
        method.setRequestBody(nameList.toArray(new NameValuePair[nameList.size()]));

        try {
            int code = httpClient.executeMethod(method);
            byte[] bodybyte = method.getResponseBody();
            String body = new String(bodybyte, StandardCharsets.UTF_8);

            Header[] responseHeaders = method.getResponseHeaders();
            Map<String, String> resHeaders = new LinkedHashMap<>();
            for (Header header : responseHeaders) {
                resHeaders.put(header.getName(), header.getValue());
            }
            return new restHttpResponse(code, body, resHeaders,bodybyte);
        } catch (Exception e) {
            throw new restCallException(e);
        } finally {
            method.releaseConnection();
        }
    }

    //头信息-get
    void fillHeaderGet(GetMethod method){
        // 存在渠道上下文时，转发原请求中的cookie头
        if (  ChannelContext!= null){

            // Each incoming header goes into a map keyed by its name, holding the first value the
            // servlet returns for that name.
            HttpServletRequest httpRequest = this.ChannelContext.m_HttpServletRequest;
            Map<String, String> headers = Collections.list(httpRequest.getHeaderNames()).stream()
                    .collect(Collectors.toMap(h -> h, httpRequest::getHeader));
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // The match is a lower-cased substring test, so Cookie and any other name
                    // containing cookie, such as Set-Cookie, are copied.
                    if (entry.getKey().toLowerCase().contains("cookie")) {
                        method.setRequestHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }
    //头信息-Post
    void fillHeaderPost(PostMethod postobj){
        // 存在渠道上下文时，转发原请求中的cookie头
        if (  ChannelContext!= null){

            // Same logic as fillHeaderGet, applied to a POST method.
            HttpServletRequest httpRequest = this.ChannelContext.m_HttpServletRequest;
            Map<String, String> headers = Collections.list(httpRequest.getHeaderNames()).stream()
                    .collect(Collectors.toMap(h -> h, httpRequest::getHeader));
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey().toLowerCase().contains("cookie")) {
                        postobj.setRequestHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }


    /**
     * Result of one call: HTTP status code, UTF-8 decoded body, the raw bytes it was decoded from,
     * and the response headers; setters let callers replace any part.
     */
    public static class restHttpResponse {
        private int code;

        private String body;
        //原始二进制值
        private  byte[] Rawbody;

        private Map<String, String> resHeaders;

        /**
         * The header map and byte array are stored as passed, not copied.
         */
        restHttpResponse(int code, String body, Map<String, String> resHeaders,byte[] m_RawBody) {
            this.code = code;
            this.body = body;
            this.resHeaders = resHeaders;
            this.Rawbody = m_RawBody;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
        //原始二进制值
        public byte[] getRawBody() {
            return Rawbody;
        }
        public void setRawBody(byte[] data) {
            this.Rawbody=data;
        }

        public Map<String, String> getResHeaders() {
            return resHeaders;
        }

        public void setResHeaders(Map<String, String> resHeaders) {
            this.resHeaders = resHeaders;
        }

        @Override
        public String toString() {
            // Raw bytes and headers are left out of the text form.
            return "RestHttpResponse{" +
                    "code=" + code +
                    ", body=" + body +
                    '}';
        }
    }

    public static class restCallException extends Exception {
        public restCallException(Exception e) {
            // The cause's message becomes this exception's message, and the cause is kept for its
            // stack trace.
            super(e.getMessage(), e);
        }
    }
}
