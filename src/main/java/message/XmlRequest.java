/*
 * Subclass that hands its type to XmlRequestBody and adds no fields or behavior of its own.
 */
package message;

/**
 * A licence-server request that carries a tag and a session key.
 */
public class XmlRequest extends XmlRequestBody {

	public XmlRequest(String type) {
		super(type);
	}
}
