/*
 * Plain stand-in for CyberLink's UPnP device class (CyberLink is not served here): the device type
 * that dlna.inter.IController names. Nothing in the app creates one.
 */
package org.cybergarage.upnp;

public class Device {
}
