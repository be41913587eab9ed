/*
 * Holds an outcome as a success flag plus a numeric result code, fixed once the public constructor
 * sets them; the private constructor serves JSON building.
 */
package com.gg.sdk;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AnalysisHandledResult{
    @JsonProperty
    private boolean success;
    @JsonProperty
    private long resultCode;

    private AnalysisHandledResult(){
    }

    public AnalysisHandledResult(boolean success, long resultCode){
        this.success = success;
        this.resultCode = resultCode;
    }

    public boolean isSuccess(){
        return success;
    }

    public long getResultCode(){
        return resultCode;
    }

}
