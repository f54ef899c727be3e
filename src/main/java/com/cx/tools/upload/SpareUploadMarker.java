/*
 * An empty package-private class with no members or behaviour.
 */
package com.cx.tools.upload;

class SpareUploadMarker {
}
