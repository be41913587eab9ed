/*
 * Package-private link from BasicService back to ServiceContext; its onSucceed and onFail come
 * from GListener.
 */
package com.gg.service;

import com.gg.GListener;

interface ServiceInitListener extends GListener {

}
