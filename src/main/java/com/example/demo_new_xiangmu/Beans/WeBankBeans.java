package com.example.demo_new_xiangmu.Beans;

/**
 * A bound bank card: card number and the URL of the bank's logo.
 */
public class WeBankBeans {
	private String card;
	/**
	 * Holds the logo URL as text. Nothing here loads it.
	 */
	private String img;

	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
