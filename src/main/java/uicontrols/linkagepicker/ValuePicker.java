package uicontrols.linkagepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel showing the values of a list of ValueEntity; the wheel's value is the selected index.
 */
public class ValuePicker extends NumberPicker {
    private List<? extends ValueEntity> list = new ArrayList<>();

    public ValuePicker(Context context) {
        super(context);
    }

    public ValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValuePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A null list shows an empty wheel. Call notifyUpdate to show it. */
    public void setList(List<? extends ValueEntity> list) {
        this.list = list == null ? new ArrayList<ValueEntity>() : list;
    }

    public void notifyUpdate() {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, list.size() - 1));
        String[] values = new String[Math.max(1, list.size())];
        values[0] = "";
        for (int i = 0; i < list.size(); i++) values[i] = list.get(i).getValue();
        setDisplayedValues(values);
        setWrapSelectorWheel(false);
    }

    /** Shows list with the entry at position (clamped) selected. */
    @SuppressWarnings("unchecked")
    public void setData(List list, int position) {
        setList(list);
        notifyUpdate();
        setValue(Math.max(0, Math.min(position, getMaxValue())));
    }

    /** The selected entry, null when the list is empty. */
    public ValueEntity getSelectedValue() {
        int i = getValue();
        return i >= 0 && i < list.size() ? list.get(i) : null;
    }
}
