package com.talveto.component.pay;

/**
 * One purchase: the game's trade id, the product and how many.
 */
public class PayInfo {

	private String tradeId;
	private String productId;
	private int count;

	public PayInfo(String tradeId, String productId, int count) {
		this.tradeId = tradeId;
		this.productId = productId;
		this.count = count;
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getProductId() {
		return productId;
	}

	public int getCount() {
		return count;
	}
}
