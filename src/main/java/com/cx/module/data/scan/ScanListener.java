/*
 * Declares no methods; ScanTask holds its implementations as weak references.
 */
package com.cx.module.data.scan;

public interface ScanListener {
}
