package com.heyzap.sdk.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heyzap.internal.Utils;
import com.heyzap.sdk.mediation.testactivity.NetworkStatus;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * List of networks, each row showing its on/off status and, in debug builds, a checkbox to enable
 * or disable it.
 */
final class NetworkListAdapter extends ArrayAdapter
{
    Context context;
    String[] networkNames;
	boolean debugMode;
    TreeMap networkStatuses;
    final MediationTestActivity activity;

    public NetworkListAdapter(MediationTestActivity activity, Context context, String[] networkNames, TreeMap networkStatuses)
    {
        super(context, -1, networkNames);
        this.activity = activity;
        this.context = context;
        this.networkNames = networkNames;
        this.networkStatuses = networkStatuses;
		this.debugMode = Utils.isDebug(context);
    }

    /**
     * Linear scan in which the last match wins; returns null when no current network has this
     * name.
     */
    private NetworkStatus findNetworkStatusByName(String name)
    {
        NetworkStatus status = null;
		for (Map.Entry entry : (Set<Map.Entry>) this.activity.currentNetworks.entrySet()) 
            status = ((NetworkStatus) entry.getValue()).getName().equals(name) 
					  ? (NetworkStatus) entry.getValue() 
					  : status;
        return status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is built on every call; convertView is never reused.
        RelativeLayout row = new RelativeLayout(context);
        row.setMinimumHeight(Utils.dpToPx(context, 50));
        int padding = Utils.dpToPx(context, 15);
        String networkName = networkNames[position];
        // The status is assumed present: a name with no matching network throws at the status text
        // below.
        NetworkStatus networkStatus = findNetworkStatusByName(networkName);
        String canonicalName = networkStatus == null ? null : networkStatus.getNetworkAdapter().getCanonicalName();
        TextView textView = new TextView(context);
        textView.setText(networkName);
        textView.setGravity(16);
        textView.setTextSize(18.0F);
        textView.setPadding(padding, 0, 0, 0);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 9 is ALIGN_PARENT_LEFT and rule 15 is CENTER_VERTICAL; rule 11 below is
        // ALIGN_PARENT_RIGHT.
        nameParams.addRule(9);
        nameParams.addRule(15);
        row.addView(textView, nameParams);
        LinearLayout statusLayout = new LinearLayout(context);
        statusLayout.setOrientation(0);
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(-2, -2);
        statusParams.addRule(11);
        statusParams.addRule(15);
        TextView statusTextView = new TextView(context);
        statusTextView.setText(networkStatus.getNetworkStatus() ? "on" : "off");
        Utils.dpToPx(context, 2);
        // Green when the network is on, red when it is off; the on colour gets a lighter alpha
        // (130 against 180).
        statusTextView.setBackgroundColor(networkStatus.getNetworkStatus() ? -16711936 : -65536);
        statusTextView.setTextColor(-16777216);
        statusTextView.getBackground().setAlpha(networkStatus.getNetworkStatus() ? 130 : 180);
        statusTextView.setTextSize(12.0F);
        statusTextView.setTypeface(null, 1);
        statusTextView.setGravity(17);
        LinearLayout.LayoutParams statusLayoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(context, 30), -1);
        statusLayoutParams.setMargins(0, 0, padding, 0);
        statusLayout.addView(statusTextView, statusLayoutParams);
		// The enable/disable checkbox appears only in debug builds.
		if (this.debugMode) 
        {
            CheckBox debugCheckBox = new CheckBox(context);
            debugCheckBox.setGravity(16);
            debugCheckBox.setFocusable(false);
            debugCheckBox.setFocusableInTouchMode(false);
            debugCheckBox.setPadding(padding, padding, padding, padding);
            // A checked box means the network is enabled, so the stored disabled flag is inverted.
            debugCheckBox.setChecked(!MediationTestActivityDisabledNetworks.isNetworkDisabled(context, canonicalName));
            debugCheckBox.setOnClickListener(new NetworkDisableClickListener(this, canonicalName));
            LinearLayout.LayoutParams debugCheckBoxLayoutParams = new LinearLayout.LayoutParams(-1, -1);
            statusLayout.addView(debugCheckBox, debugCheckBoxLayoutParams);
        }
        row.addView(statusLayout, statusParams);
        return row;
    }
}
