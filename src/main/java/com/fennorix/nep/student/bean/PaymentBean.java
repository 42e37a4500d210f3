/*
 * Groups a payment summary: balance and cart total as text, an isEnough flag, order identifiers
 * and a list of OrderListBean entries. Nothing derives isEnough from the balance and total; it
 * stays false until setIsEnough runs.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class PaymentBean {

	private String accountBalance;
	private String cartTotalPrice;
	private boolean isEnough;
	private String orderId;
	/**
	 * Not initialized, so getOrderList returns null until setOrderList runs.
	 */
	private List<OrderListBean> orderList;
	private String orderNum;

	public String getAccountBalance() {
		return this.accountBalance;
	}

	public String getCartTotalPrice() {
		return this.cartTotalPrice;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public List<OrderListBean> getOrderList() {
		return this.orderList;
	}

	public String getOrderNum() {
		return this.orderNum;
	}

	public boolean isIsEnough() {
		return this.isEnough;
	}

	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}

	public void setCartTotalPrice(String cartTotalPrice) {
		this.cartTotalPrice = cartTotalPrice;
	}

	public void setIsEnough(boolean isEnough) {
		this.isEnough = isEnough;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderList(List<OrderListBean> orderList) {
		this.orderList = orderList;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

}
