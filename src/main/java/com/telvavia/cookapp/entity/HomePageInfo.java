/*
 * Declares an empty class with no fields, no methods and only the default constructor.
 */
package com.telvavia.cookapp.entity;

public class HomePageInfo {
}
