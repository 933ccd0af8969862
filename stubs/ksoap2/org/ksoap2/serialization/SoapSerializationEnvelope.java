// Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry here): writes
// the SOAP 1.1 envelope around the request's SoapObject and reads the result out of the reply.
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class SoapSerializationEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Properties go in the method's own (default) namespace, as .NET services expect. */
    public boolean dotNet;
    /** Leave out the xsi:type of each property. */
    public boolean implicitTypes;
    // Adornments (ids, root markers) belong to multi-reference object graphs; the flat string
    // requests written here have none, so the flag is kept but changes nothing.
    boolean addAdornments = true;
    SoapObject bodyOut;
    Object response;

    /** Only SOAP 1.1 (version 110) is spoken. */
    public SoapSerializationEnvelope(int version) {
        if (version != 110) {
            throw new IllegalArgumentException("Only SOAP 1.1 (110) is supported, not " + version);
        }
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the reply's response element as a SoapPrimitive, or null. */
    public Object getResponse() {
        return response;
    }

    /** The request envelope as XML text. */
    public String write() {
        StringBuilder sb = new StringBuilder("<soap:Envelope xmlns:soap=\"" + ENV + "\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
        String methodTag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        sb.append('<').append(methodTag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\">");
        for (PropertyInfo p : bodyOut.properties) {
            sb.append('<').append(p.name);
            if (dotNet && p.namespace != null && !p.namespace.equals(bodyOut.namespace)) {
                sb.append(" xmlns=\"").append(escape(p.namespace)).append('"');
            }
            if (p.value == null) {
                sb.append(" xsi:nil=\"true\" />");
                continue;
            }
            if (!implicitTypes) {
                String type = p.type instanceof Class ? ((Class<?>) p.type).getSimpleName() : "String";
                sb.append(" xsi:type=\"xsd:").append(type.toLowerCase()).append('"');
            }
            sb.append('>').append(escape(String.valueOf(p.value))).append("</").append(p.name).append('>');
        }
        return sb.append("</").append(methodTag).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads a reply envelope; a SOAP Fault throws with its code and text. */
    public void parse(byte[] reply) throws IOException {
        response = null;
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Element envelope = builder.parse(new ByteArrayInputStream(reply)).getDocumentElement();
            body = child(envelope, "Body");
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
        }
        Element first = child(body, null);
        if (first == null) {
            throw new IOException("SOAP reply without a body");
        }
        if ("Fault".equals(first.getLocalName()) && ENV.equals(first.getNamespaceURI())) {
            throw new IOException("SOAP Fault " + text(child(first, "faultcode")) + ": " + text(child(first, "faultstring")));
        }
        Element result = child(first, null);
        if (result != null) {
            response = new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
        }
    }

    /** The first child element with that local name (any name when null). */
    private static Element child(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? "" : e.getTextContent();
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
