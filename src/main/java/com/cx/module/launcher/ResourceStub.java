package com.cx.module.launcher;

/**
 * Declares no members, so it holds no resource values; final prevents subclassing.
 */
public final class ResourceStub {
}
