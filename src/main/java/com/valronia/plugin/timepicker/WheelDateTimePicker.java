/*
 * Lays out five wheels, for year, month, day, hour and half-hour minute, that together pick a date
 * and time. Each wheel's changing listener writes its part into the shared currentDate and pulls
 * the picker back to the optional minDate or maxDate, by stopping the scroll and calling
 * setCurrentDate. It then notifies the registered listeners. The year and month listeners rebuild
 * the day wheel when the month length changes, calling updateWheelDay, which sets
 * dayChangeListenerDisabled so the day listener ignores those moves. Every constructor runs init
 * first, so all wheels exist before any getter or setter is used.
 */
package com.valronia.plugin.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.wishes.valronia.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import junit.framework.Assert;

public class WheelDateTimePicker extends LinearLayout
{
    /**
     * Applied to each wheel in init; setVisibleItems changes all five wheels together afterwards.
     */
    public final static int DEFAULT_VISIBLE_ITEMS = 3;

    public final static int DEFAULT_YEAR = 2000;
    /**
     * One-based month; init turns it into wheel index 6 with DEFAULT_MONTH - 1.
     */
    public final static int DEFAULT_MONTH = 7;
    public final static int DEFAULT_DAY = 15;

    /**
     * Initial bounds of the year wheel; with these, getYear maps index 100 to 2000.
     */
    public final static int DEFAULT_MIN_YEAR = 1900;
    public final static int DEFAULT_MAX_YEAR = 2100;

    /**
     * minYear is the offset between a year wheel index and a year, so it must only change together
     * with the year adapter, as setMinMaxYears does.
     */
    private int minYear, maxYear;

    private WheelView wheelYear;
    private WheelView wheelMonth;
    private WheelView wheelDay;
    private WheelView wheelHour;
    private WheelView wheelMinute;

    /**
     * True only while updateWheelDay moves the day wheel, so the day listener skips those moves
     * and neither lastSelectedDay nor currentDate changes.
     */
    private boolean dayChangeListenerDisabled;
    /**
     * One-based day the user last chose. With 31 chosen in January, moving to February clamps the
     * wheel to 28 but keeps 31 here, so moving on to March shows 31 again.
     */
    private int lastSelectedDay;

    private Date minDate;  //设置时间不能早于的时间
    private Date maxDate; //设置时间不能晚于的时间
    // Starts as the date the wheels first show, 2000-07-15 00:00, so a wheel may move before
    // setCurrentDate.
    private Date currentDate = new Date(DEFAULT_YEAR - 1900, DEFAULT_MONTH - 1, DEFAULT_DAY);
    /**
     * Add and remove enforce, through junit assertions, that a listener appears at most once.
     */
    private List<IDateChangedListener> dateChangedListeners = new ArrayList<IDateChangedListener>();


    /**
     * Null is rejected with IllegalArgumentException, and adding a registered listener again fails
     * the assertion.
     */
    public void addDateChangedListener(IDateChangedListener listener)
    {
        if (listener == null)
            throw new IllegalArgumentException("listener is null");

        Assert.assertTrue(!dateChangedListeners.contains(listener));

        dateChangedListeners.add(listener);
    }

    /**
     * The listener must already be registered, or the assertion fails.
     */
    public void removeDateChangedListener(IDateChangedListener listener)
    {
        if (listener == null)
            throw new IllegalArgumentException("listener is null");

        Assert.assertTrue(dateChangedListeners.contains(listener));

        dateChangedListeners.remove(listener);
    }

    /**
     * Listeners receive the picker's own currentDate object, which later wheel moves keep
     * changing.
     */
    private void raiseDateChangedEvent()
    {
        if (dateChangedListeners.isEmpty()) {
            return;
        }

        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without disturbing the loop.
        List<IDateChangedListener> copy = new ArrayList<IDateChangedListener>(dateChangedListeners);

        for (IDateChangedListener listener : copy) {
            listener.onChanged(this, currentDate);
        }
    }

    /**
     * Each constructor inflates and wires the wheels through init before returning.
     */
    public WheelDateTimePicker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        init(context);
    }

    public WheelDateTimePicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public WheelDateTimePicker(Context context)
    {
        super(context);
        init(context);
    }

    public int getMinYear()
    {
        return minYear;
    }

    /**
     * Both years must be non-negative with minYear <= maxYear. When the bounds change, the current
     * year is kept if it is still in range and replaced by minYear otherwise. For example, year
     * 2000 with a new range of 2010 to 2020 becomes 2010.
     */
    public void setMinMaxYears(int minYear, int maxYear)
    {
        if (minYear < 0)
            throw new IllegalArgumentException("minYear");

        if (maxYear < 0)
            throw new IllegalArgumentException("maxYear");

        if (minYear > maxYear)
            throw new IllegalArgumentException("minYear should be <= maxYear");

        if (this.minYear != minYear || this.maxYear != maxYear) {
            // Read before minYear changes, because getYear adds minYear to the wheel index.
            int year = getYear();
            this.minYear = minYear;
            this.maxYear = maxYear;
            wheelYear.setViewAdapter(new NumericWheelAdapter(getContext(), minYear, maxYear, "%d年 "));

            if (year >= minYear && year <= maxYear)
                setYear(year);
            else{

                setYear(minYear);
            }
        }
    }

    /**
     * Stores both bounds, then builds a Date from the wheels, using the Date constructor's year -
     * 1900 and zero-based month. If that date falls outside the bounds, the wheels move to the
     * bound, year and month first so that setDay clamps against the new month.
     */
    public void setEnableMinMaxDate(Date min, Date max){
        this.maxDate = max;
        this.minDate=min;

        //如果实际时间大于最大时间，则设置为最大时间
        Date date = new Date(getYear() - 1900, getMonth() - 1, getDay(), getHour(), getMinute());
        // Both checks compare the same snapshot taken from the wheels before any move.
        if (date.compareTo(maxDate) > 0) {
            setYear(max.getYear() + 1900);
            setMonth(max.getMonth() + 1);
            setDay(max.getDate());

            setHour(max.getHours());
            setMinute(max.getMinutes());
        }

        //如果实际时间小于最小时间，则设置为最小时间
        if (date.compareTo(minDate) < 0) {
            setYear(min.getYear() + 1900);
            setMonth(min.getMonth() + 1);
            setDay(min.getDate());

            setHour(min.getHours());
            setMinute(min.getMinutes());
        }

    }

    public int getMaxYear()
    {
        return maxYear;
    }

    /**
     * Wheel index is zero-based, so index 0 is day 1.
     */
    public int getDay()
    {
        return wheelDay.getCurrentItem() + 1;
    }

    public int getMonth()
    {
        return wheelMonth.getCurrentItem() + 1;
    }

    /**
     * For example, index 5 with minYear 1900 gives 1905.
     */
    public int getYear()
    {
        return wheelYear.getCurrentItem() + minYear;
    }

    /**
     * The hour wheel lists 0 to 23, so the index is the hour.
     */
    public int getHour(){
        return wheelHour.getCurrentItem();
    }

    /**
     * The minute wheel has two items: index 0 means 0 and index 1 means 30; any other index also
     * gives 0.
     */
    public int getMinute(){
        if(wheelMinute.getCurrentItem() == 0){
            return 0;
        }else if(wheelMinute.getCurrentItem() == 1){
            return 30;
        }
        return 0;
    }

    /**
     * Clamps to the length of the month currently on the wheels, so setDay(31) with June selected
     * shows 30. Callers therefore set year and month before the day.
     */
    private void setDay(int day)
    {
        if (day < 1 || day > 31) {
            throw new IllegalArgumentException("day should be between 1 and 31");
        }

        int month = getMonth();
        int year = getYear();

        int daysCount = getDaysCountInMonth(year, month);
        day = Math.min(day, daysCount);

        int currentItem = day - 1;
        wheelDay.setCurrentItem(currentItem);
    }

    /**
     * Takes a one-based month and stores the zero-based index.
     */
    private void setMonth(int month)
    {
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("month should be between 1 and 12");
        }

        wheelMonth.setCurrentItem(month - 1);
    }

    /**
     * Throws for years outside the current minYear..maxYear range, since no wheel index exists for
     * them.
     */
    private void setYear(int year)
    {
        if (year < minYear || year > maxYear) {
            throw new IllegalArgumentException("year should be between minYear and maxYear");
        }

        wheelYear.setCurrentItem(year - minYear);
    }

    /**
     * Index equals hour, so only 0 to 23 are accepted.
     */
    private void setHour(int hour)
    {
        if (hour >= 24 || hour <= -1) {
            throw new IllegalArgumentException("hour should be between 0 and 23");
        }
        wheelHour.setCurrentItem(hour);

    }

    /**
     * Rounds down to a half hour: 0 to 29 selects item 0 and 30 to 59 selects item 1, so 45 shows
     * as 30.
     */
    private void setMinute(int minute){
        if(minute <= -1 || minute >= 60){
            throw new IllegalArgumentException("minute should be between 0 or 59");
        }else{
            if(minute < 30){
                wheelMinute.setCurrentItem(0);
            }else if(minute >= 30){
                wheelMinute.setCurrentItem(1);
            }
        }
    }

    public void setCurrentDate(Date d){
        // The clone keeps later changes made by the caller to d out of the picker; a null d throws
        // NullPointerException here.
        currentDate = (Date)d.clone();
        // Year and month are set before the day, so setDay clamps against the new month.
        setYear(currentDate.getYear() + 1900);
        setMonth(currentDate.getMonth() + 1);
        setDay(d.getDate());

        setHour(currentDate.getHours());
        setMinute(currentDate.getMinutes());
    }

    /**
     * Read from the day wheel alone; setVisibleItems keeps all five wheels equal.
     */
    public int getVisibleItems()
    {
        return wheelDay.getVisibleItems();
    }

    public void setVisibleItems(int count)
    {
        wheelDay.setVisibleItems(count);
        wheelMonth.setVisibleItems(count);
        wheelYear.setVisibleItems(count);
        wheelHour.setVisibleItems(count);
        wheelMinute.setVisibleItems(count);
        // Asks for a new layout pass, since the wheels now show a different number of rows.
        requestLayout();
    }

    public Locale getLocale()
    {
        // The cast holds because init installs a MonthsAdapter on the month wheel.
        MonthsAdapter adapter = (MonthsAdapter) wheelMonth.getViewAdapter();
        return adapter.locale;
    }

    public void setLocale(Locale locale)
    {
        if (locale == null)
            throw new IllegalArgumentException("locale is null");

        // Checked here so that callers get IllegalArgumentException rather than the adapter's
        // UnsupportedOperationException.
        if (!MonthsAdapter.isLocaleSupported(locale))
            throw new IllegalArgumentException("Specified locale is not supported yet.");

        MonthsAdapter adapter = (MonthsAdapter) wheelMonth.getViewAdapter();
        adapter.setLocale(locale);

        // Redraws the month wheel so the names appear in the new locale.
        wheelMonth.invalidate();
    }

    private void init(final Context ctx)
    {
        final LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout into this view, so the findViewById calls below find the wheels.
        inflater.inflate(R.layout.date_time_picker, this, true);

        minYear = DEFAULT_MIN_YEAR;
        maxYear = DEFAULT_MAX_YEAR;

        dayChangeListenerDisabled = false;
        lastSelectedDay = DEFAULT_DAY;

        wheelYear = findViewById(R.id.wheelYear);
        wheelYear.setTag("wheelYear");
        wheelYear.setViewAdapter(new NumericWheelAdapter(ctx, minYear, maxYear));
        // Index 100 is year 2000 when minYear is 1900; the wheels start at 2000-07-15 00:00,
        // matching the initial currentDate.
        wheelYear.setCurrentItem(DEFAULT_YEAR - minYear);
        wheelYear.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        wheelYear.addChangingListener(new OnWheelChangedListener()
        {
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {

                int day = getDay();

                // The wheel reports indexes, and adding minYear turns them into years.
                oldValue += minYear;
                newValue += minYear;

                // now set days count depending on year and month
                GregorianCalendar calendar = new GregorianCalendar();
                boolean isLeapYearOld = calendar.isLeapYear(oldValue);
                boolean isLeapYearNew = calendar.isLeapYear(newValue);
                // Only February depends on the year, so the day wheel is rebuilt only when leap
                // status flips while February is shown. For example, 2000 to 2001 shrinks it from
                // 29 to 28 days.
                if (isLeapYearNew != isLeapYearOld) {
                    int month = wheelMonth.getCurrentItem() + 1;
                    if (month == 2) {
                        int daysCount = getDaysCountInMonth(newValue, 2);
                        int daysCountPrev = getDaysCountInMonth(oldValue, 2);
                        day = wheelDay.getCurrentItem() + 1;

                        wheelDay.setViewAdapter(new NumericWheelAdapter(ctx, 1, daysCount, "%d日"));
                        updateWheelDay(daysCount, daysCountPrev, day, lastSelectedDay);
                    }
                }

                // Read again, because updateWheelDay may have clamped the day.
                day = getDay();
                // The listeners write into currentDate, which starts as the date the wheels show.
                currentDate.setYear(newValue - 1900);
                currentDate.setDate(day);

                // Past maxDate, the scroll stops and setCurrentDate moves every wheel to the bound
                // and replaces currentDate with a copy of it, so listeners then see the clamped
                // date.
                if (maxDate != null && currentDate!=null && currentDate.compareTo(maxDate) > 0  ){
                    wheel.stopScrolling();
                    setCurrentDate(maxDate);
                }
                if (minDate != null && currentDate!=null && currentDate.compareTo(minDate) < 0  ){
                    wheel.stopScrolling();
                    setCurrentDate(minDate);
                }
                raiseDateChangedEvent();
            }
        });

        wheelMonth = findViewById(R.id.wheelMonth);
        wheelMonth.setTag("wheelMonth");
        wheelMonth.setViewAdapter(new MonthsAdapter(ctx));
        wheelMonth.setCurrentItem(DEFAULT_MONTH - 1);
        wheelMonth.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        // Rebuilds the day wheel when the old and new months differ in length for the selected
        // year. For example, March to April with day 31 moves the day to 30.
        wheelMonth.addChangingListener(new OnWheelChangedListener()
        {
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {

                int day = getDay();
                // The same mapping as getYear: index plus minYear.
                int year = wheelYear.getCurrentItem() + minYear;
                int oldMonth = oldValue + 1;
                int newMonth = newValue + 1;

                int daysCount = getDaysCountInMonth(year, newMonth);
                int daysCountPrev = getDaysCountInMonth(year, oldMonth);
                if (daysCountPrev != daysCount) {
                    day = wheelDay.getCurrentItem() + 1;

                    wheelDay.setViewAdapter(new NumericWheelAdapter(ctx, 1, daysCount, "%d日"));
                    updateWheelDay(daysCount, daysCountPrev, day, lastSelectedDay);
                }


                day = getDay();
                // Date months are zero-based, hence newMonth - 1.
                currentDate.setMonth(newMonth - 1);
                currentDate.setDate(day);

                if (maxDate != null && currentDate!=null && currentDate.compareTo(maxDate) > 0  ){
                    wheel.stopScrolling();
                    setCurrentDate(maxDate);
                }
                if (minDate != null && currentDate!=null && currentDate.compareTo(minDate) < 0  ){
                    wheel.stopScrolling();
                    setCurrentDate(minDate);
                }
                raiseDateChangedEvent();
            }
        });

        wheelDay = findViewById(R.id.wheelDay);
        wheelDay.setTag("wheelDay");
        wheelDay.setViewAdapter(new NumericWheelAdapter(ctx, 1, getDaysCountInMonth(DEFAULT_YEAR, DEFAULT_MONTH), "%d日"));
        wheelDay.setCurrentItem(DEFAULT_DAY - 1);
        wheelDay.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        wheelDay.addChangingListener(new OnWheelChangedListener()
        {
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {

                // Skipped while updateWheelDay moves the wheel, so only user choices are recorded.
                if (!dayChangeListenerDisabled) {
                    // Stored one-based, as updateWheelDay compares it with day numbers.
                    lastSelectedDay = newValue + 1;
                    newValue++;

                    currentDate.setDate(newValue);

                    if (maxDate != null && currentDate!=null && currentDate.compareTo(maxDate) > 0  ){
                        wheel.stopScrolling();
                        setCurrentDate(maxDate);
                    }

                    if (minDate != null && currentDate!=null && currentDate.compareTo(minDate) < 0  ){

                        wheel.stopScrolling();
                        setCurrentDate(minDate);
                    }

                    raiseDateChangedEvent();
                }
            }
        });

        wheelHour = findViewById(R.id.wheelHour);
        wheelHour.setTag("wheelHour");
        wheelHour.setViewAdapter(new NumericWheelAdapter(ctx, 0, 23, "%d时"));
        wheelHour.setCurrentItem(0);
        wheelHour.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        wheelHour.addChangingListener(new OnWheelChangedListener()
        {
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // Index equals hour, since the wheel lists 0 to 23.
                int hour = wheel.getCurrentItem();
                currentDate.setHours(hour);

                if (maxDate != null && currentDate!=null && currentDate.compareTo(maxDate) > 0  ){
                    wheel.stopScrolling();
                    setCurrentDate(maxDate);
                }
                if (minDate != null && currentDate!=null && currentDate.compareTo(minDate) < 0  ){
                    wheel.stopScrolling();
                    setCurrentDate(minDate);
                }
                raiseDateChangedEvent();
            }
        });


        wheelMinute = findViewById(R.id.wheelMinute);
        wheelMinute.setTag("wheelMinute");
        wheelMinute.setViewAdapter(new MinuteAdapter(ctx));
        wheelMinute.setCurrentItem(0);
        wheelMinute.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        wheelMinute.addChangingListener(new OnWheelChangedListener()
        {
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {

                // Item 0 stands for minute 0 and item 1 for minute 30, matching getMinute.
                if(wheel.getCurrentItem() == 0){
                    currentDate.setMinutes(0);
                }else if(wheel.getCurrentItem() == 1){
                    currentDate.setMinutes(30);
                }

                if (maxDate != null && currentDate!=null && currentDate.compareTo(maxDate) > 0  ){
                    wheel.stopScrolling();
                    setCurrentDate(maxDate);
                }
                if (minDate != null && currentDate!=null && currentDate.compareTo(minDate) < 0  ){
                    wheel.stopScrolling();
                    setCurrentDate(minDate);
                }
                raiseDateChangedEvent();
            }
        });

    }



    /**
     * Updates day wheel. Sets max days according to month and year
     */
    private void updateWheelDay(int daysCount, int daysCountPrev, int day, int lastSelectedDay)
    {
        // disable changing listener
        if (daysCountPrev > daysCount) {
            // The month got shorter: the day moves only if it no longer fits. For example, 31
            // going into a 30-day month lands on 30, the last index.
            if (day > daysCount) {
                dayChangeListenerDisabled = true;
                wheelDay.setCurrentItem(daysCount - 1);
                dayChangeListenerDisabled = false;
            }
        }
        else if (daysCountPrev < daysCount && day != lastSelectedDay) {
            // The month got longer: restore the user's last choice if it fits, or else use the
            // last day. With 31 last chosen, going from February to April shows 30.
            dayChangeListenerDisabled = true;

            if (lastSelectedDay <= daysCount) {
                wheelDay.setCurrentItem(lastSelectedDay - 1);
            } else {
                wheelDay.setCurrentItem(daysCount - 1);
            }

            dayChangeListenerDisabled = false;
        }
    }

    /**
     * Takes a one-based month. February uses GregorianCalendar.isLeapYear, so 1900 has 28 days and
     * 2000 has 29. Any month not listed, including values outside 1 to 12, gives 31.
     */
    private static int getDaysCountInMonth(int year, int month)
    {
        int daysCount;
        switch (month) {
            case 2: {
                GregorianCalendar calendar = new GregorianCalendar();
                if (calendar.isLeapYear(year))
                    daysCount = 29;
                else
                    daysCount = 28;
                break;
            }
            case 4:
            case 6:
            case 9:
            case 11:
                daysCount = 30;
                break;
            default:
                daysCount = 31;
        }
        return daysCount;
    }

    /**
     * Called after each wheel change, with the picker and its currentDate.
     */
    public static interface IDateChangedListener
    {
        void onChanged(WheelDateTimePicker picker, Date newDate);
    }

    /**
     * 月份适配器
     */
    public static class MonthsAdapter extends NumericWheelAdapter
    {
        /**
         * Selects which table of month names getItemText returns.
         */
        private Locale locale;


        public MonthsAdapter(Context context)
        {
            // Without a locale, month names use en_US.
            this(context, new Locale("en", "US"));
        }

        public static boolean isLocaleSupported(Locale locale)
        {
            // Locale equality is exact, so for example en_GB or plain zh is rejected.
            return new Locale("ru", "RU").equals(locale) || new Locale("en", "US").equals(locale)
                    || new Locale("zh", "CN").equals(locale);
        }

        public void setLocale(Locale locale)
        {
            if (!isLocaleSupported(locale))
                throw new UnsupportedOperationException("Specified locale is not supported yet.");

            this.locale = locale;
        }

        public MonthsAdapter(Context context, Locale locale)
        {
            // Numeric range 1 to 12, one item per month; the index is turned into a month in
            // getItemText.
            super(context, 1, 12);
            setLocale(locale);
        }

        public CharSequence getItemText(int index)
        {
            // Takes a zero-based index. An out-of-range index, or a locale without a table,
            // returns null.
            if (index >= 0 && index < getItemsCount()) {
                int month = index + 1;
                Assert.assertTrue(month >= 1 && month <= 12);

                if (locale.equals(new Locale("ru", "RU"))) {

                    switch (month) {
                        case 1:
                            return "январь";
                        case 2:
                            return "февраль";
                        case 3:
                            return "март";
                        case 4:
                            return "апрель";
                        case 5:
                            return "май";
                        case 6:
                            return "июнь";
                        case 7:
                            return "июль";
                        case 8:
                            return "август";
                        case 9:
                            return "сентябрь";
                        case 10:
                            return "октябрь";
                        case 11:
                            return "ноябрь";
                        case 12:
                            return "декабрь";

                    }

                } else if (locale.equals(new Locale("en", "US"))) {

                    switch (month) {
                        case 1:
                            return "january";
                        case 2:
                            return "february";
                        case 3:
                            return "march";
                        case 4:
                            return "april";
                        case 5:
                            return "may";
                        case 6:
                            return "june";
                        case 7:
                            return "july";
                        case 8:
                            return "august";
                        case 9:
                            return "september";
                        case 10:
                            return "october";
                        case 11:
                            return "november";
                        case 12:
                            return "december";
                    }

                } else if (locale.equals(new Locale("zh", "CN"))) {

                    switch (month) {
                        case 1:
                            return "一月";
                        case 2:
                            return "二月";
                        case 3:
                            return "三月";
                        case 4:
                            return "四月";
                        case 5:
                            return "五月";
                        case 6:
                            return "六月";
                        case 7:
                            return "七月";
                        case 8:
                            return "八月";
                        case 9:
                            return "九月";
                        case 10:
                            return "十月";
                        case 11:
                            return "十一月";
                        case 12:
                            return "十二月";
                    }

                } else {
                    Assert.assertTrue(false);
                }
            }

            return null;
        }
    }

    /**
     * Two items, 0 and 1, that getItemText labels "00分" and "30分", matching how getMinute and
     * setMinute use half hours.
     */
    public static class MinuteAdapter extends NumericWheelAdapter{

        public MinuteAdapter(Context context){
            super(context, 0, 1);
        }

        public CharSequence getItemText(int index)
        {
            if (index == 0) {
                return "00分";
            } else if(index == 1){
                return "30分";
            }
            // Any index other than 0 or 1 has no label.
            return null;
        }
    }




}
