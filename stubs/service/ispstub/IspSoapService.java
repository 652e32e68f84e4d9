package ispstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the ISP's SOAP web service and its hotspot router's login page, which cannot be had
 * here. It listens on localhost at the port that SOAP_URL names, keeps its state in memory, seeded
 * from service-data.properties, and answers the SOAP 1.1 methods that the app calls. The SMS that
 * carries a free Wi-Fi password is printed on the console. Run alone: java ispstub.IspSoapService [port]
 */
public class IspSoapService {

	static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private final HttpServer server;
	private final Random random = new Random();

	/** Login id to {area code, state code}. */
	private final Map<String, String[]> members = new HashMap<String, String[]>();
	private final List<String> accessIds = new ArrayList<String>();
	private final String domain;
	/** "number|device id" to the password sent by SMS. */
	private final Map<String, String> issued = new HashMap<String, String>();
	private final Set<String> registered = new HashSet<String>();
	/** User name to the hotspot password that get password gave. */
	private final Map<String, String> hotspotPasswords = new HashMap<String, String>();
	private final List<Map<String, String>> phoneDetails = new ArrayList<Map<String, String>>();
	private int lastId;

	private IspSoapService(int port) throws IOException {
		Properties data = new Properties();
		InputStream in = IspSoapService.class.getResourceAsStream("service-data.properties");
		data.load(in);
		in.close();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith("member.")) {
				members.put(key.substring("member.".length()), data.getProperty(key).split(","));
			}
		}
		for (String id : data.getProperty("wifi.accessIds", "").split(",")) {
			if (id.trim().length() > 0) {
				accessIds.add(id.trim());
			}
		}
		domain = data.getProperty("hotspot.domain", "");

		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handleSoap);
		server.createContext("/login", this::handleLogin);
		server.start();
	}

	public static IspSoapService start(int port) throws IOException {
		return new IspSoapService(port);
	}

	public void stop() {
		server.stop(0);
	}

	/** The SMS inbox of a number: the last password sent to it, or null. */
	public synchronized String passwordSentTo(String mobileNo) {
		String password = null;
		for (Map.Entry<String, String> e : issued.entrySet()) {
			if (e.getKey().startsWith(mobileNo + "|")) {
				password = e.getValue();
			}
		}
		return password;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
		start(port);
		System.out.println("ISP service stand-in on http://localhost:" + port + "/");
	}

	private void handleSoap(HttpExchange exchange) throws IOException {
		String method;
		Map<String, String> params = new LinkedHashMap<String, String>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(
					new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
			Element body = (Element) request.getElementsByTagNameNS(ENVELOPE_NS, "Body").item(0);
			Element call = firstElement(body.getFirstChild());
			method = call.getLocalName();
			for (Element p = firstElement(call.getFirstChild()); p != null; p = firstElement(p.getNextSibling())) {
				params.put(p.getLocalName(), p.getTextContent());
			}
		} catch (Exception e) {
			send(exchange, 400, "text/plain", "Not a SOAP request: " + e);
			return;
		}
		String namespace = exchange.getRequestHeaders().getFirst("SOAPAction");
		namespace = namespace == null ? "" : namespace.replace("\"", "");
		namespace = namespace.endsWith(method) ? namespace.substring(0, namespace.length() - method.length()) : "";
		try {
			String result = answer(method, params);
			send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"" + xml(namespace)
					+ "\"><" + method + "Result>" + xml(result) + "</" + method + "Result></" + method + "Response>"));
		} catch (IllegalArgumentException fault) {
			send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
					+ "<faultstring>" + xml(fault.getMessage()) + "</faultstring></soap:Fault>"));
		}
	}

	/** The text of METHOD_NAMEResult; a fault is thrown as IllegalArgumentException with its message. */
	private synchronized String answer(String method, Map<String, String> p) {
		switch (method) {
		case "PlayPauseInternet": {
			String[] member = members.get(p.get("MemberLoginId"));
			String area = p.get("AreaCode");
			if (member == null || !("0".equals(area) || member[0].equals(area))) {
				throw new IllegalArgumentException("Member not found");
			}
			String action = p.get("Action");
			if ("Select".equalsIgnoreCase(action)) {
				return member[1];
			}
			if ("Pause".equalsIgnoreCase(action) && "1".equals(member[1])) {
				member[1] = "3";
			} else if ("Play".equalsIgnoreCase(action) && "3".equals(member[1])) {
				member[1] = "1";
			} else {
				throw new IllegalArgumentException("Cannot " + action + " internet in state " + member[1]);
			}
			return member[1];
		}
		case "GetWiFiList": {
			List<String> tables = new ArrayList<String>();
			for (String id : accessIds) {
				tables.add("{\"AccessId\":" + json(id) + "}");
			}
			String table = tables.size() == 1 ? tables.get(0) : "[" + String.join(",", tables) + "]";
			return "{\"NewDataSet\":{\"Table\":" + table + "}}";
		}
		case "InsertPhoneDetailsWithFreeWiFi": {
			String number = p.get("PhoneNumber");
			if (number == null || !number.matches("[1-9][0-9]{9}")) {
				throw new IllegalArgumentException("Invalid mobile number");
			}
			String password = String.valueOf(100000 + random.nextInt(900000));
			issued.put(number + "|" + p.get("PhoneUniqueId"), password);
			phoneDetails.add(p);
			System.out.println("SMS to " + number + ": your free Wi-Fi password is " + password);
			return String.valueOf(++lastId);
		}
		case "VerifyPasswordFreeWiFi": {
			String password = issued.get(p.get("MobileNo") + "|" + p.get("DeviceId"));
			boolean match = password != null && password.equals(p.get("Password"));
			if (match) {
				registered.add(p.get("MobileNo"));
			}
			return String.valueOf(match);
		}
		case "GetPasswordFreeWiFi": {
			String user = p.get("UserName");
			String type = p.get("LoginType");
			String message;
			if ("Free".equalsIgnoreCase(type)) {
				message = registered.contains(user) ? null : "This mobile number is not registered for free Wi-Fi";
			} else if ("register".equalsIgnoreCase(type)) {
				message = members.containsKey(user) ? null : "Member not found";
			} else {
				message = "Unknown login type";
			}
			if (message != null) {
				return "{\"NewDataSet\":{\"Table1\":{\"IsAllowed\":\"No\",\"Message\":" + json(message) + "}}}";
			}
			String password = String.valueOf(100000 + random.nextInt(900000));
			hotspotPasswords.put(user, password);
			return "{\"NewDataSet\":{\"Table1\":{\"IsAllowed\":\"Yes\",\"UserName\":" + json(user) + ",\"Password\":"
					+ json(password) + ",\"Value\":" + json(domain) + "}}}";
		}
		case "InsertPhoneDetails":
			phoneDetails.add(p);
			return "OK";
		default:
			throw new IllegalArgumentException("Unknown method " + method);
		}
	}

	/** The router's login: POST /login with the hotspot's form. */
	private void handleLogin(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String user = form.get("username");
		boolean loggedIn;
		synchronized (this) {
			String password = hotspotPasswords.get(user);
			loggedIn = password != null && password.equals(form.get("password"));
		}
		String text = loggedIn ? "You are logged in as " + user : "Login refused: wrong user name or password";
		send(exchange, 200, "text/html; charset=utf-8",
				"<html><head><title>Hotspot</title></head><body><h1>" + xml(text) + "</h1></body></html>");
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENVELOPE_NS
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String json(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
