/*
 * NumberPicker whose XML constructors set its range from the plain, unnamespaced attributes "min"
 * and "max", each defaulting to 0 when absent.
 */
package de.cytafen.med.icd11who;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyNumberPicker extends NumberPicker {

	public MyNumberPicker(Context context) {
		super(context);
        }

	public MyNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	    processAttributeSet(attrs);
        }

	public MyNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	    processAttributeSet(attrs);
        }

	private void processAttributeSet(AttributeSet attrs) {
		// The minimum is set before the maximum, and both are looked up with a null namespace.
		setMinValue(attrs.getAttributeIntValue(null, "min", 0));
		setMaxValue(attrs.getAttributeIntValue(null, "max", 0));
	}
}
