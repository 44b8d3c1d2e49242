/*
 * Adds a settable service key to ParsedResponse and exposes it through model.CommodityResponse.
 */
package response;

/**
 * Answer to a challenge (service registration): the service key.
 */
public class CommodityResponse extends ParsedResponse implements model.CommodityResponse {

	private String serviceKey;

	@Override
	public String getServiceKey() {
		return serviceKey;
	}

	public void setServiceKey(String serviceKey) {
		this.serviceKey = serviceKey;
	}
}
