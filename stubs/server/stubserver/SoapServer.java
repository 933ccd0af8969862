// Stand-in for the app's own SOAP server (an ASMX service, namespace http://tempuri.org/, reached at
// SOAPConst.URL), which can't be had. It answers the SOAP 1.1 methods the app calls with one string
// result each, computed from its in-memory data, which is seeded at start from stubs/server/seed.json
// (or the file named by the system property stub.seed). OTPs, sent by SMS in life, are printed.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Each HTTP request on any path is read as a SOAP envelope: the first element in Body names the
 * method, and its child elements become a map from local name to trimmed text. That map is stored
 * in the shared field p while holding the object's lock, so that call and its helpers (p,
 * customer, order) read the current request's parameters; each method answers from or changes the
 * JSON tree db and the custid-keyed OTP map. The result string is escaped into a
 * nameResponse/nameResult pair with status 200. An unknown method gives a soap:Client fault and
 * any exception a soap:Server fault, both with status 500.
 */
public final class SoapServer {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String NS = "http://tempuri.org/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd-yyyy");

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private Map<String, String> p;

    /** Starts on 127.0.0.1 at that port (0: a free one) with a fresh copy of the seed data. */
    public static SoapServer start(int port) throws IOException {
        try (Reader seed = Files.newBufferedReader(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")))) {
            return new SoapServer(port, JsonParser.parseReader(seed).getAsJsonObject());
        }
    }

    /** Command line: [port], default 8099. Runs until stopped. */
    public static void main(String[] args) throws Exception {
        SoapServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("SOAP server stand-in at " + server.url() + " (run the app with -Dsoap.url=" + server.url() + ")");
        Thread.currentThread().join();
    }

    private SoapServer(int port, JsonObject db) throws IOException {
        this.db = db;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The service URL to hand to the app as soap.url. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/webservice.asmx";
    }

    public void stop() {
        http.stop(0);
    }

    /** The OTP last sent by SMS to this mobile (the phone's inbox), or null. */
    public synchronized String sentOtp(String mobile) {
        JsonObject c = find("customers", "mobileno", mobile);
        return c == null ? null : otps.get(s(c, "custid"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 500;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Element method = child(child(builder.parse(exchange.getRequestBody()).getDocumentElement(), "Body"), null);
            String name = method.getLocalName();
            Map<String, String> params = new HashMap<>();
            for (Element e = child(method, null); e != null; e = next(e)) {
                params.put(e.getLocalName(), e.getTextContent().trim());
            }
            String result;
            synchronized (this) {
                p = params;
                result = call(name);
            }
            if (result == null) {
                body = fault("soap:Client", "Unknown method " + name);
            } else {
                code = 200;
                body = "<" + name + "Response xmlns=\"" + NS + "\"><" + name + "Result>" + escape(result) + "</" + name
                        + "Result></" + name + "Response>";
            }
        } catch (Exception e) {
            body = fault("soap:Server", String.valueOf(e));
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply text of method m for the request parameters p, or null for an unknown method. */
    private String call(String m) {
        JsonObject c = customer();
        JsonObject o = order(c);
        JsonArray out = new JsonArray();
        switch (m) {
            case "Verify_City":
                for (JsonElement city : db.getAsJsonArray("servedCities")) {
                    if (city.getAsString().equalsIgnoreCase(p("city"))) {
                        return "1";
                    }
                }
                return "0";
            case "Customer_Registration": {
                JsonObject r = new JsonObject();
                if (p("mobile").isEmpty() || p("emailid").isEmpty() || p("password").isEmpty()) {
                    r.addProperty("status", 0);
                    r.addProperty("remark", "Mobile number, email id and password are required");
                } else if (login(p("mobile")) != null || login(p("emailid")) != null) {
                    r.addProperty("status", 0);
                    r.addProperty("remark", "Mobile number or email id is already registered");
                } else {
                    JsonObject n = new JsonObject();
                    n.addProperty("custid", nextId("customers", "custid"));
                    n.addProperty("mobileno", p("mobile"));
                    n.addProperty("emailid", p("emailid"));
                    n.addProperty("password", p("password"));
                    n.addProperty("regdate1", LocalDate.now().format(DAY));
                    n.addProperty("mystatus", "Active");
                    n.addProperty("MobileVerified", "False");
                    db.getAsJsonArray("customers").add(n);
                    otp(n);
                    r.addProperty("status", 1);
                    r.addProperty("remark", "Registered. OTP sent to " + p("mobile"));
                }
                return r.toString();
            }
            case "Resend_OTP":
            case "forgot_password_mobileno":
                c = login(p("mobileno"));
                if (c == null) {
                    return "0";
                }
                otp(c);
                return "1";
            case "Verify_MobileNo":
                c = login(p("mobileno"));
                if (c == null || !p("mobileotp").equals(otps.get(s(c, "custid")))) {
                    return "0";
                }
                otps.remove(s(c, "custid"));
                c.addProperty("MobileVerified", "True");
                return user(c);
            case "Customer_Authentication":
                c = login(p("emailid"));
                if (c == null || !s(c, "password").equals(p("password"))) {
                    return "Invalid Userid Or Password";
                }
                if (!"True".equals(s(c, "MobileVerified"))) {
                    otp(c);
                }
                return user(c);
            case "Change_Customer_Password":
                c = login(p("mobileno"));
                if (c == null || !p("mobileotp").equals(otps.get(s(c, "custid"))) || p("newpassword").isEmpty()
                        || !p("newpassword").equals(p("confirmpass"))) {
                    return "0";
                }
                otps.remove(s(c, "custid"));
                c.addProperty("password", p("newpassword"));
                return "1";
            case "CategoryList":
                for (JsonElement e : db.getAsJsonArray("categories")) {
                    JsonObject cat = e.getAsJsonObject(), row = new JsonObject();
                    JsonArray subs = new JsonArray();
                    for (JsonElement se : cat.getAsJsonArray("subs")) {
                        JsonObject sub = new JsonObject();
                        sub.addProperty("catname", s(se.getAsJsonObject(), "catname"));
                        sub.addProperty("rootid", s(se.getAsJsonObject(), "id"));
                        sub.addProperty("parentid", s(cat, "id"));
                        sub.addProperty("imageurl", s(se.getAsJsonObject(), "imageurl"));
                        subs.add(sub);
                    }
                    row.addProperty("catname", s(cat, "catname"));
                    row.addProperty("imageurl", s(cat, "imageurl"));
                    row.add("SubCategory", subs);
                    out.add(row);
                }
                return out.size() == 0 ? "0" : out.toString();
            case "ViewCatProductByMainCatId":
            case "ViewCatProduct":
                for (JsonElement e : db.getAsJsonArray("products")) {
                    String sub = s(e.getAsJsonObject(), "sub");
                    if ((m.equals("ViewCatProduct") ? sub : mainOf(sub)).equals(p("catid"))) {
                        out.add(row(e.getAsJsonObject()));
                    }
                }
                return out.size() == 0 ? "0" : out.toString();
            case "ViewProduct": {
                JsonObject prd = find("products", "PrdId", p("prdid"));
                if (prd == null) {
                    return "0";
                }
                JsonObject row = row(prd);
                row.add("ProductVariant", prd.get("variants"));
                out.add(row);
                return out.toString();
            }
            case "Letest_Product":
                for (JsonElement e : db.getAsJsonArray("products")) {
                    if (e.getAsJsonObject().get("deal").getAsBoolean()) {
                        out.add(row(e.getAsJsonObject()));
                    }
                }
                return out.toString();
            case "Letest_Category_Product_List": {
                JsonArray products = db.getAsJsonArray("products");
                for (JsonElement e : db.getAsJsonArray("categories")) {
                    JsonArray newest = new JsonArray();
                    for (int i = products.size() - 1; i >= 0 && newest.size() < 4; i--) {
                        if (mainOf(s(products.get(i).getAsJsonObject(), "sub")).equals(s(e.getAsJsonObject(), "id"))) {
                            newest.add(row(products.get(i).getAsJsonObject()));
                        }
                    }
                    if (newest.size() > 0) {
                        JsonObject row = new JsonObject();
                        row.addProperty("catname", s(e.getAsJsonObject(), "catname"));
                        row.add("Product", newest);
                        out.add(row);
                    }
                }
                return out.toString();
            }
            case "fetch_banner":
                return db.getAsJsonArray("banners").toString();
            case "Search_Product":
                for (JsonElement e : db.getAsJsonArray("products")) {
                    if (s(e.getAsJsonObject(), "title").toLowerCase().contains(p("prefixText").toLowerCase())) {
                        out.add(row(e.getAsJsonObject()));
                    }
                }
                return out.toString();
            case "fetch_CountryList":
                return db.getAsJsonArray("countries").toString();
            case "fetch_StateList":
                return where("states", "couid", p("couid")).toString();
            case "fetch_CityList":
                return where("cities", "stateid", p("stateid")).toString();
            case "fetch_customer_address":
                return c == null ? "[]" : where("addresses", "custid", s(c, "custid")).toString();
            case "Insert_Update_Customer_Details": {
                if (c == null) {
                    return "0";
                }
                JsonObject a = new JsonObject();
                String tcdid = nextId("addresses", "tcdid");
                a.addProperty("tcdid", tcdid);
                a.addProperty("custid", s(c, "custid"));
                a.addProperty("address", p("contactadd"));
                for (String k : new String[]{"name", "city", "location", "pincode", "country", "state", "latitude", "longitude", "cityid"}) {
                    a.addProperty(k, p(k));
                }
                db.getAsJsonArray("addresses").add(a);
                return tcdid;
            }
            case "Check_Orderid":
                return find("orders", "orderid", p("orderid")) != null ? "1" : "0";
            case "Insert_Customer_Order": {
                JsonArray items;
                try {
                    items = JsonParser.parseString(p("orderdetail")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return "0";
                }
                if (c == null || p("orderid").isEmpty() || find("orders", "orderid", p("orderid")) != null || items.size() == 0) {
                    return "0";
                }
                for (JsonElement item : items) {
                    if (!item.isJsonObject() || find("products", "PrdId", s(item.getAsJsonObject(), "PrdId")) == null) {
                        return "0";
                    }
                }
                JsonObject n = new JsonObject();
                n.addProperty("orderid", p("orderid"));
                n.addProperty("custid", s(c, "custid"));
                n.addProperty("status", "Pending");
                n.addProperty("orderdate", LocalDate.now().format(DAY));
                for (String k : new String[]{"tcdid", "servicedate", "servicetime", "remark"}) {
                    n.addProperty(k, p(k));
                }
                n.add("items", items);
                db.getAsJsonArray("orders").add(n);
                return "1";
            }
            case "Confirm_Customer_Orders":
                return setStatus(o, "Pending", "Confirmed");
            case "order_history":
                for (int i = db.getAsJsonArray("orders").size() - 1; i >= 0; i--) {
                    JsonObject ord = db.getAsJsonArray("orders").get(i).getAsJsonObject(), row = new JsonObject();
                    if (c != null && s(ord, "custid").equals(s(c, "custid"))) {
                        JsonObject prd = firstProduct(ord);
                        row.addProperty("orderid", s(ord, "orderid"));
                        row.addProperty("title", s(prd, "title"));
                        row.addProperty("orderdate1", s(ord, "orderdate"));
                        row.addProperty("status1", s(ord, "status"));
                        row.addProperty("smlimageurl", s(prd, "smlimageurl"));
                        row.addProperty("price", total(ord));
                        out.add(row);
                    }
                }
                return out.size() == 0 ? "0" : out.toString();
            case "order_history_Dtl": {
                if (o == null) {
                    return "0";
                }
                JsonObject address = find("addresses", "tcdid", s(o, "tcdid")), row = new JsonObject(), line = new JsonObject();
                JsonArray details = new JsonArray(), addresses = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject(), prd = find("products", "PrdId", s(item, "PrdId")), d = new JsonObject();
                    d.addProperty("productname", s(prd, "title"));
                    d.addProperty("price", s(item, "price"));
                    d.addProperty("discount", s(item, "discount").isEmpty() ? "0" : s(item, "discount"));
                    d.addProperty("prdcode", s(prd, "prdcode"));
                    d.addProperty("smallurl", s(prd, "smlimageurl"));
                    d.addProperty("remark", "");
                    d.addProperty("productvariant", s(item, "productvariant"));
                    details.add(d);
                }
                line.addProperty("address", s(address, "address"));
                addresses.add(line);
                row.addProperty("orderid", s(o, "orderid"));
                row.addProperty("price", total(o));
                row.addProperty("orderdate1", s(o, "orderdate"));
                row.addProperty("servicetime1", (s(o, "servicedate") + " " + s(o, "servicetime")).trim());
                row.addProperty("completedate", s(o, "completedate"));
                row.addProperty("custname", s(address, "name"));
                row.addProperty("status1", s(o, "status"));
                row.add("OrderDetails", details);
                row.add("OrderAddress", addresses);
                row.add("OrderCancel", o.has("cancel") ? o.get("cancel") : new JsonArray());
                out.add(row);
                return out.toString();
            }
            case "Cancle_Customer_Orders_by_Customer": {
                if (o == null || s(o, "status").equals("Completed") || s(o, "status").equals("Cancelled")) {
                    return "0";
                }
                JsonObject cancel = new JsonObject();
                cancel.addProperty("mydate", LocalDate.now().format(DAY));
                cancel.addProperty("cancelbycustomer", "Cancelled by customer");
                cancel.addProperty("cancelbypartner", "");
                cancel.addProperty("remark", p("remark"));
                cancel.addProperty("cancelreason", p("cancelreason"));
                if (!o.has("cancel")) {
                    o.add("cancel", new JsonArray());
                }
                o.getAsJsonArray("cancel").add(cancel);
                return setStatus(o, s(o, "status"), "Cancelled");
            }
            case "Review_By_Customer":
                if (o == null || !s(o, "status").equals("Completed") || !p("ratingpt").matches("[1-5]")) {
                    return "0";
                }
                o.addProperty("review", p("review"));
                o.addProperty("ratingpt", p("ratingpt"));
                return "1";
            default:
                JsonObject pages = db.getAsJsonObject("pages");
                return pages.has(m) ? pages.get(m).getAsString() : null;
        }
    }

    private String p(String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private JsonObject find(String table, String key, String value) {
        JsonArray rows = where(table, key, value);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    private JsonArray where(String table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                rows.add(e);
            }
        }
        return rows;
    }

    private String nextId(String table, String key) {
        long max = 0;
        for (JsonElement e : db.getAsJsonArray(table)) {
            max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), key)));
        }
        return String.valueOf(max + 1);
    }

    /** The customer whose mobile number or email id this is. */
    private JsonObject login(String id) {
        for (JsonElement e : db.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!id.isEmpty() && (s(c, "mobileno").equals(id) || s(c, "emailid").equalsIgnoreCase(id))) {
                return c;
            }
        }
        return null;
    }

    /** The signed-in customer named by the request's custid and mobileno. */
    private JsonObject customer() {
        JsonObject c = find("customers", "custid", p("custid"));
        return c != null && s(c, "mobileno").equals(p("mobileno")) ? c : null;
    }

    /** The request's order, when it belongs to customer c. */
    private JsonObject order(JsonObject c) {
        JsonObject o = find("orders", "orderid", p("orderid"));
        return c != null && o != null && s(o, "custid").equals(s(c, "custid")) ? o : null;
    }

    private static String setStatus(JsonObject o, String from, String to) {
        if (o == null || !s(o, "status").equals(from)) {
            return "0";
        }
        o.addProperty("status", to);
        return "1";
    }

    private String otp(JsonObject c) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(s(c, "custid"), otp);
        System.out.println("OTP for " + s(c, "mobileno") + ": " + otp);
        return otp;
    }

    private static String user(JsonObject c) {
        JsonObject u = new JsonObject();
        for (String k : new String[]{"custid", "mobileno", "emailid", "regdate1", "mystatus", "MobileVerified"}) {
            u.addProperty(k, s(c, k));
        }
        return u.toString();
    }

    /** The main category id of a subcategory id. */
    private String mainOf(String sub) {
        for (JsonElement e : db.getAsJsonArray("categories")) {
            for (JsonElement se : e.getAsJsonObject().getAsJsonArray("subs")) {
                if (s(se.getAsJsonObject(), "id").equals(sub)) {
                    return s(e.getAsJsonObject(), "id");
                }
            }
        }
        return "";
    }

    /** A product as the lists show it. */
    private static JsonObject row(JsonObject prd) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"PrdId", "prdcode", "title", "description", "price", "smlimageurl", "brand", "mystatus"}) {
            row.add(k, prd.get(k));
        }
        row.add("parentid", prd.get("sub"));
        return row;
    }

    private JsonObject firstProduct(JsonObject order) {
        return find("products", "PrdId", s(order.getAsJsonArray("items").get(0).getAsJsonObject(), "PrdId"));
    }

    private static long total(JsonObject order) {
        long sum = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            String v = s(e.getAsJsonObject(), "priceafterdiscount");
            try {
                sum += Math.round(Double.parseDouble(v.isEmpty() ? s(e.getAsJsonObject(), "price") : v));
            } catch (NumberFormatException ignored) {
                // a line without a usable price adds nothing
            }
        }
        return sum;
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element next(Element e) {
        for (Node n = e.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String fault(String code, String text) {
        return "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text) + "</faultstring></soap:Fault>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
