/*
 * Finds a local IPv4 address for pay requests by scanning network interfaces in the order the
 * system lists them.
 */
package com.tw.velnelin.sdk.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device facts for pay requests.
 */
public class DeviceUtil {

	/**
	 * @return the first IPv4 address of this device that is not a loopback one, or null
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces may return null when there are no interfaces, hence the check.
			while (nis != null && nis.hasMoreElements()) {
				Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					// IPv6 and loopback addresses are skipped, so a device with only those gives
					// null, as does a SocketException.
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}
}
