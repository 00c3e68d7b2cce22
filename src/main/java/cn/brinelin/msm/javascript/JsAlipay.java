/*
 * Exposes a payment call to scripts as Alipay. pay turns each of its three script arguments into
 * text with String.valueOf before starting the payment.
 */
package cn.brinelin.msm.javascript;

import android.widget.Toast;

import app.bridge.PhonePlugin;

public class JsAlipay extends PhonePlugin {

	@Override
	public String getClassName() {
		return "Alipay";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}
	
	public void jsFunction_pay(Object orderNo, Object price, Object name) {
		if (this.isAlipayInstalled()) {
			Toast.makeText(pluginContext.getContext(), "没有默认支付宝账户", Toast.LENGTH_SHORT).show();
		}
		this.payWithAlipay(String.valueOf(orderNo), String.valueOf(price), String.valueOf(name));
	}
	
}
