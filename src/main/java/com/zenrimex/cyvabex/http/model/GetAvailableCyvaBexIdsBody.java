package com.zenrimex.cyvabex.http.model;

/**
 * Request for CyvaBex ids, sent together with the shared device and app fields.
 */
public class GetAvailableCyvaBexIdsBody extends BaseBody {
    private final String fullName;

    public GetAvailableCyvaBexIdsBody(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public String toString() {
        return "GetAvailableCyvaBexIdsBody{" +
                "fullName='" + fullName + '\'' +
                '}';
    }
}
