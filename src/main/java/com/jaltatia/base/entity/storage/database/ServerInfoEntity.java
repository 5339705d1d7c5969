/*
 * Plain data object for one saved server entry. ServerInfoEntityDao maps it to a table row, with
 * the fields in column order: id, address, name, notes, selection flag.
 */
package com.jaltatia.base.entity.storage.database;

public class ServerInfoEntity {
    /**
     * Null until the row is inserted; the DAO then writes the database row id back here.
     */
    private Long serverInfoId;
    private String address;
    private String name;
    private String notes;
    /**
     * Stored as INTEGER 1 or 0, and read back as true for any non-zero value.
     */
    private boolean isSelected;
    public ServerInfoEntity(Long serverInfoId, String address, String name, String notes, boolean isSelected) {
        this.serverInfoId = serverInfoId;
        this.address = address;
        this.name = name;
        this.notes = notes;
        this.isSelected = isSelected;
    }

    public ServerInfoEntity() {
    }


    public String getAddress() {
        return address;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public Long getServerInfoId() {
        return serverInfoId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setServerInfoId(Long serverInfoId) {
        this.serverInfoId = serverInfoId;
    }

}
