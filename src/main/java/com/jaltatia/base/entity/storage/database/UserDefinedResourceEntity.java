/*
 * Holds one row of the user-defined resource table: an id, a name, an address, a port kept as
 * text, an integer type code and the owning user name. The DAO builds it with the six-argument
 * constructor when reading, refreshes it through the setters, and reads the getters to bind values
 * on write.
 */
package com.jaltatia.base.entity.storage.database;

public class UserDefinedResourceEntity {
    /**
     * Stays null until the row is inserted, when the DAO writes the generated id back through
     * setResourceId.
     */
    private Long resourceId;
    private String resourceName;
    private String resourceUrl;
    /**
     * Kept as a String and stored in a TEXT column, so no numeric range check is done on it.
     */
    private String resourcePort;
    private int resourceType;
    private String userName;


    /**
     * Argument order matches the table's column order, which the DAO's readEntity relies on.
     */
    public UserDefinedResourceEntity(Long id, String resourceName, String resourceUrl, String resourcePort, int resourceType, String userName) {
        this.resourceId = id;
        this.resourceName = resourceName;
        this.resourceUrl = resourceUrl;
        this.resourcePort = resourcePort;
        this.resourceType = resourceType;
        this.userName = userName;
    }

    /**
     * Leaves every reference field null and resourceType 0; the table declares every column but
     * the id NOT NULL, so set all strings before inserting.
     */
    public UserDefinedResourceEntity() {
    }

    public Long getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourcePort() {
        return this.resourcePort;
    }

    public void setResourcePort(String resourcePort) {
        this.resourcePort = resourcePort;
    }

    public int getResourceType() {
        return this.resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
