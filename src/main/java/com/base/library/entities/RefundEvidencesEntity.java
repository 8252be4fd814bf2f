package com.base.library.entities;

import obj.CBaseEntity;

public class RefundEvidencesEntity extends CBaseEntity {
    public long id;
    public String reqId;
    public String signId;
    public String userId;
    public String userType;
    public String reqRefundId;
    public String evidenceImg;
    public String comment;

    public String getEvidenceImgUrl() {
        // Prefixes the stored image path with the image host. A null evidenceImg gives a URL
        // ending in "null".
        return System.getProperty("demand.image", "http://img.example/") + getEvidenceImg();
    }

    public String getEvidenceImg() {
        return evidenceImg;
    }
}
