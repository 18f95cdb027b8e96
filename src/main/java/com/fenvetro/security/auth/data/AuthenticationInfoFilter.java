/*
 * Mutable set of optional search criteria for authentication records. Each criterion tells through
 * its isXxxSet method whether it applies. Strings count as set when non-null, collections when
 * non-empty, and numbers when they differ from UNDEFINED, which the setters store in place of
 * out-of-range input. Tags form either an AND group or an OR group, never both, because each tag
 * setter clears both sets before it fills its own.
 */
package com.fenvetro.security.auth.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class AuthenticationInfoFilter implements Serializable {

    private static final long serialVersionUID = -4082082801114768511L;

    /**
     * Sentinel for "not set". The setters store it for non-positive input, and setMinute stores it
     * for anything outside 0..59.
     */
    public static final int UNDEFINED = -1;

    private String loginName;
    private String ipMask;
    private String accountCode;
    /**
     * At most one of andTags and orTags is non-empty at a time.
     */
    private final Set<String> andTags = new HashSet<String>();
    private final Set<String> orTags = new HashSet<String>();
    private final Set<AuthenticationStatus> statuses = EnumSet.noneOf(AuthenticationStatus.class);
    private final Set<String> closeReasons = new HashSet<String>();
    private long fromTime = UNDEFINED;
    private long toTime = UNDEFINED;
    private long fromCloseTime = UNDEFINED;
    private int minute = UNDEFINED;
    private int part = UNDEFINED;
    private int maxSessions = UNDEFINED;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean isLoginNameSet() {
        return loginName != null;
    }

    public String getIpMask() {
        return ipMask;
    }

    public void setIpMask(String ipMask) {
        this.ipMask = ipMask;
    }

    public boolean isIpMaskSet() {
        return ipMask != null;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public boolean isAccountCodeSet() {
        return accountCode != null;
    }

    /**
     * Returns a new union of both groups. Callers learn which group is in use only through
     * isTagsWithOrCondition.
     */
    public Set<String> getTags() {
        Set<String> tags = new HashSet<String>(andTags);
        tags.addAll(orTags);
        return tags;
    }

    public boolean isTagsWithOrCondition() {
        return !orTags.isEmpty();
    }

    public void setOrTags(String... tags) {
        setOrTags(Arrays.asList(tags));
    }

    /**
     * Replaces any earlier tags of either kind and drops null and empty strings. So setOrTags("a",
     * "", null) leaves just {"a"}, and a null collection clears all tags.
     */
    public void setOrTags(Collection<String> tags) {
        andTags.clear();
        orTags.clear();
        if (tags != null)
            for (String tag : tags)
                if (tag != null && !tag.isEmpty())
                    orTags.add(tag);
    }

    public void setAndTags(String... tags) {
        setAndTags(Arrays.asList(tags));
    }

    /**
     * Mirror of setOrTags that also clears the OR group. Calling it after setOrTags switches the
     * filter to AND mode.
     */
    public void setAndTags(Collection<String> tags) {
        orTags.clear();
        andTags.clear();
        if (tags != null)
            for (String tag : tags)
                if (tag != null && !tag.isEmpty())
                    andTags.add(tag);
    }

    public boolean isTagSet() {
        return !getTags().isEmpty();
    }

    public Set<AuthenticationStatus> getStatuses() {
        // Returns a copy, so changes the caller makes do not reach the filter.
        return EnumSet.copyOf(statuses);
    }

    /**
     * Null entries are skipped. Passing no statuses or a null array clears this criterion.
     */
    public void setStatuses(AuthenticationStatus... statuses) {
        this.statuses.clear();
        if (statuses != null)
            for (AuthenticationStatus status : statuses)
                if (status != null)
                    this.statuses.add(status);
    }

    public boolean isStatusesSet() {
        return !statuses.isEmpty();
    }

    public boolean isCloseReasonsSet() {
        return !closeReasons.isEmpty();
    }

    public Set<String> getCloseReasons() {
        // Read-only view: it shows later setCloseReasons calls, but the caller cannot change it.
        return Collections.unmodifiableSet(closeReasons);
    }

    public void setCloseReasons(String... reasons) {
        closeReasons.clear();
        if (reasons != null)
            for (String reason : reasons)
                if (reason != null)
                    this.closeReasons.add(reason);
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        // Zero and negative values become UNDEFINED, so setFromTime(0) turns this criterion off.
        // The other long and int setters below work the same way.
        this.fromTime = fromTime > 0 ? fromTime : UNDEFINED;
    }

    public boolean isFromTimeSet() {
        return fromTime != UNDEFINED;
    }

    public boolean isFromCloseTimeSet() {
        return fromCloseTime != UNDEFINED;
    }

    public long getFromCloseTime() {
        return fromCloseTime;
    }

    public void setFromCloseTime(long fromCloseTime) {
        this.fromCloseTime = fromCloseTime > 0 ? fromCloseTime : UNDEFINED;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime > 0 ? toTime : UNDEFINED;
    }

    public boolean isToTimeSet() {
        return toTime != UNDEFINED;
    }

    public int getMaxSessions() {
        return maxSessions;
    }

    public void setMaxSessions(int maxSessions) {
        this.maxSessions = maxSessions > 0 ? maxSessions : UNDEFINED;
    }

    public boolean isMaxSessionsSet() {
        return maxSessions != UNDEFINED;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        // Only 0..59 is accepted. setMinute(0) keeps 0, while setMinute(60) or setMinute(-5)
        // stores UNDEFINED.
        this.minute = minute >= 0 && minute <= 59 ? minute : UNDEFINED;
    }

    public boolean isMinuteSet() {
        return minute != UNDEFINED;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        // Unlike minute, zero is rejected here: setPart(0) stores UNDEFINED.
        this.part = part > 0 ? part : UNDEFINED;
    }

    public boolean isPartSet() {
        return part != UNDEFINED;
    }
}
