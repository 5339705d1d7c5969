/*
 * Holds one stored user record, an id, a user name and a password, and orders records by id
 * descending so sorting a list puts the highest id first.
 */
package com.jaltatia.base.entity.storage.database;

public class UserInfoEntity implements Comparable<UserInfoEntity> {
    private Long userInfoId;
    private String userName;
    private String passWord;

    public UserInfoEntity(Long userInfoId,String userName,String passWord){
        this.userInfoId = userInfoId;
        this.userName=userName;
        this.passWord=passWord;
    }

    public UserInfoEntity() {
    }

    public String getPassWord() {
        return passWord;
    }

    public Long getUserInfoId() {
        return userInfoId;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setUserInfoId(Long userInfoId) {
        this.userInfoId = userInfoId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Latest saved first: a login saves its user as a new row, so the higher id is the more recent.
     */
    @Override
    public int compareTo(UserInfoEntity other) {
        // A null id counts as Long.MAX_VALUE, so an unsaved record sorts ahead of every saved one
        // and two unsaved records compare equal.
        long mine = userInfoId == null ? Long.MAX_VALUE : userInfoId;
        long theirs = other.userInfoId == null ? Long.MAX_VALUE : other.userInfoId;
        // Arguments are swapped for descending order: with ids 3 and 7, compare(7, 3) is positive,
        // so 3 sorts after 7.
        return Long.compare(theirs, mine);
    }
}
