package com.zenrimex.cyvabex.contact;

/** One phone number of the phone's address book, with the contact it belongs to. */
public class ContactInfo {

    /** The address book's contact id. */
    public long id;
    public String name;
    public String phone;

    public String getName() {
        return name;
    }

    /**
     * One contact with several numbers gives several objects sharing this id, so the id does not
     * identify a number.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The number as the address book row gives it, formatted by the caller. */
    public void setNumber(String number) {
        this.phone = number;
    }
}
