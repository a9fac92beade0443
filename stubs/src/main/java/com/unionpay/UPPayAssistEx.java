// Stand-in for UnionPay's payment control, a billing service: startPay opens the control, which
// answers the calling activity's onActivityResult with the extra "pay_result". It answers unpaid,
// "cancel", unless a test sets answer.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayAssistEx extends Activity {
	public static String answer = "cancel";

	public static void startPay(Activity activity, String spId, String sysProvider,
			String transactionNumber, String mode) {
		// The strings are ignored; UnionPay's control pays the order that the transaction number
		// names.
		activity.startActivityForResult(new Intent(activity, UPPayAssistEx.class), 10);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", answer));
		finish();
	}
}
