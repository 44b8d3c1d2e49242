/*
 * Base SAX handler for server replies. The text buffer is reset at each element start and again
 * after each element end, and characters appends to it. onElementEnd runs before that reset, so a
 * subclass reads the element's text there and fills result, which getResult returns.
 */
package parsing;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import response.EmptyValueException;
import util.DateUtils2;

public abstract class XmlResponseHandler extends DefaultHandler {

	protected Object result;
	protected StringBuilder buffer;

	public Object getResult() {
		return result;
	}


	public void startDocument() {
	}


	public void endDocument() {
	}


	protected Date parseDate(String dateValue) {
		if (dateValue == null || dateValue.length() == 0) {
			return null;
		}

		return DateUtils2.parse("yyyy/MM/dd HH:mm:ss", dateValue);
	}


	/**
	 * An empty or missing value gives -1; non-numeric text throws NumberFormatException from
	 * Integer.parseInt.
	 */
	protected int parseInt(String intValue) {
		if (intValue == null || intValue.length() == 0) {
			return -1;
		}

		return Integer.parseInt(intValue);
	}


	public void characters(char[] data, int start, int length) {
		String text = new String(data, start, length);
		buffer.append(text);
	}


	public void endElement(String uri, String localName, String qName) {
		onElementEnd(localName);
		buffer = new StringBuilder();
	}


	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		buffer = new StringBuilder();
	}


	abstract protected void onElementEnd(String localName);


	/**
	 * Throws EmptyValueException naming elementPath when the value is null or empty, and returns
	 * false otherwise.
	 */
	protected boolean requireValue(String value, String elementPath) {
		if (value == null || value.length() == 0) {
			String message = String.format("[%1$s]value is empty.", elementPath);
			throw new EmptyValueException(message);
			
		}
		return false;
	}
}
