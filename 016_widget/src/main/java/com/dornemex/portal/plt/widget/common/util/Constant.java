/*
 * Declares an empty constants class for the widget module.
 */
package com.dornemex.portal.plt.widget.common.util;

public class Constant {
}
