/*
 * LC variant with no members of its own. LCConfig stores it in its ten slot.
 */
package com.elnoren.jbbf.ads.lc;

public class Ten extends LC {
}
