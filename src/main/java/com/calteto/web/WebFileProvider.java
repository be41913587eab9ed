/*
 * An empty FileProvider subclass that keeps all inherited file-sharing behaviour unchanged.
 */
package com.calteto.web;

import androidx.core.content.FileProvider;

public class WebFileProvider extends FileProvider {
}
