/*
 * Passes the two string extras of its intent to UPPayAssistEx.startPay. When the payment control's
 * activity returns, it finishes with that control's pay_result string copied into payResult.
 */
package com.valronia.plugin.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

/**
 * Opened by CallActivityPlugin's openUniPay. arg0 is the UnionPay transaction number and arg1 the
 * mode ("00" live, "01" test). Finishes with the control's answer in the extra "payResult".
 */
public class JARActivity extends Activity {
	/**
	 * The arguments are read under this prefix followed by 0 and by 1.
	 */
	private static final String ARG = "com.valronia.plugin.callActivity.arg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		UPPayAssistEx.startPay(this, null, null, intent.getStringExtra(ARG + 0),
				intent.getStringExtra(ARG + 1));
	}

	/**
	 * requestCode and resultCode are ignored: the result is always RESULT_OK, with pay_result read
	 * from data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付控件返回 "success"、"fail" 或 "cancel"
		setResult(RESULT_OK, new Intent().putExtra("payResult", data.getStringExtra("pay_result")));
		finish();
	}
}
