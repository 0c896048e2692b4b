/*
 * Plain stand-in for CyberLink's debug reporter (CyberLink is not served here): a(Exception) prints
 * the exception's warning.
 */
package org.cybergarage.e;

public final class a_2 {

    private a_2() {
    }

    public static void a(Exception e) {
        System.out.println("CyberGarage warning : " + e.getMessage());
        e.printStackTrace();
    }
}
