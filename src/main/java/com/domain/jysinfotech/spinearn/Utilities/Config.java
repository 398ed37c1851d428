/*
 * Builds the two server endpoint URLs once, at class load, from a base URL that the spinearn.url
 * system property can override.
 */
package com.domain.jysinfotech.spinearn.Utilities;

public class    Config {

    public static String URL = System.getProperty("spinearn.url", "http://203.0.113.10/Spin/");

    public static final String WithdrawRequest = URL+"insertspinwallet";


    public static final String dateapiwithserverlogic= URL+"servercoins";

}
