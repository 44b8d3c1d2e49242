/*
 * Holds the descriptive data of a product: its name, commodity and product IDs, description, type,
 * usage limit and period.
 */
package auth2;

public class ProductInfo {
	private String productName;
	private String commodityId;
	private String productId;
	private String description;
	private String productType;
	/**
	 * maxUses and period stay at -1 until their setters are called, which marks them as unset.
	 */
	private int maxUses = -1;
	private int period = -1;

	public String getProductName() {
		return productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setMaxUses(int maxUses) {
		this.maxUses = maxUses;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setDescription(String description) { this.description = description;	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

}
