// Stands in for the TopOn ad SDK: the Pangle request info a splash may carry (kept, not used by the placeholder).
package com.anythink.network.toutiao;

public class TTATRequestInfo {
    private final String appId;
    private final String slotId;
    private final boolean personalTemplate;
    private String adSourceId;

    public TTATRequestInfo(String appId, String slotId, boolean personalTemplate) {
        this.appId = appId;
        this.slotId = slotId;
        this.personalTemplate = personalTemplate;
    }

    public String getAdSourceId() { return adSourceId; }

    public void setAdSourceId(String adSourceId) { this.adSourceId = adSourceId; }
}
