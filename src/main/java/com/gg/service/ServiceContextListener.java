/*
 * Declares no methods of its own; the onSucceed and onFail that ServiceContext calls come from
 * GListener.
 */
package com.gg.service;

import com.gg.GListener;

public interface ServiceContextListener extends GListener {
}
