/*
 * Empty package-private class with no members or behaviour.
 */
package com.cx.module.photo.safebox;

class SafeboxPlaceholder {
}
