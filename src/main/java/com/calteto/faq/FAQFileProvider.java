/*
 * Adds nothing to androidx FileProvider; it only gives the provider its own class name.
 */
package com.calteto.faq;

import androidx.core.content.FileProvider;

public class FAQFileProvider extends FileProvider {
}
