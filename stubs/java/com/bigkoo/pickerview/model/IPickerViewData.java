// Stand-in for Android-PickerView 3.x (not served): only the members the app calls.
package com.bigkoo.pickerview.model;

/** An item of an options wheel that names its own label. */
public interface IPickerViewData {
    String getPickerViewText();
}
