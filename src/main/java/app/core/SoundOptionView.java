/*
 * A vertical row that inflates option_view into itself and passes spinner selections on for one
 * OptionItem. values, labels and value are state filled in from outside. onItemSelected maps the
 * spinner position into values and labels, updating value before calling callback, so value holds
 * the last choice that was passed on.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evnora.mojily.R;

import java.util.List;

/**
 * One row of the camera options sheet: the option's title and a spinner of its values. The
 * recorder fills values, value, labels and the spinner when the camera opens, and is told through
 * callback when the user picks another value.
 */
public class SoundOptionView<T> extends LinearLayout implements AdapterView.OnItemSelectedListener {
    public OptionItem<T> option;
    public Callback callback;
    public List<T> values;
    public T value;
    public List<String> labels;
    public Spinner spinner;

    public SoundOptionView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // The same row layout as MessageView; it holds the title and the spinner.
        LinearLayout.inflate(context, R.layout.option_view, this);
        this.spinner = (Spinner) findViewById(R.id.spinner);
    }

    /**
     * Shows the line under the row that ends a group of options.
     */
    public void setHasDivider(boolean hasDivider) {
        // GONE rather than INVISIBLE, so a row without a divider reserves no space for it.
        findViewById(R.id.divider).setVisibility(hasDivider ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes values and labels alike, so both lists must match the spinner's order
        // and size before the first selection event.
        T selected = values.get(position);
        // The spinner also reports the value it already shows; only a change is passed on.
        if (!selected.equals(value)) {
            value = selected;
            callback.onValueChanged(option, selected, labels.get(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Implemented by VideoMaker2Activity, which sets the value on its camera.
     */
    public interface Callback {
        void onValueChanged(OptionItem option, Object value, String label);
    }
}
