/*
 * Callbacks for refresh, back and close actions on a web page.
 */
package com.calteto.web;

public interface IndraWebActionListener {

    void refreshAction();

    void backAction();

    void closeAction();

}
