package com.application.zomato.collections.v14.models;

import com.library.zomato.ordering.location.model.ZomatoLocation;

import java.io.Serializable;

/** The collection a page opens: its id, and the city, user and location it is asked for. */
public class CollectionBundleDataClass implements Serializable {
    private String collectionId;
    private int cityId;
    private int userId;
    private ZomatoLocation location;

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLocation(ZomatoLocation location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "collection " + collectionId + ", city " + cityId + ", user " + userId;
    }
}
