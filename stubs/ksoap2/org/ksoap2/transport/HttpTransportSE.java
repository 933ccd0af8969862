// Stand-in for ksoap2's HttpTransportSE (ksoap2 is served by no registry here): POSTs the
// envelope to the service URL over java.net.HttpURLConnection and hands the reply to the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
    private static final Logger LOG = Logger.getLogger("org.ksoap2");

    /** Log each request and reply (java.util.logging, level FINE). */
    public boolean debug;
    private final Proxy proxy;
    private final String url;
    private final int timeout;
    private String xmlVersionTag = "";

    public HttpTransportSE(Proxy proxy, String url, int timeout) {
        this.proxy = proxy == null ? Proxy.NO_PROXY : proxy;
        this.url = url;
        this.timeout = timeout;
    }

    /** Text written before the envelope. */
    public void setXmlVersionTag(String tag) {
        xmlVersionTag = tag == null ? "" : tag;
    }

    /**
     * Sends the envelope's request and reads the reply into it. A SOAP Fault, an HTTP error or a
     * network failure (including the connect and read timeout) throws.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        String request = xmlVersionTag + envelope.write();
        byte[] body = request.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                in.close();
            }
            if (debug) {
                LOG.fine(soapAction + " -> " + request + "\n<- HTTP " + code + " " + reply.toString("UTF-8"));
            }
            try {
                envelope.parse(reply.toByteArray());
            } catch (IOException e) {
                throw code >= 400 ? new IOException("HTTP " + code + " from " + url + ": " + e.getMessage(), e) : e;
            }
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
        } finally {
            connection.disconnect();
        }
    }
}
