package app.sales.binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Only the first two buttons are kept. Both fields are final and set once.
 */
public final class RadioButtonHolder {

	public final RadioButton first;

	public final RadioButton second;

	public RadioButtonHolder(RadioGroup parent,
			RadioButton first,
			RadioButton second,
			RadioButton third) {
		super();
		this.first = first;
		this.second = second;
	}
}
