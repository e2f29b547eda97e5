// Stands in for the TopOn ad SDK: the info of a shown ad (its placement).
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() { return "ATAdInfo{placementId=" + placementId + "}"; }
}
