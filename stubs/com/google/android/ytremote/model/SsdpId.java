// Stand-in for the TV remote library's SSDP device id (com.google.android.ytremote.model.SsdpId): a uuid value.
package com.google.android.ytremote.model;

public final class SsdpId {
    private final String uuid;

    public SsdpId(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SsdpId && ((SsdpId) o).uuid.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return uuid;
    }
}
