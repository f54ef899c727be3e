package com.library.draw;

/**
 * Stand-in for com.library.draw.DrawHelper (a drawing helper library; not served). The app only
 * creates one and calls none of its members.
 */
public class DrawHelper {
}
