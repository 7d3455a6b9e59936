/*
 * Ad-network record for the FB network, identical to Ad in every member.
 */
package com.elnoren.jbbf.ads;

public class FB extends Ad{
}
