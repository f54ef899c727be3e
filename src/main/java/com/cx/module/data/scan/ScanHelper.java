/*
 * Declares a package-private class with no fields or methods.
 */
package com.cx.module.data.scan;

class ScanHelper {
}
