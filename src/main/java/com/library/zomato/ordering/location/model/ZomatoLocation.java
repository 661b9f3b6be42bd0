/*
 * Holds a location that the backend resolved, along with the place and city it belongs to. Gson
 * fills the fields from backend JSON by their serialized names; the five-argument constructor
 * instead sets only the entity and coordinates. getLocationParams turns the entity, coordinates,
 * place id and saved address id into string query parameters. The nested Place, City and
 * LocationPrompt are also Gson-filled. Every class here is Serializable, so it can travel in an
 * intent or bundle.
 */
package com.library.zomato.ordering.location.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A place that the backend resolved a location to: its title, entity and city. */
public class ZomatoLocation implements Serializable {

    /**
     * Missing numeric keys leave their Java defaults, so a missing entity id reads as 0, and
     * getLocationParams still sends it.
     */
    @SerializedName("entity_id")
    private int entityId;
    @SerializedName("entity_type")
    private String entityType;
    @SerializedName("entity_name")
    private String entityName;
    @SerializedName("display_title")
    private String displayTitle;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("city")
    private City city;
    @SerializedName("place")
    private Place place;
    @SerializedName("address_id")
    private int addressId;
    /**
     * Boxed so that an absent location id stays null, whereas addressId uses 0 to mean none.
     */
    @SerializedName("location_id")
    private Integer locationId;
    /**
     * Kept as an int; isOrderLocation() returns the raw number without turning it into a boolean.
     */
    @SerializedName("is_order_location")
    private int isOrderLocation;
    @SerializedName("should_refresh")
    private boolean shouldRefresh;
    /** The point an order is delivered to (the pin the user set), the entity's alias and its saved text. */
    @SerializedName("entity_latitude")
    public double entityLatitude;
    /**
     * These public fields have no getters and are read directly; if absent they stay 0.0 or null.
     */
    @SerializedName("entity_longitude")
    public double entityLongitude;
    @SerializedName("entity_name_alias")
    public String entityNameAlias;
    @SerializedName("saved_location_text")
    public String savedLocationText;
    @SerializedName("saved_location_entity")
    public String savedLocationEntity;

    /**
     * Used by Gson and by callers that fill the object later; every field keeps its default until
     * set.
     */
    public ZomatoLocation() {
    }

    /**
     * Leaves city, place and addressId unset, so getLocationParams then yields only the entity and
     * coordinates.
     */
    public ZomatoLocation(int entityId, String entityType, String entityName, double latitude, double longitude) {
        this.entityId = entityId;
        this.entityType = entityType;
        this.entityName = entityName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * A new ZLatLng is built on each call from latitude and longitude, not from the entity pin
     * fields.
     */
    public com.zomato.commons.ZLatLng getLatLng() {
        return new com.zomato.commons.ZLatLng(latitude, longitude);
    }

    /**
     * The query params that name this location to the backend: its entity, coordinates, and the
     * place or saved address it stands for when it has one.
     */
    public java.util.HashMap<String, String> getLocationParams() {
        // For example, entityId 5, type "city", latitude 12.9, longitude 77.6, no place and
        // addressId 0 give entity_id "5", entity_type "city", lat "12.9" and lon "77.6".
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("entity_id", String.valueOf(entityId));
        if (entityType != null) params.put("entity_type", entityType);
        params.put("lat", String.valueOf(latitude));
        params.put("lon", String.valueOf(longitude));
        // place_id is added only when both the place and its id are non-null.
        if (place != null && place.getPlaceId() != null) params.put("place_id", place.getPlaceId());
        // Only a positive address id counts as a saved address; 0, the default, adds nothing.
        if (addressId > 0) params.put("address_id", String.valueOf(addressId));
        return params;
    }

    public City getCity() {
        return city;
    }

    public Place getPlace() {
        return place;
    }

    public int getAddressId() {
        return addressId;
    }

    /**
     * A positive value set here goes out as address_id on the next getLocationParams call.
     */
    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int isOrderLocation() {
        return isOrderLocation;
    }

    public boolean getShouldRefresh() {
        return shouldRefresh;
    }

    public void setShouldRefresh(boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
    }

    public Integer getLocationId() {
        return locationId;
    }

    /** The map place that a location was resolved from. */
    public static class Place implements Serializable {
        /**
         * Absent string keys stay null, while isO2Serviceablity keeps its true default, because
         * Gson builds Place through its implicit no-argument constructor.
         */
        @SerializedName("place_id")
        private String placeId;
        @SerializedName("place_type")
        private String placeType;
        @SerializedName("place_cell_id")
        private String placeCellId;
        @SerializedName("place_name")
        private String placeName;
        /** Whether online orders are delivered at this place. */
        @SerializedName("is_o2_serviceable")
        public boolean isO2Serviceablity = true;

        public String getPlaceId() {
            return placeId;
        }

        public String getPlaceType() {
            return placeType;
        }

        public String getPlaceCellId() {
            return placeCellId;
        }

        public String getPlaceName() {
            return placeName;
        }
    }

    /** The city that a location lies in. */
    public static class City implements Serializable {
        /**
         * id and countryId read as 0 when the JSON omits them.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("country_id")
        private int countryId;
        @SerializedName("country_name")
        private String countryName;

        public String getCountryName() {
            return countryName;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCountryId() {
            return countryId;
        }
    }

    /** The backend's prompt to change the location (e.g. when the pin is far from the device). */
    public static class LocationPrompt implements Serializable {
        /**
         * Has no setters, so only Gson fills these; either one may be null.
         */
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
