package app.sales.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import androidx.viewbinding.ViewBinding;

import com.xbox_deals.sales.R;

/**
 * Binding of the notification settings layout: four switches, each with its checked value (deals,
 * deals with gold, watchlist, night muting).
 */
public final class SwitchesBaseBinding implements ViewBinding
{
    private final View rootView;
    public final Switch firstSwitch;
    public final Switch secondSwitch;
    public final Switch thirdSwitch;
    public final Switch fourthSwitch;
    
    public SwitchesBaseBinding(final View rootView, final Switch firstSwitch, final Switch secondSwitch, final Switch thirdSwitch, final Switch fourthSwitch) {
        this.rootView = rootView;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
    }

    public static SwitchesBaseBinding inflate(final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.dialog_settings_notifications, null, false);
        return new SwitchesBaseBinding(view, view.findViewById(R.id.switch_deals), view.findViewById(R.id.switch_dwg),
                view.findViewById(R.id.switch_watchlist), view.findViewById(R.id.switch_night));
    }
    
    /**
     * Each setter checks the matching switch; each getter reads it back.
     */
    public void setFirstChecked(final boolean checked) {
        firstSwitch.setChecked(checked);
    }

    public boolean getFirstChecked() {
        return firstSwitch.isChecked();
    }
    
    public void setSecondChecked(final boolean checked) {
        secondSwitch.setChecked(checked);
    }

    public boolean getSecondChecked() {
        return secondSwitch.isChecked();
    }
    
    public void setThirdChecked(final boolean checked) {
        thirdSwitch.setChecked(checked);
    }

    public boolean getThirdChecked() {
        return thirdSwitch.isChecked();
    }
    
    public void setFourthChecked(final boolean checked) {
        fourthSwitch.setChecked(checked);
    }

    public boolean getFourthChecked() {
        return fourthSwitch.isChecked();
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
