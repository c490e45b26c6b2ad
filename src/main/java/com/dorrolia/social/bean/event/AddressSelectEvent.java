/*
 * Carries a message string and an address string as one value object; the fields are public, so
 * callers may read them directly or through the getters and setters.
 */
package com.dorrolia.social.bean.event;

public class AddressSelectEvent {

    public String message;
    public String addressData;

    public String getAddressData() {
        return addressData;
    }

    public void setAddressData(String addressData) {
        this.addressData = addressData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AddressSelectEvent() {
    }

    public AddressSelectEvent(String message, String addressData) {
        this.message = message;
        this.addressData = addressData;
    }


}
