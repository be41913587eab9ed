package com.tencent.kgvmp.sdk;

/**
 * Common base type of the vendor SDK adapters.
 */
public abstract class SdkAdapter {
}
