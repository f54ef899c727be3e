package com.cx.tools.check.tel.sysapi;

/**
 * One typed value of a contact, e.g. a phone number with its label type.
 */
public class ContactsAttrItem {
    private String type;
    private String data;

    public void setType(String type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
