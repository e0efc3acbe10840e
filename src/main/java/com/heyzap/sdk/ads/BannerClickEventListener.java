/*
 * Listener attached to a displayed banner's click stream; for every event it shows a short "Click
 * Received" toast on the owning activity, ignoring the event object.
 */
package com.heyzap.sdk.ads;

import android.widget.Toast;

import com.heyzap.common.lifecycle.EventStream;

final class BannerClickEventListener implements EventStream.EventListener
{
	final BannerDisplayClickListener outer;

	BannerClickEventListener(BannerDisplayClickListener outer)
    {
    	this.outer = outer;
    }

    @Override
	public void onEvent(Object event) 
    {
		Toast.makeText(outer.activity, "Click Received", Toast.LENGTH_SHORT).show();
	}
}
