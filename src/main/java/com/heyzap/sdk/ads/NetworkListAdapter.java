/*
 * List adapter that draws one row per network name on the mediation test screen, with the name on
 * the left and an on/off badge on the right. Each row looks up its NetworkStatus by display name
 * in the activity's currentNetworks; when Utils.isDebug was true at construction, it adds a
 * checkbox that shows and edits the disabled setting for that network's canonical name through
 * NetworkDisableClickListener.
 */
package com.heyzap.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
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

final class NetworkListAdapter extends ArrayAdapter
{
    Context context;
    String[] networkNames;
	boolean debugMode;
    TreeMap networkStatuses;
    final MediationTestActivity activity;

    public NetworkListAdapter(MediationTestActivity activity, Context context, String[] networkNames, TreeMap networkStatuses)
    {
        // getView is overridden and builds every row in code, so it does not inflate the -1
        // resource id.
        super(context, -1, networkNames);
        this.activity = activity;
        this.context = context;
        this.networkNames = networkNames;
        this.networkStatuses = networkStatuses;
		// Debug mode is read once here; a later change only shows up in rows from a new adapter.
		this.debugMode = Utils.isDebug(context);
    }

    private NetworkStatus findNetworkStatusByName(String name)
    {
        NetworkStatus status = null;
		// Scans all entries without stopping, so if several share the name the last in iteration
		// order wins; no match returns null.
		for (Map.Entry entry : (Set<Map.Entry>) this.activity.currentNetworks.entrySet()) 
            status = ((NetworkStatus) entry.getValue()).getName().equals(name) 
					  ? (NetworkStatus) entry.getValue() 
					  : status;
        return status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is built on each call; convertView is not reused.
        RelativeLayout row = new RelativeLayout(context);
        row.setMinimumHeight(Utils.dpToPx(context, 50));
        int padding = Utils.dpToPx(context, 15);
        String networkName = networkNames[position];
        // Rows match by display name, but the checkbox below works with the adapter's canonical
        // name.
        NetworkStatus networkStatus = findNetworkStatusByName(networkName);
        String canonicalName = networkStatus == null ? null : networkStatus.getNetworkAdapter().getCanonicalName();
        TextView textView = new TextView(context);
        textView.setText(networkName);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(18.0F);
        textView.setPadding(padding, 0, 0, 0);
        // Children are kept unfocusable so they do not take focus away from the list row.
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(textView, nameParams);
        LinearLayout statusLayout = new LinearLayout(context);
        statusLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        statusParams.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView statusTextView = new TextView(context);
        // networkStatus is dereferenced without a null check, so every name in networkNames needs
        // a matching entry in currentNetworks.
        statusTextView.setText(networkStatus.getNetworkStatus() ? "on" : "off");
        statusTextView.setBackgroundColor(networkStatus.getNetworkStatus() ? Color.GREEN : Color.RED);
        statusTextView.setTextColor(Color.BLACK);
        // Alpha is on a 0 to 255 scale: 130 for the green "on" badge, 180 for the red "off" badge.
        statusTextView.getBackground().setAlpha(networkStatus.getNetworkStatus() ? 130 : 180);
        statusTextView.setTextSize(12.0F);
        statusTextView.setTypeface(null, Typeface.BOLD);
        statusTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams statusLayoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(context, 30), LinearLayout.LayoutParams.MATCH_PARENT);
        statusLayoutParams.setMargins(0, 0, padding, 0);
        statusLayout.addView(statusTextView, statusLayoutParams);
		if (this.debugMode) 
        {
            CheckBox debugCheckBox = new CheckBox(context);
            debugCheckBox.setGravity(Gravity.CENTER_VERTICAL);
            debugCheckBox.setFocusable(false);
            debugCheckBox.setFocusableInTouchMode(false);
            debugCheckBox.setPadding(padding, padding, padding, padding);
            // The box is checked when the network is not disabled, matching
            // NetworkDisableClickListener, which inverts the checked state back into a disabled
            // flag.
            debugCheckBox.setChecked(!MediationTestActivityDisabledNetworks.isNetworkDisabled(context, canonicalName));
            debugCheckBox.setOnClickListener(new NetworkDisableClickListener(this, canonicalName));
            LinearLayout.LayoutParams debugCheckBoxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            statusLayout.addView(debugCheckBox, debugCheckBoxLayoutParams);
        }
        row.addView(statusLayout, statusParams);
        return row;
    }
}
