/*
 * Tests openUniPay from the CallActivityPlugin call, through JARActivity and the payment control,
 * back to the page. Example.call launches JARActivity with the transaction number and mode as
 * extras. The control's answer, which tests set in UPPayAssistEx.answer, comes back through
 * JARActivity's result to the plug-in, which then replies.
 */
package com.valronia.plugin.unionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.UPPayAssistEx;
import com.valronia.plugin.Example;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** openUniPay through CallActivityPlugin, JARActivity and the payment control. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {
	private CordovaActivity host;
	private final List<PluginResult> results = new ArrayList<PluginResult>();

	@Before
	public void startHost() {
		host = Example.startHost();
	}

	@After
	public void answerUnpaidAgain() {
		// Resets the answer to "cancel" after each test, so a test that sets another answer leaves
		// the default for the next one.
		UPPayAssistEx.answer = "cancel";
	}

	private Activity openUniPay() throws Exception {
		// get(0) is the first activity the call launched, and get() returns the activity itself.
		return Example.call(host, "CallActivityPlugin", "openUniPay", new JSONArray("['201612150000001', '01']"),
				results::add).get(0).get();
	}

	@Test
	public void openUniPayRepliesTheControlsUnpaidAnswer() throws Exception {
		Activity payment = openUniPay();
		assertTrue(payment instanceof JARActivity);
		assertEquals("201612150000001", payment.getIntent().getStringExtra("com.valronia.plugin.callActivity.arg0"));
		assertEquals("01", payment.getIntent().getStringExtra("com.valronia.plugin.callActivity.arg1"));

		// The first reply is NO_RESULT with keepCallback set, which holds the page's callback open
		// until the payment answer arrives as the second reply.
		assertEquals(PluginResult.Status.NO_RESULT, results.get(0).getStatus());
		assertTrue(results.get(0).getKeepCallback());
		assertEquals("cancel", results.get(1).getMessage());
	}

	@Test
	public void openUniPayRepliesSuccessWhenTheControlAnswersSo() throws Exception {
		UPPayAssistEx.answer = "success";
		openUniPay();
		assertEquals("success", results.get(1).getMessage());
	}

	@Test
	public void aResultOtherThanOkRepliesEmpty() throws Exception {
		// exec is called directly rather than through Example.call, so JARActivity is never
		// launched and the test can hand back its own result.
		host.exec("CallActivityPlugin", "openUniPay", new JSONArray("['201612150000001', '01']"), results::add);
		Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
		// RESULT_CANCELED with no data intent reaches the plug-in directly.
		shadowOf(host).receiveResult(started, Activity.RESULT_CANCELED, null);
		assertEquals(PluginResult.Status.OK, results.get(1).getStatus());
		// A result other than OK still replies OK, with an empty message.
		assertEquals("", results.get(1).getMessage());
	}
}
