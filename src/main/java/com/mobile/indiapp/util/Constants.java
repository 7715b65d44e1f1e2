/*
 * Holds one version code as a mutable static int.
 */
package com.mobile.indiapp.util;

public class Constants {

     public static int VERSION_CODE =1052689;

}
