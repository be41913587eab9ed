/*
 * Re-exports LogTags.TAG, so code here logs under the same tag.
 */
package com.tencent.kgvmp.common;

import com.tencent.kgvmp.constants.LogTags;

public class Constants {
    public static final String TAG = LogTags.TAG;
}
