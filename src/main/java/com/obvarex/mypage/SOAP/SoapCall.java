/*
 * Builds a SOAP 1.1 envelope for one method with DOM, posts it over HttpURLConnection and parses
 * the XML answer. Subclasses fix the parameter names and call call; the result text lands in the
 * shared response field, which getResponse and subclass checks read once call has returned "OK". A
 * fault returns its message instead and leaves response as it was, while network and parse errors
 * are thrown to the caller.
 */
package com.obvarex.mypage.SOAP;

import com.obvarex.mypage.obj.PhoneDetailsOBJ;
import com.obvarex.mypage.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One SOAP 1.1 method of the ISP's web service: posts the request and keeps the text of
 * &lt;METHOD_NAME&gt;Result.
 */
class SoapCall {

	private static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	/**
	 * Used for both connecting and reading, so a stalled server fails the call with an exception
	 * after 30 seconds at either stage.
	 */
	private static final int TIMEOUT_MS = 30000;

	final String WSDL_TARGET_NAMESPACE, SOAP_URL, METHOD_NAME;
	/**
	 * Null until the first call that ends without a fault; only that kind of call replaces it.
	 */
	String response;

	SoapCall(String WSDL_TARGET_NAMESPACE, String SOAP_URL, String METHOD_NAME) {
		this.WSDL_TARGET_NAMESPACE = WSDL_TARGET_NAMESPACE;
		this.SOAP_URL = SOAP_URL;
		this.METHOD_NAME = METHOD_NAME;
	}

	public String getResponse() {
		return response;
	}

	/**
	 * Sends the parameters, given as name, value, name, value... Returns "OK" for a normal answer
	 * and the faultstring for a SOAP fault; network errors are thrown.
	 */
	String call(String... params) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed both for the createElementNS request and for
		// getElementsByTagNameNS on the parsed answer; the same factory serves both.
		factory.setNamespaceAware(true);
		Document request = factory.newDocumentBuilder().newDocument();
		Element envelope = request.createElementNS(ENVELOPE_NS, "soap:Envelope");
		Element body = request.createElementNS(ENVELOPE_NS, "soap:Body");
		Element method = request.createElementNS(WSDL_TARGET_NAMESPACE, METHOD_NAME);
		// Parameters come in pairs: ("UserName", "u", "LoginType", "2") gives
		// <UserName>u</UserName><LoginType>2</LoginType>. An odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			Element param = request.createElementNS(WSDL_TARGET_NAMESPACE, params[i]);
			// A null value becomes an empty element rather than being left out.
			param.setTextContent(params[i + 1] == null ? "" : params[i + 1]);
			method.appendChild(param);
		}
		request.appendChild(envelope);
		envelope.appendChild(body);
		body.appendChild(method);

		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// The request is written as UTF-8 bytes, matching the charset named in the Content-Type
		// header.
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(new DOMSource(request), new StreamResult(xml));

		HttpURLConnection connection = (HttpURLConnection) new URL(SOAP_URL).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// Namespace and method name are joined with nothing between, so namespace "ns/" and
			// method "M" give "ns/M".
			connection.setRequestProperty("SOAPAction", WSDL_TARGET_NAMESPACE + METHOD_NAME);
			OutputStream out = connection.getOutputStream();
			out.write(xml.toByteArray());
			// The whole request is written and closed before the response code is read.
			out.close();

			// A fault comes with status 500 and its envelope on the error stream.
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream()
					: connection.getInputStream();
			// An answer that is not XML makes parse throw, and that exception leaves call.
			Document answer = factory.newDocumentBuilder().parse(in);
			in.close();

			// Looking the Fault up by the envelope namespace finds it whatever prefix the server
			// uses.
			NodeList fault = answer.getElementsByTagNameNS(ENVELOPE_NS, "Fault");
			if (fault.getLength() > 0) {
				// In SOAP 1.1 faultstring is unqualified, so it is looked up by its plain name
				// inside the Fault.
				NodeList faultString = ((Element) fault.item(0)).getElementsByTagName("faultstring");
				String message = faultString.getLength() > 0 ? faultString.item(0).getTextContent()
						: "Invalid web-service response.";
				Utils.log(METHOD_NAME, "fault: " + message);
				return message;
			}
			// Any namespace matches, so method "GetWiFiNamesList" reads the first
			// GetWiFiNamesListResult element; a missing element sets response to "" rather than
			// null.
			NodeList result = answer.getElementsByTagNameNS("*", METHOD_NAME + "Result");
			response = result.getLength() > 0 ? result.item(0).getTextContent() : "";
			Utils.log(METHOD_NAME, "Result: " + response);
			return "OK";
		} finally {
			// Runs on every path, including faults and thrown errors.
			connection.disconnect();
		}
	}

	/** The phone's details as parameters of call. */
	static String[] phoneDetails(PhoneDetailsOBJ phone) {
		// Both phone-detail calls send these names in this order; a null field goes out as an
		// empty element, and a null phone throws NullPointerException here.
		return new String[] { "PhoneName", phone.getPhoneName(), "PhoneNumber", phone.getPhoneNumber(),
				"PhoneVersion", phone.getPhoneVersion(), "PhoneUniqueId", phone.getPhoneUniqueId(),
				"PhonePlatform", phone.getPhoneplatform(), "PhonePackage", phone.getPhonepackage(),
				"SimSerialNo", phone.getSimSerialNo(), "IMEINo", phone.getIMEINo() };
	}
}
