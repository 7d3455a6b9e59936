// Stand-in for Vungle's AdConfig: the play options, none set.
package com.vungle.warren;

/**
 * No play options here; Vungle's AdConfig has setters such as setMuted.
 */
public class AdConfig {
}
