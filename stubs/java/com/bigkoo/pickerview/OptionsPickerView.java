// Stand-in for Android-PickerView 3.x (not served): only the members the app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A linked options picker dialog: wheels tagged "options1", "options2" and "options3"; the second shows the items
 * under the first's choice, the third those under the first two. An item's label is its getPickerViewText() when it
 * is an IPickerViewData, else its toString(). Submit calls OnOptionsSelectListener.onOptionsSelect with the three
 * chosen indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private boolean filling;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.style);
        this.listener = builder.listener;
    }

    /** The items of the three wheels; the second and third lists are indexed by the choices before them. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (wheels[0] != null) {
            onShow();
        }
    }

    @Override
    void addWheels(LinearLayout row) {
        for (int i = 0; i < 3; i++) {
            wheels[i] = newWheel("options" + (i + 1));
            row.addView(wheels[i], wheelParams());
        }
        NumberPicker.OnValueChangeListener scrolled = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelSet(picker);
            }
        };
        wheels[0].setOnValueChangedListener(scrolled);
        wheels[1].setOnValueChangedListener(scrolled);
    }

    /** A new choice on a wheel shows, from their first item, the items under it on the wheels after it. */
    @Override
    void onWheelSet(NumberPicker wheel) {
        if (filling) {
            return;
        }
        if (wheel == wheels[0]) {
            fill(wheels[1], level2(), 0);
            fill(wheels[2], level3(), 0);
        } else if (wheel == wheels[1]) {
            fill(wheels[2], level3(), 0);
        }
    }

    private List<T> level2() {
        return level2(wheels[0].getValue());
    }

    private List<T> level2(int first) {
        return options2Items != null && first < options2Items.size() ? options2Items.get(first) : null;
    }

    private List<T> level3() {
        return level3(wheels[0].getValue(), wheels[1].getValue());
    }

    private List<T> level3(int first, int second) {
        if (options3Items == null || first >= options3Items.size()) {
            return null;
        }
        List<List<T>> under = options3Items.get(first);
        return under != null && second < under.size() ? under.get(second) : null;
    }

    private static String label(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    /** Shows the items on the wheel (hidden when there are none), keeping the index when it still fits. */
    private void fill(NumberPicker wheel, List<?> items, int keep) {
        filling = true;
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, count)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = label(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(keep < labels.length ? keep : 0);
        wheel.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        filling = false;
    }

    @Override
    void onShow() {
        int first = wheels[0].getValue();
        int second = wheels[1].getValue();
        int third = wheels[2].getValue();
        fill(wheels[0], options1Items, first);
        fill(wheels[1], level2(), second);
        fill(wheels[2], level3(), third);
    }

    @Override
    void onSubmit(View submitView) {
        int option1 = wheels[0].getValue();
        List<T> second = level2(option1);
        int option2 = second == null ? 0 : wheels[1].getValue();
        List<T> third = level3(option1, option2);
        int option3 = third == null ? 0 : wheels[2].getValue();
        if (listener != null) {
            listener.onOptionsSelect(option1, option2, option3, submitView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final Style style = new Style();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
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
        public Builder setContentTextSize(int contentTextSize) {
            style.textSizeSp = contentTextSize;
            return this;
        }

        /** The colour of the line between the title bar and the wheels. */
        public Builder setDividerColor(int dividerColor) {
            style.dividerColor = dividerColor;
            return this;
        }

        /** The colour of the wheels' text. */
        public Builder setTextColorCenter(int textColorCenter) {
            style.textColorCenter = textColorCenter;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
