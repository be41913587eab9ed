/*
 * Account cancellation state returned at login, made up of a status code, a target id, and the
 * proposal and cooling-off end times as longs. The values come from deserialisation; the platform
 * field is parsed but has no getter.
 */
package com.tellalor.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class UserCancellationDTO {
    @JsonProperty("status")
    private int status;
    @JsonProperty("targetId")
    private String targetId;
    @JsonProperty("timeOfProposal")
    private long timeOfProposal;
    @JsonProperty("timeOfCoolingOffEnd")
    private long timeOfCoolingOffEnd;
    @JsonProperty("platform")
    private String platform;

    public int getStatus() {
        return status;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getTimeOfProposal() {
        return timeOfProposal;
    }

    public long getTimeOfCoolingOffEnd() {
        return timeOfCoolingOffEnd;
    }
}
