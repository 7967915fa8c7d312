// Stand-in for the IronSource mediation SDK's placement model (com.ironsource.mediationsdk), which
// can't be had here: the placement a rewarded video was shown for.
package com.ironsource.mediationsdk.model;

/**
 * A placement as named in a show call.
 */
public class Placement {
    /**
     * Unlike the real Placement, this carries no reward name or amount.
     */
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
