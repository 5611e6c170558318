/*
 * Local team summary of contact type 4, built around one set of integer ids. The team-id and
 * member methods work on that same set, so addMember equals addTeamId, and all three count methods
 * return the set size.
 */
package com.tencent.pb.contact.model;

import java.util.HashSet;

/**
 * 本地群组标签摘要信息
 *
 */
public class LocalTeamAbstract extends ContactAbstract {
    private HashSet<Integer> teamIdSet;

    public LocalTeamAbstract() {
        super();
        setType(4);
        teamIdSet = new HashSet<Integer>(10);
    }

    /**
     * Returns false when the id is already present, since the set holds each id once.
     */
    public boolean addTeamId(int teamId) {
        return teamIdSet.add(teamId);
    }

    /**
     * Takes an Integer so that the object overload of remove is used; removeMember boxes its int
     * for the same reason.
     */
    public boolean removeTeamId(Integer teamId) {
        return teamIdSet.remove(teamId);
    }

    /**
     * Returns the live set, not a copy; getMemberIds returns the same set.
     */
    public HashSet<Integer> getTeamIdSet() {
        return teamIdSet;
    }

    public boolean addMember(int contactId) {
        return addTeamId(contactId);
    }

    public boolean removeMember(int contactId) {
        return removeTeamId(Integer.valueOf(contactId));
    }

    public HashSet<Integer> getMemberIds() {
        return teamIdSet;
    }

    public int getTeamIdCount() {
        return teamIdSet.size();
    }

    public int getMemberCount() {
        return getTeamIdCount();
    }

    public int getTeamMemberCount() {
        return getTeamIdCount();
    }

    /**
     * A team's id is its contact id.
     */
    public int getTeamId() {
        return mContactId;
    }

    public int getContactId() {
        return mContactId;
    }

    @Override
    public int getContactType() {
        return 4;
    }

    /**
     * 索引标识 "组"
     *
     */
    @Override
    public char getIndexChar() {
        return '\u7ec4';
    }

}
