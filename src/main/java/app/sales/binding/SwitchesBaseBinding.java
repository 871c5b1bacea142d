package app.sales.binding;

import android.view.View;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a binding with four switches, each with its checked value.
 */
public abstract class SwitchesBaseBinding extends ViewDataBinding
{
    /**
     * Always 0 and not used by the code here.
     */
    public static final int NONE;
    public final Switch firstSwitch;
    public boolean mFirstChecked;
    public boolean mFourthChecked;
    public boolean mSecondChecked;
    public boolean mThirdChecked;
    public final Switch secondSwitch;
    public final Switch thirdSwitch;
    public final Switch fourthSwitch;
    
    static {
        NONE = 0;
    }
    
    public SwitchesBaseBinding(final Object o, final View view, final Switch firstSwitch, final Switch secondSwitch, final Switch thirdSwitch, final Switch fourthSwitch) {
        super(o, view);
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
    }
    
    /**
     * Each setter stores a checked value for the matching switch.
     */
    public abstract void setFirstChecked(final boolean checked);
    
    public abstract void setSecondChecked(final boolean checked);
    
    public abstract void setThirdChecked(final boolean checked);
    
    public abstract void setFourthChecked(final boolean checked);
}
