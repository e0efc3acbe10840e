// Stand-in for Heyzap's AdDisplay (Heyzap SDK): a shown ad's display and click events.
package com.heyzap.common.lifecycle;

public class AdDisplay {
    public final EventStream displayEventStream = new EventStream();
    public final EventStream clickEventStream = new EventStream();
}
