/*
 * Abstract base for the widgets a WebPage lists; it declares no members.
 */
package com.torravio.webpages;

public abstract class Widget {
}
