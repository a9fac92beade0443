/*
 * Runs the TimePickerPopWindow plug-in's Pick_Date call end to end. The call shows a popup holding
 * a WheelDateTimePicker; the tests move its wheels with real touch events and press its button;
 * the reply is the chosen date and time as text such as "2024-03-31 12:30". Args are the button
 * text, the current time, the lower bound and the upper bound, with an empty bound meaning none.
 * The tests check clamping to the bounds, month lengths, leap years and reuse of the last call's
 * arguments.
 */
package com.valronia.plugin.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.valronia.plugin.Example;
import com.wishes.valronia.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pick_Date through TimePickerPopWindow, its wheels driven by touch, and the picker's rules. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {
	private CordovaActivity host;
	private final List<PluginResult> results = new ArrayList<PluginResult>();

	@Before
	public void startHost() {
		host = Example.startHost();
	}

	private void pick(String args) throws Exception {
		Example.call(host, "TimePickerPopWindow", "Pick_Date", new JSONArray(args), results::add);
	}

	private PopupWindow popup() {
		// The latest popup the application has shown, or null before any.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private WheelDateTimePicker picker() {
		return popup().getContentView().findViewById(R.id.wheelDateTimePicker);
	}

	/** Drags a wheel by a number of item heights, upwards (to later items) for a positive number. */
	private void drag(int wheelId, float items) {
		WheelView wheel = popup().getContentView().findViewById(wheelId);
		float x = wheel.getWidth() / 2f;
		float y = wheel.getHeight() / 2f;
		// One item height is the wheel's height divided by its visible items. With a 200 px wheel
		// of 5 items and items set to 1.6, the finger moves up 64 px.
		float to = y - items * wheel.getHeight() / wheel.getVisibleItems();
		// Down, a single move, then up at the same point: the move steps whole items and the up
		// rounds the rest.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, to, 0));
	}

	private String pressButton() {
		popup().getContentView().findViewById(R.id.button).performClick();
		// The reply to the button press is the last result collected.
		return results.get(results.size() - 1).getMessage();
	}

	private void assertShows(int year, int month, int day, int hour, int minute) {
		WheelDateTimePicker picker = picker();
		// All fields are compared as one joined string, so a failure shows every field at once.
		// Values are unpadded numbers.
		assertEquals(year + "-" + month + "-" + day + " " + hour + ":" + minute, picker.getYear() + "-"
				+ picker.getMonth() + "-" + picker.getDay() + " " + picker.getHour() + ":" + picker.getMinute());
	}

	@Test
	public void pickDateShowsThePopupAtTheCurrentTime() throws Exception {
		pick("['选好了', '2024-03-31 10:40', '', '']");
		assertTrue(popup().isShowing());
		assertEquals("选好了", ((Button) popup().getContentView().findViewById(R.id.button)).getText().toString());
		// While the popup is showing, the host window is dimmed to alpha 0.5.
		assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0);
		// 10:40 shows as 10:30, and one minute step goes from 0 to 30, so the minute wheel holds
		// half hours and rounds down.
		assertShows(2024, 3, 31, 10, 30);
		View content = popup().getContentView();
		// Drawing the whole content into a bitmap runs every wheel's onDraw.
		content.draw(new Canvas(Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void draggingTheWheelsAndPressingTheButtonRepliesTheSelection() throws Exception {
		pick("['', '2024-03-31 10:00', '', '']");
		// A drag of 1.6 items: the move steps one hour, and the leftover 0.6 is more than half an
		// item, so release adds another step and 10 becomes 12.
		drag(R.id.wheelHour, 1.6f);
		// One minute step moves 0 to 30.
		drag(R.id.wheelMinute, 1);
		assertShows(2024, 3, 31, 12, 30);

		assertEquals("2024-03-31 12:30", pressButton());
		assertFalse(popup().isShowing());
		// Pressing the button closes the popup and restores full alpha.
		assertEquals(1f, host.getWindow().getAttributes().alpha, 0);
	}

	@Test
	public void aCallWithTooFewArgumentsOrADateOnlyFailsAndOneWithNoneReusesTheLast() throws Exception {
		pick("['选好了']");
		// A single argument gives an ERROR reply.
		assertEquals(PluginResult.Status.ERROR, results.get(0).getStatus());
		pick("['选好了', '2024-03-31', '', '']");
		// A date without a time gives ERROR too, and neither failure shows a popup.
		assertEquals(PluginResult.Status.ERROR, results.get(1).getStatus());
		assertNull(popup());

		pick("['选好了', '2024-03-31 10:30', '', '']");
		pressButton();
		// Empty args reuse the previous call's arguments, including the button text and the time.
		pick("[]");
		assertTrue(popup().isShowing());
		assertEquals("选好了", ((Button) popup().getContentView().findViewById(R.id.button)).getText().toString());
		assertShows(2024, 3, 31, 10, 30);
	}

	@Test
	public void aSelectionOutsideTheBoundsSnapsBackToTheBound() throws Exception {
		pick("['', '2024-03-31 10:30', '2024-03-10 08:00', '2024-05-31 18:00']");
		// Moving from month 3 back to 2 falls before the 2024-03-10 08:00 lower bound, so every
		// wheel snaps to that bound.
		drag(R.id.wheelMonth, -1);
		assertShows(2024, 3, 10, 8, 0);
		// Three months on from March is June, which is past the upper bound, so the picker shows
		// 2024-05-31 18:00.
		drag(R.id.wheelMonth, 3);
		assertShows(2024, 5, 31, 18, 0);
		assertEquals("2024-05-31 18:00", pressButton());
	}

	@Test
	public void aNewYearRangeKeepsTheYearShown() throws Exception {
		pick("['', '2024-03-31 10:30', '', '']");
		// Changing the year range mid-pick keeps 2024 selected, since 2024 lies inside the new
		// range.
		picker().setMinMaxYears(2010, 2100);
		assertShows(2024, 3, 31, 10, 30);
	}

	@Test
	public void theDayFollowsTheMonthsLength() throws Exception {
		pick("['', '2024-03-31 10:30', '2000-01-01 00:00', '']");
		// Moving from 31 March to April: day 31 does not exist there, so the day drops to 30.
		drag(R.id.wheelMonth, 1);
		assertShows(2024, 4, 30, 10, 30);
		// Moving on to May brings day 31 back, so the day first chosen survives the shorter month.
		drag(R.id.wheelMonth, 1);
		assertShows(2024, 5, 31, 10, 30);
		drag(R.id.wheelMonth, -1);
		assertEquals("2024-04-30 10:30", pressButton());
	}

	@Test
	public void februaryFollowsLeapYears() throws Exception {
		pick("['', '2024-02-29 10:30', '2000-01-01 00:00', '']");
		// Moving from leap day 2024 to 2023 clamps the day to 28. Moving back to 2024 brings the
		// 29th back.
		drag(R.id.wheelYear, -1);
		assertShows(2023, 2, 28, 10, 30);
		drag(R.id.wheelYear, 1);
		assertShows(2024, 2, 29, 10, 30);
		drag(R.id.wheelYear, -1);
		assertEquals("2023-02-28 10:30", pressButton());
	}
}
