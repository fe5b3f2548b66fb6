/*
 * Edits one profile field, chosen by the field_name extra: Name, UserName and Bio use a text box,
 * while Gender and Income use radio groups. The starting value comes from field_value.
 * saveAndFinish returns the edited value under field_value_new with RESULT_OK. Going back compares
 * the current input with the starting value and, if they differ, asks whether to save; declining
 * returns RESULT_CANCELED. Character filters limit names and usernames, and the bio shows a live
 * character count.
 */
package com.evnora.mojily.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnora.mojily.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ProfileNameEditActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView headingText, charCountText;
    public EditText editText;
    public ImageView backView, tickView;

    public RadioGroup genderGroup,incomeGroup;


    /**
     * Starting value and field name from the intent. onBackPressed and saveAndFinish both branch
     * on fieldName.
     */
    public String originalValue, fieldName;
    public RadioButton maleButton, femaleButton, otherButton,slab1Button,slab2Button,slab3Button,slab4Button;
    public LinearLayout textLayout;
    public View genderLayout, incomeLayout;
    public LinearLayout charCountLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_name_edit);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fieldName = extras.getString("field_name");
            originalValue = extras.getString("field_value");

            headingText = (TextView) findViewById(R.id.tv_heading_edit_prof);

            charCountText = (TextView) findViewById(R.id.tv_bio_char_count);

            editText = (EditText) findViewById(R.id.et_name);
            backView = (ImageView) findViewById(R.id.iv_back);
            tickView = (ImageView) findViewById(R.id.iv_tick);

            genderGroup = (RadioGroup) findViewById(R.id.rg_gender);
            incomeGroup = (RadioGroup) findViewById(R.id.rg_income);

            textLayout = (LinearLayout) findViewById(R.id.ll_tv);
            genderLayout = (RelativeLayout) findViewById(R.id.layout_gender);
            incomeLayout = (RelativeLayout) findViewById(R.id.layout_income);
            charCountLayout = (LinearLayout) findViewById(R.id.ll_char_count);

            maleButton = (RadioButton) findViewById(R.id.male);
            femaleButton = (RadioButton) findViewById(R.id.female);
            otherButton = (RadioButton) findViewById(R.id.other);
            slab1Button = (RadioButton) findViewById(R.id.rb_slab_1);
            slab2Button = (RadioButton) findViewById(R.id.rb_slab_2);
            slab3Button = (RadioButton) findViewById(R.id.rb_slab_3);
            slab4Button = (RadioButton) findViewById(R.id.rb_slab_4);

            headingText.setText(fieldName);

            // The names are matched exactly and are case-sensitive. A name that matches none of
            // the branches leaves all three layouts as the layout file sets them.
            if (fieldName.equals("Bio") || fieldName.equals("Name") || fieldName.equals("UserName")) {
                textLayout.setVisibility(View.VISIBLE);
                genderLayout.setVisibility(View.GONE);
                incomeLayout.setVisibility(View.GONE);
                editText.setText(originalValue);
                charCountLayout.setVisibility(View.GONE);
                // Only Bio gets the counter, and it has no filter. Name allows spaces, UserName
                // does not.
                if (fieldName.equals("Bio")) {
                    charCountLayout.setVisibility(View.VISIBLE);
                    // The count is shown once for the starting text, then kept current by
                    // charCounter.
                    charCountText.setText(String.valueOf(editText.getText().length()));
                    editText.addTextChangedListener(charCounter);
                } else if (fieldName.equals("UserName")) {
                    editText.setFilters(new InputFilter[]{usernameFilter});
                } else {
                    editText.setFilters(new InputFilter[]{nameFilter});
                }
            } else if (fieldName.equals("Gender")) {
                textLayout.setVisibility(View.GONE);
                genderLayout.setVisibility(View.VISIBLE);
                incomeLayout.setVisibility(View.GONE);
                // Any value other than Male or Female, including an empty string, checks Other.
                if (originalValue.equals("Male"))
                    maleButton.setChecked(true);
                else if (originalValue.equals("Female"))
                    femaleButton.setChecked(true);
                else
                    otherButton.setChecked(true);
            }else if (fieldName.equals("Income")) {
                textLayout.setVisibility(View.GONE);
                genderLayout.setVisibility(View.GONE);
                incomeLayout.setVisibility(View.VISIBLE);
                // Income is matched against the slab string resources from slab 4 down. A value
                // that matches none of slabs 2 to 4 checks slab 1.
                if (originalValue.equals(getResources().getString(R.string.income_slab_4)))
                    slab4Button.setChecked(true);
                else if (originalValue.equals(getResources().getString(R.string.income_slab_3)))
                    slab3Button.setChecked(true);
                else if (originalValue.equals(getResources().getString(R.string.income_slab_2)))
                    slab2Button.setChecked(true);
                else
                    slab1Button.setChecked(true);
            }
        }

        backView.setOnClickListener(this);
        tickView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_tick:
                saveAndFinish();
                break;
        }
    }

    /**
     * Returns result -1 (RESULT_OK) even when the value equals the starting one.
     * ProfileEditActivity then sets its changed flag.
     */
    public void saveAndFinish() {
        Intent returnIntent = new Intent();
        String inputText = "";
        if(fieldName.equals("Income")) {
            inputText = getSelectedIncome();
        } else if (fieldName.equals("Gender")){
            inputText = getSelectedGender();
        } else
        inputText = editText.getText().toString();
        returnIntent.putExtra("field_value_new", inputText);
        setResult(-1, returnIntent);
        finish();
    }

    public final TextWatcher charCounter = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        // Counts every character in the current text, spaces and line breaks included.
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            charCountText.setText(String.valueOf(charSequence.length()));
        }
    };

    /**
     * With no button checked, getCheckedRadioButtonId returns -1 and the default branch gives
     * Male, matching ProfileEditActivity's default.
     */
    public String getSelectedGender() {
        String gender;
        int selectedId = genderGroup.getCheckedRadioButtonId();
        switch (selectedId) {
            case R.id.male: {
                gender = "Male";
                break;
            }
            case R.id.female: {
                gender = "Female";
                break;
            }
            case R.id.other: {
                gender = "Other";
                break;
            }
            default: {
                gender = "Male";
            }
        }
        return gender;
    }

    /**
     * An unchecked group or an unexpected id returns the slab 1 string.
     */
    public final String getSelectedIncome() {
        String income = "";
        int selectedId = incomeGroup.getCheckedRadioButtonId();
        switch (selectedId) {
            case R.id.rb_slab_1: {
                income = getResources().getString(R.string.income_slab_1);
                break;
            }
            case R.id.rb_slab_2: {
                income = getResources().getString(R.string.income_slab_2);
                break;
            }
            case R.id.rb_slab_3: {
                income = getResources().getString(R.string.income_slab_3);
                break;
            }
            case R.id.rb_slab_4: {
                income = getResources().getString(R.string.income_slab_4);
                break;
            }
            default: {
                income = getResources().getString(R.string.income_slab_1);
            }
        }
        return income;
    }

    /**
     * Allows letters and digits in any script (per Character.isLetterOrDigit), plus underscore,
     * hyphen and space. Returning "" drops the whole inserted chunk if any one character fails, so
     * pasting "Ann!" inserts nothing. Returning null keeps the input as typed.
     */
    public InputFilter nameFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-") && !Character.toString(source.charAt(i)).equals(" ")) {
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * Same rule as nameFilter but without the space, so a typed space is rejected while letters,
     * digits, underscore and hyphen pass.
     */
    public InputFilter usernameFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public void onBackPressed() {
        // The text comparison uses equals, so even a trailing space counts as an unsaved change.
        boolean unsaved = false;
        if (fieldName.equals("Income")) {
            if (!originalValue.equals(getSelectedIncome()))
                unsaved = true;
        } else if (fieldName.equals("Gender")) {
            if (!originalValue.equals(getSelectedGender()))
                unsaved = true;
        } else if (!editText.getText().toString().equals(originalValue))
            unsaved = true;
        if (unsaved)
            showUnsavedDialog();
        else
            finish();
    }

    /**
     * Yes saves exactly as the tick button does. No returns 0 (RESULT_CANCELED), so the caller
     * keeps its text and its changed flag. Dismissing the dialog without choosing leaves this
     * screen open.
     */
    public void showUnsavedDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("You have made some changes. Do you want to save them?");
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveAndFinish();
            }
        };
        // positive button text and listener
        alertDialogBuilder.setPositiveButton("Yes", yesListener);
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent returnIntent = new Intent();
                setResult(0, returnIntent);finish();
            }
        };
        // negative button text and listener
        alertDialogBuilder.setNegativeButton("No", noListener);
        alertDialogBuilder.create().show();
    }
}
