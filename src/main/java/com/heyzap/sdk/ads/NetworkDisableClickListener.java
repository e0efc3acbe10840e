/*
 * Checkbox click handler that saves whether one network is disabled for the mediation test.
 */
package com.heyzap.sdk.ads;

import android.view.View;
import android.widget.CheckBox;

final class NetworkDisableClickListener implements View.OnClickListener
{
    final NetworkListAdapter adapter;
    final String networkName;

    NetworkDisableClickListener(NetworkListAdapter networkListAdapter, String networkName)
    {
        this.adapter = networkListAdapter;
        this.networkName = networkName;
    }

    @Override
    public final void onClick(View view)
    {
        // A checked box means enabled, so unchecking passes true as the disabled flag; the clicked
        // view must be a CheckBox.
        boolean networkDisabled = !((CheckBox) view).isChecked();
        MediationTestActivityDisabledNetworks.disableNetwork(adapter.context, networkName, networkDisabled);
    }
}
