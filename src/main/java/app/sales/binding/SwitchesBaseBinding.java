/*
 * Inflates the notification settings layout and exposes its switches. inflate looks up each switch
 * by id, and the getters and setters read or change its checked state in place. Nothing here
 * stores these values beyond the views themselves, so callers must read them back before the
 * dialog's views go away if they want to keep them.
 */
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
    /**
     * The inflated layout's top view, returned by getRoot.
     */
    private final View rootView;
    public final Switch switchDeals;
    public final Switch switchDwg;
    public final Switch switchWatchlist;
    public final Switch switchNight;
    
    public SwitchesBaseBinding(final View rootView, final Switch switchDeals, final Switch switchDwg, final Switch switchWatchlist, final Switch switchNight) {
        this.rootView = rootView;
        this.switchDeals = switchDeals;
        this.switchDwg = switchDwg;
        this.switchWatchlist = switchWatchlist;
        this.switchNight = switchNight;
    }

    public static SwitchesBaseBinding inflate(final LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout comes back detached and its root
        // layout_ attributes are not applied.
        final View view = inflater.inflate(R.layout.dialog_settings_notifications, null, false);
        // Argument order matters: deals, deals with gold, watchlist, then night, matching the
        // constructor's parameters.
        return new SwitchesBaseBinding(view, view.findViewById(R.id.switch_deals), view.findViewById(R.id.switch_dwg),
                view.findViewById(R.id.switch_watchlist), view.findViewById(R.id.switch_night));
    }
    
    /**
     * Each setter checks the matching switch; each getter reads it back.
     */
    public void setDealsChecked(final boolean checked) {
        switchDeals.setChecked(checked);
    }

    public boolean getDealsChecked() {
        return switchDeals.isChecked();
    }
    
    public void setDwgChecked(final boolean checked) {
        switchDwg.setChecked(checked);
    }

    public boolean getDwgChecked() {
        return switchDwg.isChecked();
    }
    
    public void setWatchlistChecked(final boolean checked) {
        switchWatchlist.setChecked(checked);
    }

    public boolean getWatchlistChecked() {
        return switchWatchlist.isChecked();
    }
    
    public void setNightChecked(final boolean checked) {
        switchNight.setChecked(checked);
    }

    public boolean getNightChecked() {
        return switchNight.isChecked();
    }

    @Override
    public View getRoot() {
        // Returns the view produced by inflate, for use as the dialog's content.
        return rootView;
    }
}
