/*
 * Global mutable static state; enterTime stays -1 until some code assigns it.
 */
package com.lorrorex.tasirgozar.utils;

public class Constants {


    public static int enterTime = -1;

}
