/*
 * Adds no members to SDKPayListener; gives it a module-specific type.
 */
package com.tellalor.framework.module.pay;

import com.gg.sdk.pay.SDKPayListener;

public interface WhalePayListener extends SDKPayListener {
}
