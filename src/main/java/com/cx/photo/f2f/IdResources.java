/*
 * Final class with no declared fields or methods; nothing can extend it.
 */
package com.cx.photo.f2f;

public final class IdResources {
}
