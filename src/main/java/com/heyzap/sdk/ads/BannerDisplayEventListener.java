/*
 * Handles the outcome of a banner show call: on success it stores the wrapper on the activity and
 * pins the real banner view to the bottom of the screen, otherwise it shows a failure toast.
 */
package com.heyzap.sdk.ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.heyzap.common.lifecycle.DisplayResult;
import com.heyzap.common.lifecycle.EventStream;
import com.heyzap.internal.Utils;

final class BannerDisplayEventListener implements EventStream.EventListener
{
	final BannerDisplayClickListener outer;

    BannerDisplayEventListener(BannerDisplayClickListener outer)
	{
    	this.outer = outer;
	}

	@Override
	public void onEvent(Object event)
	{
	    // Events on this stream must be DisplayResult objects or the cast throws
	    // ClassCastException.
	    DisplayResult result = (DisplayResult) event;
	    if (result.success) 
	    {
	        // The wrapper is stored before the null checks, so a success with no wrapper clears
	        // activity.bannerWrapper, and a wrapper whose view is null still stays stored.
	        outer.activity.bannerWrapper = result.bannerWrapper;
	        if (outer.activity.bannerWrapper != null) 
	        {
	            final View realBannerView = outer.activity.bannerWrapper.getRealBannerView();
	            if (realBannerView != null) 
	            {
					// Full width and 50 dp tall; Utils.dpToPx converts the height for the screen
					// density.
					FrameLayout.LayoutParams lparams = 
											new FrameLayout.LayoutParams(
													FrameLayout.LayoutParams.FILL_PARENT, 
													Utils.dpToPx(outer.activity, 50));
	                lparams.gravity = Gravity.BOTTOM;
	                // A view can have only one parent, so it is detached first; addContentView
	                // would throw otherwise.
	                ViewGroup parent = (ViewGroup) realBannerView.getParent();
	                if (parent != null) 
						parent.removeView(realBannerView);
	                outer.activity.addContentView(realBannerView, lparams);
	            } 
				else 
					Toast.makeText(outer.activity, "Display Attempt Failed", Toast.LENGTH_SHORT).show();
	        }
			else 
				Toast.makeText(outer.activity, "Display Attempt Failed", Toast.LENGTH_SHORT).show();
	    }
		else 
			Toast.makeText(outer.activity, "Display Attempt Failed", Toast.LENGTH_SHORT).show();
	}
}
