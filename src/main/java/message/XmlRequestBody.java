/*
 * Collects named fields in insertion order and writes them as one XML document prefixed for a form
 * post. Values and the type are escaped, but element names are written as given, so they must
 * already be valid XML names.
 */
package message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A licence-server request: {@code <request type="...">} with one element per field.
 */
public class XmlRequestBody {

	private final String type;
	private final Map<String, String> fields = new LinkedHashMap<>();

	public XmlRequestBody(String type) {
		this.type = type;
	}

	/** Adds a field; null values are left out. */
	public XmlRequestBody add(String name, Object value) {
		// Repeating a name replaces the value but keeps its first position, as LinkedHashMap does;
		// returns this for chaining.
		if (value != null) {
			fields.put(name, String.valueOf(value));
		}
		return this;
	}

	/** The request as the form field "data=" followed by its XML. */
	public String toXmlString() {
		// For example, type "auth" with field id set to 7 gives the prefix, then a request element
		// with type "auth" wrapping one id element holding 7.
		StringBuilder xml = new StringBuilder("data=<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<request type=\"").append(escape(type)).append("\">");
		for (Map.Entry<String, String> field : fields.entrySet()) {
			xml.append('<').append(field.getKey()).append('>')
					.append(escape(field.getValue()))
					.append("</").append(field.getKey()).append('>');
		}
		return xml.append("</request>").toString();
	}

	private static String escape(String text) {
		// The ampersand is replaced first; replaced later, it would turn the &lt; just produced
		// into &amp;lt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
