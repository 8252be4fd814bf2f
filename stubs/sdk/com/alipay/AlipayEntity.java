// Stand-in for the maker's Alipay wrapper: an order to pay (trade number, subject, body, price in yuan).
package com.alipay;

public class AlipayEntity {
    final String outTradeNo, subject, body;
    final float price;

    public AlipayEntity(String outTradeNo, String subject, String body, float price) {
        this.outTradeNo = outTradeNo;
        this.subject = subject;
        this.body = body;
        this.price = price;
    }
}
