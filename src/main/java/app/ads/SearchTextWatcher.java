package app.ads;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.utilities.ClearableEditText;

public class SearchTextWatcher implements TextWatcher {
    public final EditText editText;
    public final ClearIconHost clearIconHost;

    /**
     * Marker type with no methods. onTextChanged casts it to ClearableEditText.
     */
    public interface ClearIconHost {
    }

    public SearchTextWatcher(final EditText editText, final ClearIconHost clearIconHost) {
        this.editText = editText;
        this.clearIconHost = clearIconHost;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // clearIconHost must be a ClearableEditText, or these casts throw. The icon changes only
        // while the field has focus, and shows when GlobalClass.isNotEmpty accepts the text.
        if (((ClearableEditText) clearIconHost).isFocused()) {
            ((ClearableEditText) clearIconHost).setClearIconVisible(GlobalClass.isNotEmpty(s.toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
