/*
 * Declares a public class demo with no fields, methods or constructors.
 */
package com.SydaTro.Ondemand.HomeServiceApp;

public class demo {
}
