// Stand-in for Android-PickerView 3.x (not served): only the members the app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date/time picker dialog: wheels tagged "year" (1900-2100), "month" (1-12), "day", "hours", "minutes" and
 * "seconds"; setType chooses which are shown, the hidden ones keep the values of setDate. Submit calls
 * OnTimeSelectListener.onTimeSelect with the chosen date.
 */
public class TimePickerView extends BasePickerView {
    private static final String[] TAGS = {"year", "month", "day", "hours", "minutes", "seconds"};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.style);
        this.listener = builder.listener;
        this.type = builder.type;
    }

    /** The date the wheels show when the dialog opens. */
    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
    }

    @Override
    void addWheels(LinearLayout row) {
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(java.util.Locale.US, "%02d", value);
            }
        };
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = newWheel(TAGS[i]);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            if (i > 0) {
                wheel.setFormatter(twoDigits);
            }
            wheels[i] = wheel;
            if (i < type.length && type[i]) {
                row.addView(wheel, wheelParams());
            }
        }
        NumberPicker.OnValueChangeListener daysFollow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelSet(picker);
            }
        };
        wheels[0].setOnValueChangedListener(daysFollow);
        wheels[1].setOnValueChangedListener(daysFollow);
    }

    /** The day wheel follows the length of the chosen month. */
    @Override
    void onWheelSet(NumberPicker wheel) {
        if ((wheel == wheels[0] || wheel == wheels[1]) && wheels[2] != null) {
            updateDayRange();
        }
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    void onShow() {
        int year = Math.max(wheels[0].getMinValue(), Math.min(wheels[0].getMaxValue(), date.get(Calendar.YEAR)));
        wheels[0].setValue(year);
        wheels[1].setValue(date.get(Calendar.MONTH) + 1);
        updateDayRange();
        wheels[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        wheels[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setValue(date.get(Calendar.MINUTE));
        wheels[5].setValue(date.get(Calendar.SECOND));
    }

    @Override
    void onSubmit(View submitView) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), submitView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final Style style = new Style();
        private boolean[] type = {true, true, true, true, true, false};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which wheels show: year, month, day, hours, minutes, seconds. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            style.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            style.submitText = submitText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            style.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            style.submitColor = submitColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            style.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            style.bgColor = bgColor;
            return this;
        }

        /** The wheels' text size in sp. */
        public Builder setContentSize(int contentSize) {
            style.textSizeSp = contentSize;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
