/*
 * Plain stand-in for CyberLink's debug reporter (CyberLink is not served here): warning(Exception)
 * prints the exception's warning.
 */
package org.cybergarage.util;

public final class Debug {

    private Debug() {
    }

    public static void warning(Exception e) {
        System.out.println("CyberGarage warning : " + e.getMessage());
        e.printStackTrace();
    }
}
