package com.zenrimex.cyvabex.http.model;

import java.util.List;

/**
 * One page of the address book: each contact's name and the md5 of its number.
 */
public class UploadContactBody extends BaseBody {

    private List<ContactListBean> contactList;

    public void setContactList(List<ContactListBean> contactList) {
        this.contactList = contactList;
    }

    public static class ContactListBean {
        private String name;
        private String phone;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    @Override
    public String toString() {
        // Prints only the list's size (0 when unset), so no names or hashed numbers reach the
        // logs.
        return "UploadContactBody{" +
                "contactList=" + (contactList == null ? 0 : contactList.size()) +
                '}';
    }
}
