/*
 * Stores an integer setting that the user edits through a SeekBar and an optional text field. The
 * constructor reads the min, max and show-value flags from XML attributes. Binding pushes the
 * current value into the views and attaches listeners for both views. saveValue is the single path
 * that stores a new value and reports it.
 */
package navi.android.my_launcher.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;
import k0.SeekbarPreferenceListener;

import navi.android.my_launcher.R;

import input.OnEditorActionListener;

public class CustomSeekbarPreference extends Preference {
    public int minValue=0;
    public int maxValue=250;
    public int currentValue=100;
    public boolean showValue =true;
    public SeekBar seekBar;
    public EditText valueInput;

    public CustomSeekbarPreference(Context context){
        this(context, null);
    }

    public CustomSeekbarPreference(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CustomSeekbarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With persistence on, persistInt and getPersistedInt read and write this preference's key
        // in SharedPreferences.
        setPersistent(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekbarPreference);
        this.minValue = typedArray.getInt(R.styleable.CustomSeekbarPreference_android_min, 0);
        this.maxValue = typedArray.getInt(R.styleable.CustomSeekbarPreference_android_max, 250);
        this.showValue = typedArray.getBoolean(R.styleable.CustomSeekbarPreference_showSeekBarValue, true);
        setLayoutResource(R.layout.custom_seekbar_preference);
        // The attribute array must be recycled once all reads are done.
        typedArray.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The row itself takes no clicks, so touches reach the bar and the field.
        holder.itemView.setClickable(false);

        seekBar=(SeekBar) holder.findViewById(R.id.pref_seekbar);
        valueInput=(EditText) holder.findViewById(R.id.pref_seekbar_value);

        // SeekBar.setMin exists only from API 26, so on older devices the bar starts at 0 whatever
        // minValue is.
        if(Build.VERSION.SDK_INT >= 26) {
            this.seekBar.setMin(this.minValue);
        }
        this.seekBar.setMax(this.maxValue);
        this.seekBar.setProgress(this.currentValue);
        if(this.showValue){
            this.valueInput.setVisibility(View.VISIBLE);
            this.valueInput.setText(String.valueOf(this.currentValue));
        }else{
            // INVISIBLE keeps the field's space in the row, so the bar's width stays the same.
            this.valueInput.setVisibility(View.INVISIBLE);
        }

        this.seekBar.setOnSeekBarChangeListener(new SeekbarPreferenceListener(2, this));
        this.valueInput.setOnEditorActionListener(new OnEditorActionListener(this));
    }

    @Override
    public Object onGetDefaultValue(TypedArray typedArray, int index) {
        // If the XML default has no integer value, 100 is used.
        return typedArray.getInteger(index, 100);
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        // Store a given default value, otherwise restore the stored one
        if(defaultValue instanceof Integer) {
            int value = (Integer)defaultValue;
            this.currentValue = value;
            this.persistInt(value);
        }else{
            // A null or non-Integer default falls through to here, which gives 100 when nothing is
            // stored.
            this.currentValue=this.getPersistedInt(100);
        }

        // The bar is null until the first bind, and it is updated here only once it exists.
        if(this.seekBar!=null){
            this.seekBar.setProgress(this.currentValue);
        }
    }

    /** Keeps a value taken from the bar or the text field: stores it and tells the change listener. */
    public void saveValue(int value) {
        this.currentValue = value;
        this.persistInt(value);
        // The listener runs after the value has already been stored.
        callChangeListener(value);
    }
}
